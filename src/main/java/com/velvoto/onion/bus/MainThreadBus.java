package com.velvoto.onion.bus;

import android.os.Handler;
import android.os.Looper;

final class MainThreadBus extends com.squareup.otto.Bus {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void post(final Object event) {
    // On the main looper, deliver at once. Otherwise queue a PostTask so super.post runs on the main
    // thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.post(event);
    } else {
      handler.post(new PostTask(this, event));
    }
  }
}

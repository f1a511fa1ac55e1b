package com.velvoto.onion.bus;

import android.os.Handler;
import android.os.Looper;

final class MainThreadBus extends com.a.a.b {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void a(final Object event) {
    // On the main looper, deliver at once. Otherwise queue a PostTask so super.a runs on the main
    // thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.a(event);
    } else {
      handler.post(new PostTask(this, event));
    }
  }
}

/*
 * Wraps one platform Toast, created with empty text and short length; setters pass straight
 * through and return this for chaining.
 */
package io.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统Toast
 */
public final class SystemToast implements ToastApi {

  Toast toast;

  public SystemToast(Context context) {
    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
  }

  @Override
  public final ToastApi setGravity(int gravity, int xOffset, int yOffset) {
    toast.setGravity(gravity, xOffset, yOffset);
    return this;
  }

  @Override
  public final ToastApi setDuration(long duration) {
    // Narrowed to int; Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, matching the interface's 0
    // and 1.
    toast.setDuration((int) duration);
    return this;
  }

  @Override
  public final void show() {
    if (toast != null) {
      toast.show();
    }
  }
}

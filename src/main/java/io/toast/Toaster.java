/*
 * Chooses a toast implementation per instance: the platform Toast when the app may post
 * notifications, otherwise a WindowToast that draws the platform toast's own view as a window. The
 * notification check is cached in static fields and is recomputed only when refresh is requested.
 * Every ToastApi call is forwarded to the chosen delegate, and the setters return the delegate
 * rather than this Toaster.
 */
package io.toast;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.toast.util.NotificationPermission;

/**
 * Toast
 */
public final class Toaster implements ToastApi {
  private ToastApi delegate;

  private static boolean checked = false;

  private static boolean notificationsEnabled = false;

  /**
   * Returns the cached value unless it was never computed or refresh is true. Below KitKat no
   * check is made and notifications count as enabled.
   */
  public static boolean areNotificationsEnabled(Context context, boolean refresh) {
    if (!checked || refresh) {
      checked = true;
      final Context appContext = context.getApplicationContext();
      notificationsEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? NotificationPermission.areEnabled(appContext) : true;
    }
    return notificationsEnabled;
  }

  public Toaster(Context context) {
    // Passes duration -1 on to the delegate, which a WindowToast turns into 0 ms.
    this(context, null, -1);
  }

  public static ToastApi makeText(Context context, CharSequence text, int duration) {
    return new Toaster(context, text, duration);
  }

  Toaster(Context context, CharSequence text, int duration) {
    if (areNotificationsEnabled(context, false)) { // 有通知
      SystemToast toast = new SystemToast(context);
      toast.toast.setText(text);
      delegate = toast.setDuration(duration);
    } else { // 没有通知权限
      WindowToast toast = new WindowToast(context);
      View v = Toast.makeText(toast.context, text, Toast.LENGTH_SHORT).getView();
      // The view comes from a throwaway platform Toast, so the window toast matches the system
      // look; its message TextView gets the text.
      if (v != null) { // 直接获取Toast的View 做悬浮窗
        TextView tv = (TextView) v.findViewById(android.R.id.message);
        tv.setText(text);
        toast.view = v;
      }
      delegate = toast
              .setDuration(duration)
              .setGravity(Gravity.BOTTOM, 0, (int) (64 * context.getResources().getDisplayMetrics().density + 0.5f));
    }
  }


  @Override
  public final ToastApi setGravity(int gravity, int xOffset, int yOffset) {
    return delegate.setGravity(gravity, xOffset, yOffset);
  }

  @Override
  public final ToastApi setDuration(long duration) {
    return delegate.setDuration(duration);
  }

  @Override
  public final void show() {
    delegate.show();
  }
}

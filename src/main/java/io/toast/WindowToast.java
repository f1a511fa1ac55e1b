/*
 * Shows toasts as windows added through the WindowManager, one at a time, from a static queue
 * driven on the main looper. show() enqueues the toast and, when pendingCount marks no loop
 * running, posts DispatchTask. That task adds the head's view, schedules its removal after the
 * duration, and re-posts itself. Each instance owns its view, its layout params, and its own show
 * and cancel tasks.
 */
package io.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 悬浮窗的Toast
 */
public final class WindowToast implements ToastApi {

  static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Shared by all instances and kept in show order; the head stays queued while on screen until
   * its cancel task polls it.
   */
  static BlockingQueue<WindowToast> queue = new LinkedBlockingQueue<>();

  /**
   * 堆积的消息数
   */

  protected static AtomicInteger pendingCount = new AtomicInteger(0);

  /**
   * A single static dispatcher, posted again each time a loop starts.
   */
  final static Runnable dispatchTask = new DispatchTask();

  /**
   * 显示悬浮窗的任务
   */

  final Runnable showTask = new AddViewTask(this);

  /**
   * 关闭悬浮窗的任务
   */

  final Runnable cancelTask = new RemoveViewTask(this);

  /**
   * 显示的时长
   */

  long duration;

  /**
   * 显示的View
   */

  View view;

  /**
   * 所属的Context
   */

  Context context;


  WindowManager windowManager;

  WindowManager.LayoutParams params;

  public WindowToast(Context context) {
    this.context = context;
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    params = new WindowManager.LayoutParams();
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.format = PixelFormat.TRANSLUCENT;
    params.windowAnimations = android.R.style.Animation_Toast;
    params.type = WindowManager.LayoutParams.TYPE_TOAST;
    params.setTitle("Toast");
    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    params.gravity = Gravity.CENTER | Gravity.BOTTOM;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final ToastApi setGravity(int gravity, int xOffset, int yOffset) {
    // Reads the layout direction from the context's configuration; START and END become LEFT and
    // RIGHT.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
    }
    params.gravity = gravity;
    // FILL on an axis gives that axis weight 1 so the window stretches across it; otherwise the
    // weight is left unchanged.
    if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
      params.horizontalWeight = 1.0f;
    }
    if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
      params.verticalWeight = 1.0f;
    }
    params.y = yOffset;
    params.x = xOffset;
    return this;
  }

  @Override
  public final ToastApi setDuration(long duration) {
    // Negative gives 0 ms, 0 gives 2000 ms (short), 1 gives 3500 ms (long), and any other value is
    // taken as milliseconds, e.g. 5000 stays 5000.
    if (duration < 0) {
      this.duration = 0;
    } else
    if (duration == 0) {
      this.duration = 2000;
    } else if (duration == 1) {
      this.duration = 3500;
    } else
      this.duration = duration;
    return this;
  }

  @Override
  public final void show() {
    // Queued even while a loop runs; that loop reaches this toast after those ahead of it.
    // pendingCount goes from 0 to 1 here and back to 0 when DispatchTask finds the queue empty.
    queue.offer(this);
    if (pendingCount.get() == 0){
      pendingCount.incrementAndGet();
      mainHandler.post(dispatchTask);
    }
  }
}

package io.toast;

/**
 * Toast API
 */
public interface ToastApi {

  /**
   * 设置显示的时长
   *
   * @param duration 0 短显, 1 长显
   */
  ToastApi setDuration(long duration);

  /**
   * 显示在屏幕的哪个位置
   */
  ToastApi setGravity(int gravity, int xOffset, int yOffset);

  /**
   * Implementations may queue the toast instead of showing it at once.
   */
  void show();
}

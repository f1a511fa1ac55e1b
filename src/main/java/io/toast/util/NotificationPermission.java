/*
 * Asks AppOpsManager, through reflection, whether the app's post-notification operation is
 * allowed, on KitKat and later.
 */
package io.toast.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * {@link Build.VERSION_CODES#KITKAT}+
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class NotificationPermission {

  /**
   * 通知权限是否开启
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static boolean areEnabled(Context context) {
    AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    final ApplicationInfo appInfo = context.getApplicationInfo();
    final String pkg = context.getApplicationContext().getPackageName();
    final int uid = appInfo.uid;
    boolean notificationsEnabled;
    //反射查询当前通知权限
    try {
      //AppOpsManager
      Class<?> appOpsClazz = Class.forName(AppOpsManager.class.getName());
      // The method and the op constant are looked up by name at run time; any lookup failure lands
      // in the catch below.
      Method checkOpNoThrowMethod = appOpsClazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
      Field opPostNotificationValue = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");

      // A static field, so the object passed to get is ignored.
      int value = (int) opPostNotificationValue.get(Integer.class);
      // Enabled only when the returned mode is MODE_ALLOWED; any other mode counts as disabled.
      notificationsEnabled = (int) (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
      // Any reflection or call failure is treated as enabled.
      notificationsEnabled = true;
    }
    return notificationsEnabled;
  }
}

/*
 * Static helpers that show activities over the lock screen or turn the screen on, using Activity
 * methods available from API level 27, plus a DelegateLastClassLoader factory.
 */
package app.alarm.ui;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

import net.raltatia.talking_alarm.ui.ActivityAlarm;

public abstract class WindowFlagsKt {

  public static void showOverLockScreen(Activity activity) {
    activity.setShowWhenLocked(true);
  }

  public static void showAlarmOverLockScreen(ActivityAlarm activity) {
    activity.setShowWhenLocked(true);
  }

  public static void turnAlarmScreenOn(ActivityAlarm activity) {
    activity.setTurnScreenOn(true);
  }

  public static void noOp() {
    // Intentionally empty.
  }

  /**
   * The returned loader looks in dexPath before parent for any class the platform does not supply.
   */
  public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
    return new DelegateLastClassLoader(dexPath, parent);
  }
}

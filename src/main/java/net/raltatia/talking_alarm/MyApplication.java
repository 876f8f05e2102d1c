/*
 * At process start, keeps the running Application in a static field and applies the saved
 * night-mode choice to AppCompat, turning a stored string into a light, dark or follow-system
 * default.
 */
package net.raltatia.talking_alarm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import app.preference.PreferenceNames;

/**
 * 夜間モード設定を適用するApplication
 */
public final class MyApplication extends Application {

    public static MyApplication instance;

    /**
     * Reads "night_mode" from the app's preference file and uses "2" (follow system) when no value
     * is stored. A value other than "0", "1" or "2" matches no case, so the current default night
     * mode stays as it was.
     */
    public final void applyNightMode() {
        // SharedPreferencesから保存された値を取得
        SharedPreferences prefs = getSharedPreferences(PreferenceNames.getDefaultName(this), Context.MODE_PRIVATE);
        switch (prefs.getString("night_mode", "2")) {
            case "0": // 常にライトモード
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "1": // 常にダークモード
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "2": // システムの設定に従う
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    @Override
    public final void onCreate() {
        // The superclass runs first. The instance is stored before the theme is applied.
        super.onCreate();
        // 保存されたテーマ設定を適用
        instance = this;
        applyNightMode();
    }
}

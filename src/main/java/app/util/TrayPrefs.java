package app.util;

import android.content.Context;

import app.alarm.store.ViewHelper;

/**
 * 取得した差し込み値 (天気予報、現在の天気、Web から取り出した値 1-5) の保存先です。
 * ServiceInit と読み上げダイアログが書き、読み上げ時に読みます。
 */
public final class TrayPrefs {
    /** 天気予報のキー */
    public static final String KEY_WEATHER_FORECAST = "weather_forecast";

    /** 現在の天気のキー */
    public static final String KEY_WEATHER_CONDITIONS = "weather_conditions";

    /** 保存先 */
    public final ViewHelper store;

    /**
     * コンストラクタです。
     *
     * @param context コンテクスト
     */
    public TrayPrefs(final Context context) {
        this.store = new ViewHelper(context);
    }

    /** 文字列を保存します。 */
    public void put(final String key, final String value) {
        store.put(key, value);
    }

    /** 文字列を読みます。 */
    public String getString(final String key, final String def) {
        return store.getString(key, def);
    }

    /**
     * Web から取り出した値を保存します。
     *
     * @param index 番号 (1-5、#H1-#H5)
     * @param value 値
     */
    public void putParsedSetting(final int index, final String value) {
        store.put("parsed_setting" + index, value);
    }

    /** {@link #putParsedSetting(int, String)} と同じです。 */
    public void putSetting(final int index, final String value) {
        putParsedSetting(index, value);
    }

    /**
     * Web から取り出した値を読みます。
     *
     * @param index 番号 (1-5)
     * @return 値 (無ければ空文字)
     */
    public String getParsedSetting(final int index) {
        return store.getString("parsed_setting" + index, "");
    }
}

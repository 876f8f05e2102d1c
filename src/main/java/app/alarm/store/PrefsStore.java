/*
 * Keeps string values in a private SharedPreferences file of their own, named after the package.
 * put and putString both write a single key. getString reads a key and returns the given default
 * when the key is absent.
 */
package app.alarm.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * TrayPrefs の裏にある保存先です。取得した差し込み値を専用の SharedPreferences に文字列で持ちます。
 * サービスはアプリと同じプロセスで動くので、プロセスをまたぐ仕組みは要りません。
 */
public class PrefsStore {
    /** 保存先 */
    public final SharedPreferences preferences;

    /**
     * コンストラクタです。
     *
     * @param context コンテクスト
     */
    public PrefsStore(final Context context) {
        // The "_tray" suffix keeps these values apart from the default settings file, which
        // PreferenceNames names with "_preferences".
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_tray", Context.MODE_PRIVATE);
    }

    /** 文字列を保存します。 */
    public void put(final String key, final String value) {
        // apply() updates the in-memory map at once and writes to disk later, so a getString right
        // after this already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /** {@link #put(String, String)} と同じです。 */
    public void putString(final String key, final String value) {
        put(key, value);
    }

    /** 文字列を読みます。 */
    public String getString(final String key, final String def) {
        return preferences.getString(key, def);
    }
}

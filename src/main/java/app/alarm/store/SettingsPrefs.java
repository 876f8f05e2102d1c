/*
 * Wraps one private shared-preferences file, opened once in the constructor under the name
 * PreferenceNames supplies. It gives typed access to colors, the calendar choice, the TTS app and
 * package, snooze use and numbered parse settings. Getters fall back to defaults from resources or
 * fixed values when a key is absent. Setters go through putString and putBoolean.
 */
package app.alarm.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

import app.preference.PreferenceNames;

/** Setting preference. */
@SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
public final class SettingsPrefs {
    public final Context context;
    public final SharedPreferences preferences;

    public SettingsPrefs(Context context) {
        fi1.g(context, "context");
        this.context = context;
        String name = PreferenceNames.getDefaultName(context);
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Gets button color. */
    public int getButtonColor() {
        // The default is read from resources on each call and is used only while button_color has
        // never been stored.
        final int def = context.getResources().getInteger(R.integer.default_button_color);
        return preferences.getInt("button_color", def);
    }

    /** Gets text color. */
    public int getTextColor() {
        final int def = context.getResources().getInteger(R.integer.default_text_color);
        return preferences.getInt("text_color", def);
    }

    /** Gets calendar name. */
    public String getCalendarName() {
        String def = context.getString(R.string.str_not_use);
        return getStringPref("calendar_name", def);
    }

    /** Gets TTS app name. */
    public String getTtsAppName() {
        String def = context.getString(R.string.str_not_use);
        return getStringPref("tts_app_name", def);
    }

    /** Sets TTS app name. */
    public void setTtsAppName(String value) {
        fi1.g(value, "value");
        putString("tts_app_name", value);
    }

    /** Sets TTS package name. */
    public void setTtsPackageName(String value) {
        fi1.g(value, "value");
        putString("tts_package_name", value);
    }

    /** Get use snooze. */
    public boolean isUseSnooze() {
        return preferences.getBoolean("use_snooze", true);
    }

    /** Gets parse attr.*/
    public String getParseAttr(int no) {
        String key = "parse_attr" + no;
        // Only slot 1 has a resource default; any other number, e.g. no = 2, reads key parse_attr2
        // and falls back to the empty string.
        String def = (no == 1) ? context.getString(R.string.default_parse_attr) : "";
        fi1.d(def);
        return getStringPref(key, def);
    }

    /** Gets parse url. */
    public String getParseUrl(int no) {
        String key = "parse_url" + no;
        String def = (no == 1) ? context.getString(R.string.default_parse_url) : "";
        fi1.d(def);
        return getStringPref(key, def);
    }

    /** Gets string preference value. */
    public String getStringPref(String key, String def) {
        // getString returns def only when the key is absent, so a stored empty string comes back
        // as is rather than being replaced by the default.
        String ret = preferences.getString(key, def);
        fi1.d(ret);
        return ret;
    }

    /** Puts string preference value. */
    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so a read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /** Puts boolean preference value. */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Gets TTS package name. */
    public String getTtsPackageName() {
        return getStringPref("tts_package_name", "");
    }
}

/*
 * Static forwarder with no state: defaultName hands the context to
 * app.preference.PreferenceNames.getDefaultName and returns its name.
 */
package prefs;

import android.content.Context;

/**
 * 既定の設定ファイル名です ({@link app.preference.PreferenceNames} に渡します)。
 */
public final class PreferenceNames {
    private PreferenceNames() {
    }

    /** 既定の設定ファイル名を返します。 */
    public static String defaultName(final Context context) {
        return app.preference.PreferenceNames.getDefaultName(context);
    }
}

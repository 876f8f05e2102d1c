package z0;

import android.content.Context;

import app.preference.PreferenceNames;

/**
 * R8 が PreferenceManager の既定ファイル名を移した名前です。
 */
public final class c0_2 {
    private c0_2() {
    }

    /** 既定の設定ファイル名を返します。 */
    public static String a(final Context context) {
        return PreferenceNames.getDefaultName(context);
    }
}

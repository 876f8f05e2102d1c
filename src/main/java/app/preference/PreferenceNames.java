package app.preference;

import android.content.Context;

/**
 * 既定の SharedPreferences ファイル名 (androidx.preference の PreferenceManager と同じ名前) です。
 */
public final class PreferenceNames {
    private PreferenceNames() {
    }

    /**
     * 既定の設定ファイル名を返します。
     *
     * @param context コンテクスト
     * @return パッケージ名 + "_preferences"
     */
    public static String getDefaultName(final Context context) {
        return context.getPackageName() + "_preferences";
    }
}

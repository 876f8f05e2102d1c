/*
 * Opens a value string as a URI with ACTION_VIEW in a fresh task, and only logs a failure.
 */
package app.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 設定画面の一覧で選ばれた値 (開発者向けのアドレス) を開く
 */
public final class SettingValues {

    private SettingValues() {
    }

    /**
     * 値のアドレスを新しいタスクで開く。開けないときはエラーを出力するだけ。
     *
     * @param activity 開く元の画面
     * @param value    開くアドレス
     */
    public static void apply(Activity activity, String value) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            // CLEAR_TASK together with NEW_TASK clears any existing task of the target before the
            // activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A missing handler is only printed; the caller learns nothing of it.
            e.printStackTrace();
        }
    }
}

package html;

import android.content.Context;

/**
 * ウェブページ取得設定画面 (ActivityHtml) を開くもの。ActivityHtml のコンパニオンが実装する。
 */
public interface HtmlLauncher {

    /**
     * 画面を開く。
     *
     * @param context 開く元のコンテキスト
     */
    void start(Context context);
}

package app.work;

/**
 * ログのタグを作るクラスです。
 */
public final class WorkLogger {
    /**
     * タグに付ける接頭辞です。
     */
    public static final String TAG_PREFIX = "WM-";

    /**
     * ログのタグの最大長です。
     */
    public static final int MAX_TAG_LENGTH = 23;

    private WorkLogger() {
    }

    /**
     * 接頭辞を付けたタグを作ります。
     *
     * @param tag タグ
     * @return 接頭辞を付けたタグ（最大 23 文字）
     */
    public static String tagWithPrefix(String tag) {
        // The tag is cut so that prefix and tag together fit the 23-character log tag limit.
        int room = MAX_TAG_LENGTH - TAG_PREFIX.length();
        return TAG_PREFIX + (tag.length() > room ? tag.substring(0, room) : tag);
    }
}

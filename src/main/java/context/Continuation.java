package context;

/**
 * コルーチンの実行を表すインターフェイスです。
 */
public interface Continuation
{
    /**
     * コンテクストを取得します。
     *
     * @return コンテクスト
     */
    public CoroutineContext getContext();

    /**
     * コルーチンを再開します。
     *
     * @param value 再開時に渡す値
     */
    public void resumeWith(final Object value);
}

package context;

/**
 * コンテクストの要素を表すインターフェイスです。
 *
 * <p>要素はそれ自身だけを持つコンテクストでもあります。</p>
 *
 * @see CoroutineContext
 */
public interface ContextElement extends CoroutineContext
{
    /**
     * この要素のキーを取得します。
     *
     * @return コンテクストキー
     */
    public ContextKey getKey();
}

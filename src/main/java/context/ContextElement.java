/*
 * An element acts as a one-entry context under its getKey(). Implementations pass themselves as
 * the element to DefaultImpls to get get and minusKey.
 */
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

    /**
     * 要素の既定の実装です。
     */
    public static final class DefaultImpls
    {
        private DefaultImpls()
        {
        }

        /**
         * キーが一致すればこの要素を、そうでなければ null を返します。
         */
        public static ContextElement get(final ContextElement element, final ContextKey key)
        {
            // Keys are compared by identity, so only the same key instance matches.
            return (element.getKey() == key) ? element : null;
        }

        /**
         * キーが一致すれば空のコンテクストを、そうでなければこの要素を返します。
         */
        public static CoroutineContext minusKey(final ContextElement element, final ContextKey key)
        {
            // Removing its own key leaves nothing, giving the shared empty context.
            return (element.getKey() == key) ? EmptyContext.INSTANCE : element;
        }
    }
}

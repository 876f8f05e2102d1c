package context;

import functions.Operation;

/**
 * コンテクストを表すインターフェイスです。
 *
 * @see ContextElement
 */
public interface CoroutineContext
{
    /**
     * キーを指定して、要素を取得します。
     *
     * @param key コンテクストキー
     * @return コンテクストの要素
     */
    public ContextElement get(final ContextKey key);

    /**
     * コンテクストの要素を加えます。
     *
     * @param context コンテクストの要素
     * @return 合成したコンテクスト
     */
    public CoroutineContext plus(final CoroutineContext context);

    /**
     * すべての要素に対して関数を適用します。
     *
     * @param initial 初期値
     * @param operation 関数
     * @return すべての要素に対して関数を適用した結果
     */
    public Object fold(final Object initial, final Operation operation);

    /**
     * キーを指定して、要素を削除します。
     *
     * @param key コンテクストキー
     * @return キーを指定して、削除した結果
     */
    public CoroutineContext minusKey(final ContextKey key);

    /**
     * コンテクストの既定の実装です。
     */
    public static final class DefaultImpls
    {
        private DefaultImpls()
        {
        }

        /**
         * 二つのコンテクストを合わせます。空のコンテクストを加えたときは元のコンテクストを返します。
         */
        public static CoroutineContext plus(final CoroutineContext context, final CoroutineContext other)
        {
            return (other == EmptyContext.INSTANCE) ? context : (CoroutineContext) other.fold(context, ContextFolds.plusFold);
        }
    }
}

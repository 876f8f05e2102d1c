package context;

/**
 * インターセプタのキーを表すクラスです。
 */
public final class InterceptorKey implements ContextKey
{
    /**
     * インスタンス（シングルトン）
     */
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}

package runtime;

/**
 * 引数の数を持つラムダの基底クラスです。
 *
 * <p>Kotlin の {@link kotlin.jvm.internal.Lambda} をそのまま継承します。</p>
 */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object>
{
    /**
     * コンストラクタです。
     *
     * @param arity 引数の数
     */
    public Lambda(final int arity)
    {
        super(arity);
    }
}

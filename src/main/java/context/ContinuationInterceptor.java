package context;

/**
 * コルーチンの実行を横取りする要素を表すインターフェイスです。
 *
 * <p>キーは {@link InterceptorKey} です。</p>
 */
public interface ContinuationInterceptor extends ContextElement
{
}

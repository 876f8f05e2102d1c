package functions;

import kotlin.jvm.functions.Function1;

/**
 * 一つの引数を取る関数を表すインターフェイスです。
 *
 * <p>Kotlin の {@link Function1} そのものとして扱えます。</p>
 */
public interface SuspendFunction extends Function1<Object, Object>
{
}

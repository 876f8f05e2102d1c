package functions;

import kotlin.jvm.functions.Function2;

/**
 * 二つの引数を取る関数を表すインターフェイスです。
 *
 * <p>Kotlin の {@link Function2} そのものとして扱えます。</p>
 */
public interface Operation extends Function2<Object, Object, Object>
{
}

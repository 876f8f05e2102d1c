package context;

/**
 * コンテクストの要素を探すためのキーを表すインターフェイスです。
 *
 * @see ContextElement
 */
public interface ContextKey
{
}

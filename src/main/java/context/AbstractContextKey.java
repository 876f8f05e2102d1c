/*
 * Context key that stores a function and the key it derives from, flattening one level of
 * derivation.
 */
package context;

import coroutines.KeyFunction;

import com.google.android.gms.internal.ads.fi1;

import functions.SuspendFunction;

/**
 * コンテクストキーを表すクラスです。
 *
 * @see ContextElement
 */
public abstract class AbstractContextKey implements ContextKey
{
    /**
     * コンストラクタで渡された関数です。
     */
    public final SuspendFunction topKey;

    /**
     * 継承元のコンテクストキーです。
     */
    public final ContextKey baseKey;

    /**
     * コンストラクタです。
     *
     * @param baseKey 継承元のコンテクストキー
     * @param topKey 関数
     */
    public AbstractContextKey(final ContextKey baseKey, final KeyFunction topKey)
    {
        fi1.g(baseKey, "baseKey");
        this.topKey = topKey;
        // Nested keys collapse: if baseKey is itself an AbstractContextKey, its own baseKey is
        // stored, so a key built on another key that was built on K records K.
        this.baseKey = (baseKey instanceof AbstractContextKey) ? ((AbstractContextKey) baseKey).baseKey : baseKey;
    }
}

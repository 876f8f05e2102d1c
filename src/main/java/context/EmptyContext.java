/*
 * Context with no elements, shared through the INSTANCE singleton that other code compares by
 * identity, as DefaultImpls.plus and ContextFolds do. get returns null for every key, minusKey
 * returns this, fold hands back the initial value without calling the operation, and plus returns
 * the added context, so it is the identity for combining contexts.
 */
package context;

import com.google.android.gms.internal.ads.fi1;

import java.io.Serializable;

import functions.Operation;

/**
 * 空のコンテキストクラスです。
 *
 * <p>シリアライズをサポートしています。</p>
 *
 * @see CoroutineContext
 */
public final class EmptyContext implements CoroutineContext, Serializable
{
    /**
     * インスタンスです。（シングルトン）
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * {@inheritDoc}
     */
    @Override
    public final ContextElement get(final ContextKey key)
    {
        fi1.g(key, "key");
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode()
    {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CoroutineContext plus(final CoroutineContext context)
    {
        fi1.g(context, "context");
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object fold(final Object initial, final Operation operation)
    {
        return initial;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString()
    {
        return "EmptyCoroutineContext";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CoroutineContext minusKey(final ContextKey key)
    {
        fi1.g(key, "key");
        return this;
    }
}

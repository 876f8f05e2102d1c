/*
 * Base for a context element that is itself a one-element context keyed by key. fold calls the
 * operation once with the initial value and this element. plus defers to
 * CoroutineContext.DefaultImpls.plus, which returns this when EmptyContext.INSTANCE is added and
 * otherwise folds the other context onto this element with ContextFolds.plusFold. get and minusKey
 * use ContextElement.DefaultImpls.
 */
package context;

import com.google.android.gms.internal.ads.fi1;

import functions.Operation;

/**
 * コンテクストの要素を表すクラスです。
 *
 * <p>{@link ContextElement} の共通の機能を実装しています。</p>
 *
 * @see ContextElement
 */
public abstract class AbstractContextElement implements ContextElement
{
    /**
     * コンテクストキーです。
     */
    public final ContextKey key;

    /**
     * コンストラクタです。
     *
     * @param key コンテクストキー
     */
    public AbstractContextElement(final ContextKey key)
    {
        this.key = key;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContextElement get(final ContextKey key)
    {
        return ContextElement.DefaultImpls.get(this, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ContextKey getKey()
    {
        return this.key;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CoroutineContext plus(final CoroutineContext context)
    {
        fi1.g(context, "context");
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object fold(final Object initial, final Operation operation)
    {
        return operation.invoke(initial, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoroutineContext minusKey(final ContextKey key)
    {
        return ContextElement.DefaultImpls.minusKey(this, key);
    }
}

/*
 * Two fold operations over context elements, chosen by kind: kind 0 builds a comma-separated
 * string of elements, and any other kind merges an element into an accumulated context.
 * CoroutineContext.DefaultImpls.plus uses plusFold, folding the added context's elements one by
 * one onto the receiver.
 */
package context;

import com.google.android.gms.internal.ads.fi1;

import functions.Operation;

import runtime.Lambda;

/**
 * コンテクストをたたみ込む処理を管理するクラスです。
 */
public final class ContextFolds extends Lambda implements Operation
{
    /**
     * 要素を文字列に連結するたたみ込む処理です。
     */
    public static final ContextFolds toStringFold = new ContextFolds(0);

    /**
     * 要素をコンテクストに加えるたたみ込む処理です。
     */
    public static final ContextFolds plusFold = new ContextFolds(1);

    /**
     * たたみ込む処理の種類です。
     */
    public final int kind;

    /**
     * コンストラクタです。
     *
     * @param kind たたみ込む処理の種類
     */
    public ContextFolds(final int kind)
    {
        super(2);
        this.kind = kind;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object acc, final Object element)
    {
        switch (this.kind)
        {
            case 0:
            {
                final String accString = (String) acc;
                final ContextElement element2 = (ContextElement) element;
                fi1.g(accString, "acc");
                fi1.g(element2, "element");
                // A comma and space are added only after the first element, so folding A and then
                // B onto an empty string gives "A, B".
                return (accString.length() == 0) ? element2.toString() : accString + ", " + element2;
            }
            default:
            {
                final CoroutineContext contexts = (CoroutineContext) acc;
                final ContextElement element2 = (ContextElement) element;
                CoroutineContext result = element2;
                fi1.g(contexts, "acc");
                fi1.g(result, "element");
                // Removing the element's key first means an element whose key already exists
                // replaces the old one rather than duplicating it; if nothing else remains, the
                // element alone is the result.
                final CoroutineContext minusKey = contexts.minusKey(element2.getKey());
                final EmptyContext empty = EmptyContext.INSTANCE;
                if (minusKey != empty)
                {
                    final InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    final ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
                    if (interceptor == null)
                    {
                        result = new CombinedContext(element2, minusKey);
                    }
                    else
                    {
                        // A present interceptor is lifted out and placed as the outer entry, so
                        // with acc made of X and interceptor I, adding Y gives CombinedContext(I,
                        // CombinedContext(Y, X)).
                        final CoroutineContext left = minusKey.minusKey(interceptorKey);
                        if (left == empty)
                        {
                            result = new CombinedContext(interceptor, result);
                        }
                        else
                        {
                            result = new CombinedContext(interceptor, new CombinedContext(element2, left));
                        }
                    }
                }
                return result;
            }
        }
    }
}

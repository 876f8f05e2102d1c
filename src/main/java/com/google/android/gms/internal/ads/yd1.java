package com.google.android.gms.internal.ads;

import android.view.View;

import com.google.android.material.color.MaterialColors;

import context.ContextElement;
import context.ContextKey;
import context.CoroutineContext;
import context.EmptyContext;
import kotlin.ResultKt;

/**
 * R8 が kotlin.ResultKt、CoroutineContext.Element の既定メソッド、MaterialColors をまとめた名前です。
 */
public final class yd1
{
    public static void z(final Object result)
    {
        ResultKt.throwOnFailure(result);
    }

    public static ContextElement j(final ContextElement element, final ContextKey key)
    {
        return (element.getKey() == key) ? element : null;
    }

    public static CoroutineContext u(final ContextElement element, final ContextKey key)
    {
        return (element.getKey() == key) ? EmptyContext.INSTANCE : element;
    }

    public static int l(final View view, final int attr)
    {
        return MaterialColors.getColor(view, attr);
    }

    public static int t(final float alpha, final int background, final int overlay)
    {
        return MaterialColors.layer(background, overlay, alpha);
    }
}

/*
 * Forwards Kotlin's null and equality checks to Intrinsics, so Java callers get the same
 * exceptions and the same null-aware comparison.
 */
package com.google.android.gms.internal.ads;

import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.jvm.internal.Intrinsics の検査を呼ぶクラスです。各メンバーは Kotlin の本物に渡します。
 */
public final class fi1
{
    public static void g(final Object value, final String name)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void s(final String name)
    {
        // Always throws, so the caller never continues past this call.
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void f(final Object value, final String expression)
    {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean c(final Object first, final Object second)
    {
        // Two nulls compare equal; otherwise the first object's equals decides.
        return Intrinsics.areEqual(first, second);
    }

    public static void d(final Object value)
    {
        Intrinsics.checkNotNull(value);
    }
}

package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import context.ContextFolds;
import context.CoroutineContext;
import context.EmptyContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * R8 が kotlin.jvm.internal.Intrinsics などをまとめた名前です。各メンバーは Kotlin の本物に渡します。
 */
public final class fi1
{
    public static void g(final Object value, final String name)
    {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void s(final String name)
    {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void f(final Object value, final String expression)
    {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean c(final Object first, final Object second)
    {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(final Object value)
    {
        Intrinsics.checkNotNull(value);
    }

    public static PackageInfo i(final PackageManager packageManager, final String packageName) throws PackageManager.NameNotFoundException
    {
        return packageManager.getPackageInfo(packageName, 0);
    }

    public static CoroutineContext m(final CoroutineContext context, final CoroutineContext other)
    {
        return (other == EmptyContext.INSTANCE) ? context : (CoroutineContext) other.fold(context, ContextFolds.plusFold);
    }
}

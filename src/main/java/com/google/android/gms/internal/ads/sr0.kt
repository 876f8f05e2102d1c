package com.google.android.gms.internal.ads

import android.database.Cursor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * R8 が kotlin.io.CloseableKt、CollectionsKt.listOf、kotlinx の launch をまとめた名前です。
 */
object sr0 {
    /** カーソルを閉じます (closeFinally)。 */
    @JvmStatic
    fun h(cursor: Cursor?, cause: Throwable?) {
        if (cursor == null) return
        if (cause == null) cursor.close()
        else try { cursor.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }

    @JvmStatic
    fun <T> q(items: Array<T>): List<T> = items.asList()

    /** scope.launch(context) { block } です。block は Java の SuspendLambda (Function2) です。 */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun o(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)

    /** scope.launch(context) { block() } です。Java からは c -> Kt.suspendFun(args, c) を渡します。 */
    @JvmStatic
    fun o(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }
}

@file:JvmName("Blocks")
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** A Java SuspendLambda (implements Function2) seen as the block type withContext/launch take. */
@Suppress("UNCHECKED_CAST")
fun <T> Function2<*, *, *>.block(): suspend CoroutineScope.() -> T = this as suspend CoroutineScope.() -> T

/** Runs a Java SuspendLambda inside the calling coroutine and returns its result. */
suspend fun <T> Function2<*, *, *>.exec(): T = coroutineScope(block())

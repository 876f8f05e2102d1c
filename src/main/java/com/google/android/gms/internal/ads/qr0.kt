package com.google.android.gms.internal.ads

import android.content.BroadcastReceiver
import app.receiver.ReceiverTask
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * R8 がこの名前に移した、レシーバーの goAsync ヘルパーです。本体は ReceiverTask です。
 */
object qr0 {
    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class)
    fun g(receiver: BroadcastReceiver, block: suspend () -> Unit) {
        val result = receiver.goAsync()
        GlobalScope.launch { ReceiverTask(block, result).run() }
    }
}

package app.receiver

import android.content.BroadcastReceiver
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReceiverTask(private val invokable: suspend () -> Unit, private val result: BroadcastReceiver.PendingResult) {
    suspend fun run() {
        // finish() runs even when invokable throws or is cancelled.
        try { invokable() }
        finally { result.finish() }
    }

    companion object {
        /** Keeps the broadcast alive with goAsync() and runs block in a coroutine until it ends. */
        @JvmStatic
        @OptIn(DelicateCoroutinesApi::class)
        fun start(receiver: BroadcastReceiver, block: suspend () -> Unit) {
            val result = receiver.goAsync()
            GlobalScope.launch { ReceiverTask(block, result).run() }
        }
    }
}

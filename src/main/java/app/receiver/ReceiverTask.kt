package app.receiver

import android.content.BroadcastReceiver

class ReceiverTask(private val invokable: suspend () -> Unit, private val result: BroadcastReceiver.PendingResult) {
    suspend fun run() {
        // finish() runs even when invokable throws or is cancelled.
        try { invokable() }
        finally { result.finish() }
    }
}

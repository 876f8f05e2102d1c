/*
 * Caps one volume column of T_ALARM at the chosen stream's maximum within a single transaction,
 * logging any exception and handing the database to AlarmDbHelper.endTransaction in every case.
 */
package net.raltatia.talking_alarm.ui

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import net.raltatia.talking_alarm.ui.ActivitySetting.SettingsFragment
import app.alarm.store.AlarmDbHelper

/**
 * 各アラームの音量を、指定したオーディオストリームの最大音量以下に抑える suspend 関数
 */
suspend fun SettingsFragment.saveMaxVolume(key: String, audioStream: String) {
    val context = mActivity
    var database: SQLiteDatabase? = null
    try {
        database = AlarmDbHelper.getInstance(context).writableDatabase
        database.beginTransactionNonExclusive()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // "0" はアラームストリーム、それ以外は音楽ストリーム
        val maxVolume = audioManager.getStreamMaxVolume(
            if (audioStream == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC
        )
        val values = ContentValues()
        values.put(key, maxVolume)
        // Only rows above the cap change: with a maximum of 7, a stored 10 becomes 7 while a
        // stored 5 stays.
        database.update("T_ALARM", values, "$key > ?", arrayOf(maxVolume.toString()))
        // Reached only when every step above succeeded.
        database.setTransactionSuccessful()
    } catch (e: Exception) {
        AlarmDbHelper.logError(context, e)
    } finally {
        // Receives null if opening the database failed.
        AlarmDbHelper.endTransaction(database)
    }
}

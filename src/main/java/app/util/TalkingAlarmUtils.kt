package app.util

/**
 * アプリ全体で使う処理 (予約、通知、表示文字列など) をまとめたヘルパーです。
 */
object TalkingAlarmUtils {
}

package net.raltatia.talking_alarm.ui

/**
 * HtmlSettingsFragment.fetchParseTitle (ページタイトルの取得) を呼び出す suspend 関数
 */
suspend fun ActivityHtml.HtmlSettingsFragment.refreshHtml(groupId: Int) = fetchParseTitle(this, groupId)

package net.raltatia.talking_alarm.ui

/**
 * HtmlSettingsFragment.fetchParseTitle (ページタイトルの取得) の suspend 可能な版
 */
suspend fun ActivityHtml.HtmlSettingsFragment.loadHtmlCoroutine(position: Int) = fetchParseTitle(this, position)

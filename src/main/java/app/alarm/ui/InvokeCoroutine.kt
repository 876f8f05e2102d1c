package app.alarm.ui

/**
 * [TemplateDialog.Companion.loadTemplates] を呼び出すコルーチン本体。
 */
internal suspend fun invokeCoroutine(owner: TemplateDialog) = TemplateDialog.loadTemplates(owner)

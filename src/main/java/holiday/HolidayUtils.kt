/*
 * Forwards to HolidayUtil.getSummary and returns its string unchanged.
 */
package holiday

import android.content.Context

/**
 * 祝日設定の概要 (HolidayUtil.getSummary と同じもの)
 */
object HolidayUtils {

    @JvmStatic
    fun getSummary(context: Context): String = HolidayUtil.getSummary(context)
}

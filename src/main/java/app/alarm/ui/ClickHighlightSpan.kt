/*
 * Draws a clickable text span in red without underline, and on click paints a white background
 * over exactly this span's own start-to-end range in the TextView's text.
 */
package app.alarm.ui

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

//
// クリックアクション
//
class ClickHighlightSpan : ClickableSpan() {

	// クリック時処理
	override fun onClick(widget: View) {
		// Both casts assume the clicked widget is a TextView holding Spannable text; anything else
		// throws ClassCastException.
		val tv = widget as TextView
		val spanText: Spannable = tv.text as Spannable

		// Background
		spanText.setSpan(BackgroundColorSpan(Color.WHITE), spanText.getSpanStart(this), spanText.getSpanEnd(this), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		tv.text = spanText
	}

	// リンクの表示設定
	override fun updateDrawState(ds: TextPaint) {
		super.updateDrawState(ds)
		ds.isUnderlineText = false
		ds.color = Color.RED
	}
}

/*
 * Applies each frame of a ValueAnimator to a SwipeButton's sliding button: kinds 0 and 1 move it
 * horizontally to the animated Float, while kind 2 and any other value set its width to the
 * animated Int. Kind 0 and any value other than 0, 1 and 2 also call alarmRefreshTask on every
 * frame.
 */
package app.alarm.ui

import android.animation.ValueAnimator
import net.raltatia.talking_alarm.ui.SwipeButton

//
// スワイプボタンアニメーション
//
class SwipeAnimationListener(private val swipeButton: SwipeButton, private val animator: ValueAnimator, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

	constructor(animator: ValueAnimator, swipeButton: SwipeButton, kind: Int) : this(swipeButton, animator, kind)

	//
	// onAnimationUpdate
	//     アニメーション実行
	//
	//     animation
	//         ValueAnimator       アニメーション
	//
	override fun onAnimationUpdate(animation: ValueAnimator) {
		when (kind) {
			// 移動(更新あり)
			0 -> {
				// The value is read from the stored animator, and the cast must match its type.
				val value = animator.animatedValue as Float
				swipeButton.slidingButton!!.x = value

				swipeButton.alarmRefreshTask()
			}

			// 移動
			1 -> {
				val value = animator.animatedValue as Float
				swipeButton.slidingButton!!.x = value
			}

			// 幅変更
			2 -> {
				val lp = swipeButton.slidingButton!!.layoutParams
				val value = animator.animatedValue as Int
				lp.width = value
				swipeButton.slidingButton!!.layoutParams = lp
			}

			// 幅変更(更新あり)
			else -> {
				val lp = swipeButton.slidingButton!!.layoutParams
				val value = animator.animatedValue as Int
				lp.width = value
				swipeButton.slidingButton!!.layoutParams = lp

				swipeButton.alarmRefreshTask()
			}
		}
	}
}

/*
 * Reveals a text field under a radio button. Its top margin grows from padding4 to padding12 while
 * its alpha rises from 0 to 1. Both animators wait 100 ms and then run for 300 ms. They are built
 * once and reused, and each call groups them in a new set.
 */
package ru.obvera.uikit.view.control.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import ru.obvera.uikit.R
import ru.obvera.uikit.internal.extensions.addOnStartAnimatorListener
import ru.obvera.uikit.view.AnimationInterpolator

/**
 * Анимация радио-кнопки
 * @param textField поле для отображения текста, связанное с радио кнопкой
 */
class RadioButtonAnimation(private val textField: View) {

	private val textFieldMarginAnimator: ValueAnimator = ValueAnimator.ofInt(
		textField.context.resources.getDimensionPixelSize(R.dimen.padding4),
		textField.context.resources.getDimensionPixelSize(R.dimen.padding12)
	).apply {
		startDelay = 100L
		duration = 300L
		interpolator = AnimationInterpolator.EASY_OUT_CUBIC.interpolator
		// Snaps the margin back to its start value before the first frame, so a rerun starts from
		// padding4. The layoutParams must be MarginLayoutParams, or the cast throws.
		addOnStartAnimatorListener {
			val margin = textField.layoutParams as ViewGroup.MarginLayoutParams
			margin.topMargin = textField.context.resources.getDimensionPixelSize(R.dimen.padding4)
			textField.layoutParams = margin
		}
		addUpdateListener {
			val margin = textField.layoutParams as ViewGroup.MarginLayoutParams
			margin.topMargin = it.animatedValue as Int
			// Reassigning layoutParams requests a new layout on every frame.
			textField.layoutParams = margin
		}
	}

	private val textFieldAlphaAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
		startDelay = 100L
		duration = 300L
		interpolator = AnimationInterpolator.EASY_OUT_CUBIC.interpolator
		addOnStartAnimatorListener {
			// Alpha is cleared before the view is shown, so the field never appears at full
			// opacity.
			textField.alpha = 0f
			textField.visibility = View.VISIBLE
		}
		addUpdateListener { textField.alpha = it.animatedValue as Float }
	}

	/**
	 * Анимация ввода текста в радио кнопку
	 */
	fun startTextFieldAnimation() {
		// A new set is made on each call, but the animators are shared, so calling again while it
		// runs restarts them.
		val animatorSet = AnimatorSet()
		animatorSet.playTogether(
			textFieldMarginAnimator,
			textFieldAlphaAnimator
		)
		animatorSet.start()
	}
}

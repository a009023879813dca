package ru.obvera.uikit.view.control.animation

import android.view.animation.Animation
import ru.obvera.uikit.view.AnimationInterpolator

/**
 * Создание анимации загрузки
 * @param rotateAnimation анимация загрузки
 */
class ProgressAnimation(
	private val rotateAnimation: Animation
) {

	/**
	 * Создание анимации загрузки
	 */
	fun create(): Animation {
		// Changes and returns the passed instance, so the caller's animation gets this
		// interpolator.
		rotateAnimation.interpolator = AnimationInterpolator.EASY_IN_OUT_CUBIC.interpolator
		return rotateAnimation
	}
}

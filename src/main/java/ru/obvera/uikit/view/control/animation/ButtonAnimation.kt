package ru.obvera.uikit.view.control.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.widget.ProgressBar
import ru.obvera.uikit.internal.extensions.addOnEndAnimatorListener
import ru.obvera.uikit.view.AnimationInterpolator

/**
 * Анимация кнопки
 * @param view анимируемое представление
 * @param progressView вью индикатора загрузки
 */
class ButtonAnimation(
	private val view: View,
	private val progressView: ProgressBar
) {

	private val textViewScaleAnimator = ValueAnimator.ofFloat(1f, 0.7f).apply {
		duration = 400L
		interpolator = AnimationInterpolator.EASY_OUT_CUBIC.interpolator
		addUpdateListener { animation -> setTextViewScale(animation.animatedValue as Float) }
		// Both text animators hide the view when they end; stopLoading makes it visible again.
		addOnEndAnimatorListener { view.visibility = View.INVISIBLE }
	}

	private val textViewAlphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
		startDelay = 100L
		duration = 300L
		interpolator = AnimationInterpolator.EASY_IN_CUBIC.interpolator
		addUpdateListener { animation -> setTextViewAlpha(animation.animatedValue as Float) }
		addOnEndAnimatorListener { view.visibility = View.INVISIBLE }
	}

	private val progressViewAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
		startDelay = 150L
		duration = 500L
		interpolator = AnimationInterpolator.EASY_IN_OUT_EXPO.interpolator
		addUpdateListener { animation -> setProgressViewAlpha(animation.animatedValue as Float) }
	}

	/**
	 * Timeline from start: scale runs 0–400 ms, text fade 100–400 ms, loader fade-in 150–650 ms.
	 */
	private val textViewAnimatorSet = AnimatorSet().apply {
		playTogether(textViewScaleAnimator, textViewAlphaAnimator, progressViewAlphaAnimator)
	}

	/**
	 * Запустить анимацию из ожидания в состояние загрузки
	 * @param rotateAnimation анимация загрузки (или вращения)
	 */
	fun startAnimation(rotateAnimation: Animation) {
		textViewAnimatorSet.start()
		// The loader starts fully transparent and only becomes visible once its delayed fade-in
		// runs.
		progressView.alpha = 0f
		progressView.visibility = View.VISIBLE
		progressView.setAnimation(ProgressAnimation(rotateAnimation).create())
	}

	/**
	 * Остановить анимацию загрузки
	 */
	fun stopAnimation() {
		// Cancel before restoring, so no further animator frame overwrites the restored scale and
		// alpha.
		textViewAnimatorSet.cancel()
		stopLoading()
	}

	/**
	 * Остановить анимацию загрузки и вернуть исходное состояние
	 */
	private fun stopLoading() {
		view.visibility = View.VISIBLE
		setTextViewScale(1f)
		setTextViewAlpha(1f)
		// Clearing the animation stops the spinning before the loader is hidden.
		progressView.setAnimation(null)
		progressView.visibility = View.GONE
	}

	/**
	 * Изменить масштаб текста
	 * @param scale множитель
	 */
	private fun setTextViewScale(scale: Float) {
		view.scaleX = scale
		view.scaleY = scale
	}

	/**
	 * Изменить прозрачность текста
	 * @param alpha значение прозрачности
	 */
	private fun setTextViewAlpha(alpha: Float) {
		view.alpha = alpha
	}

	/**
	 * Изменить прозрачность лоадера
	 * @param alpha значение прозрачности
	 */
	private fun setProgressViewAlpha(alpha: Float) {
		progressView.alpha = alpha
	}
}

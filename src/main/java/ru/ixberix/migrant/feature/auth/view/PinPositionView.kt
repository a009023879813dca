/*
 * A single PIN position indicator that shows its state by tinting its drawable and builds
 * animators for typing, deleting, error shake and a progress sweep. The animator methods only
 * construct and return animators; the caller starts them and can combine several positions, using
 * the delay parameters to stagger them. The public timing constants in the companion are meant for
 * that kind of outside coordination. The view uses a hardware layer, which suits the alpha,
 * translation and scale animations it runs.
 */
package ru.ixberix.migrant.feature.auth.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.utils.extensions.objectAnimator
import ru.ixberix.migrant.feature.auth.utils.extensions.playSequentially
import ru.ixberix.migrant.feature.auth.utils.extensions.playTogether

internal class PinPositionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    pinDrawableId: Int = R.drawable.pin_position,
    private val pinErrorColor: Int = context.getColor(R.color.auth_pin_mask_color_error),
    private val pinActiveColor: Int = context.getColor(R.color.auth_pin_mask_color_active),
) : AppCompatImageView(context, attrs) {

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setImageResource(pinDrawableId)
    }

    fun markInactive() {
        // Removing the filter restores the drawable's own colours, whereas markError and
        // markActive tint the image with a single colour.
        clearColorFilter()
    }

    fun markError() {
        setColorFilter(pinErrorColor)
    }

    fun markActive() {
        setColorFilter(pinActiveColor)
    }

    /**
     * The slide to pinEndOffset takes 500 ms, and the fade to transparent begins 200 ms in and
     * lasts 200 ms, so the position is invisible at 400 ms, before the move ends at 500 ms; delay
     * shifts the whole set.
     */
    fun createProgressLaunchAnimation(delay: Long, pinEndOffset: Float): AnimatorSet {
        return playTogether(
            startDelay = delay,
            interpolator = FastOutSlowInInterpolator(),
            items = listOf(
                objectAnimator(TRANSLATION_X, pinEndOffset).setDuration(
                    PROGRESS_PIN_MOVE_DURATION
                ),
                objectAnimator(ALPHA, 0f).setDuration(PROGRESS_PIN_LAUNCH_ALPHA_DURATION)
                    .also { it.startDelay = PROGRESS_PIN_LAUNCH_ALPHA_DELAY }
            )
        )
    }

    /**
     * The first step places the view at -pinStartOffset, on the opposite side from where launch
     * sends it. After delay, it fades in over 300 ms while sliding back to 0 over 500 ms.
     */
    fun createProgressFinishAnimation(delay: Long, pinStartOffset: Float): AnimatorSet {
        return playSequentially(
            interpolator = FastOutSlowInInterpolator(),
            items = listOf(
                objectAnimator(TRANSLATION_X, -pinStartOffset),
                playTogether(
                    startDelay = delay,
                    items = listOf(
                        objectAnimator(ALPHA, 1f).setDuration(
                            PROGRESS_PIN_FINISH_ALPHA_DURATION
                        ),
                        objectAnimator(TRANSLATION_X, 0f).setDuration(
                            PROGRESS_PIN_MOVE_DURATION
                        )
                    )
                )
            )
        )
    }

    /**
     * Both axes start enlarged to INPUT_SCALE, about 1.333, and shrink back to 1 over 250 ms,
     * giving a pop when a digit is entered.
     */
    fun createInputAnimation(): AnimatorSet {
        return playTogether(
            duration = CHANGE_ONE_PIN_DURATION,
            interpolator = AccelerateInterpolator(),
            items = listOf(
                objectAnimator(SCALE_X, INPUT_SCALE, 1f),
                objectAnimator(SCALE_Y, INPUT_SCALE, 1f)
            )
        )
    }

    /**
     * Scale overshoots to 1.1, dips to 0.5, then settles at 1, all within 250 ms.
     */
    fun createRemoveAnimation(): AnimatorSet {
        return playTogether(
            duration = CHANGE_ONE_PIN_DURATION,
            interpolator = DecelerateInterpolator(),
            items = listOf(
                objectAnimator(SCALE_X, 1.1f, 0.5f, 1f),
                objectAnimator(SCALE_Y, 1.1f, 0.5f, 1f)
            )
        )
    }

    /**
     * A horizontal shake from -5 to 10 back to 0 pixels over 250 ms; the bounce interpolator makes
     * it settle with small rebounds.
     */
    fun createErrorAnimation(): Animator {
        return ObjectAnimator.ofFloat(
            this,
            TRANSLATION_X,
            -5f,
            10f,
            0f
        ).apply {
            interpolator = BounceInterpolator()
            duration = ERROR_ONE_PIN_DURATION
        }
    }

    companion object {
        /**
         * These two sizes are only used to derive INPUT_SCALE.
         */
        private const val DEFAULT_VIEW_SIZE = 15f
        private const val INPUT_VIEW_SIZE = 20f

        const val ERROR_ONE_PIN_DURATION = 250L
        const val ERROR_PIN_START_DELAY = 100L

        const val PROGRESS_PIN_LAUNCH_ALPHA_DURATION = 200L
        const val PROGRESS_PIN_LAUNCH_ALPHA_DELAY = 200L
        const val PROGRESS_PIN_MOVE_DURATION = 500L
        const val PROGRESS_PIN_LAUNCH_DELAY = 200L
        const val PROGRESS_PIN_MOVE_DELAY = 125L
        const val PROGRESS_PIN_FINISH_ALPHA_DURATION = 300L
        const val PROGRESS_PIN_FINISH_DELAY = 100L

        const val CHANGE_ONE_PIN_DURATION = 250L

        /**
         * 20 / 15 gives 1.333..., the enlarged scale from which the input animation starts.
         */
        const val INPUT_SCALE = INPUT_VIEW_SIZE / DEFAULT_VIEW_SIZE
    }
}

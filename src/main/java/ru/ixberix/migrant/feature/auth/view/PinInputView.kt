/*
 * Shows a PIN as a row of PinPositionView children, one per digit, and animates them for each
 * state reported by PinInputHelper. setState works out how long the current state animator still
 * has to run. It then asks a prepare function for the new animator, and that function also marks
 * each position active, inactive or error. setStateAnimator lets the previous animator finish its
 * pass before cancelling it, then starts the new one; the empty and success animations use
 * stateAnimatorToEndTime as a start delay to wait out the old one. lastChangeIndex carries the
 * last typed position from one Normal update to the next so that deletions can be detected.
 */
package ru.ixberix.migrant.feature.auth.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.feature.auth.utils.extensions.playSequentially
import ru.ixberix.migrant.feature.auth.utils.extensions.playTogether
import ru.ixberix.migrant.feature.auth.utils.extensions.repeatInfinite
import ru.ixberix.migrant.feature.auth.utils.extensions.waitEndAndCancel
import ru.obvera.uikit.setSensitive

/**
 * Компонент для работы с пин-кодом
 */
class PinInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Текущий аниматор стейта
     */
    private var stateAnimator: Animator? = null

    /**
     * Индекс последнего элемента с изменениями
     */
    private var lastChangeIndex = -1

    /**
     * Value for holding current animation start time
     */
    private var stateAnimatorStartTime = System.currentTimeMillis()

    /**
     * Количество миллисекунд до завершения аниматора стейта
     */
    private var stateAnimatorToEndTime = 0L

    /**
     * Список элементов вью
     */
    private val pinViews: List<PinPositionView> get() = children.toList().filterIsInstance<PinPositionView>()

    /**
     * stateAnimator is still null during construction, so this let block does not run here.
     */
    init {
        stateAnimator?.let {
            stateAnimatorToEndTime = it.totalDuration - stateAnimatorElapsedTime
        }
        orientation = HORIZONTAL
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // In the layout editor four positions are created, so the preview is not empty.
        if (isInEditMode) {
            setPinLength(4)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSensitive()
    }

    /**
     * Установка аниматора для стейта
     */
    private fun setStateAnimator(value: Animator?) {
        // The old animator is not cut off: it is cancelled when its current pass ends.
        stateAnimator?.waitEndAndCancel()

        value?.let {
            stateAnimatorStartTime = System.currentTimeMillis()
            it.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator?) {
                    stateAnimatorStartTime = System.currentTimeMillis()
                }

                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) = Unit
            })

            // The listener is added before start, so the start time is refreshed when the start is
            // reported.
            value.start()
        }

        // Null is stored as well, for example for Disabled without progress, which leaves no
        // current animator.
        stateAnimator = value
    }

    /**
     * Сколько времени уже проиграла анимация стейта
     */
    private val stateAnimatorElapsedTime: Long get() = System.currentTimeMillis() - stateAnimatorStartTime

    fun setPinLength(pinLength: Int) {
        // Rebuilds every position. The new children keep their default look until the next
        // setState marks them.
        removeAllViews()
        repeat(pinLength) {
            addView(
                PinPositionView(context),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        requestLayout()
    }

    /**
     * Обновить состояние вью ввода пароля
     */
    fun setState(state: PinInputHelper.State) {
        // The remaining time is taken before the old animator is replaced. With a totalDuration of
        // 600 ms and 250 ms elapsed, the delay is 350 ms. Once the elapsed time passes the
        // duration it is clamped to 0, and with no animator it is 0.
        stateAnimatorToEndTime = this.stateAnimator?.let {
            (it.totalDuration - stateAnimatorElapsedTime).coerceAtLeast(0L)
        } ?: 0L
        val stateAnimator = when (state) {
            PinInputHelper.State.Empty -> prepareEmptyAnimator()
            is PinInputHelper.State.Normal -> prepareNormalAnimator(state.pin.data)
            PinInputHelper.State.Error -> prepareErrorAnimator()
            is PinInputHelper.State.Disabled -> prepareProgressAnimator().takeIf { state.showProgress }
            PinInputHelper.State.Success -> prepareSuccessAnimator()
        }
        setStateAnimator(stateAnimator)
    }

    private fun prepareEmptyAnimator(): Animator {
        // Reset so that the next Normal update finds no earlier position to remove.
        lastChangeIndex = -1
        return pinViews.map {
            it.markInactive()
            it.createRemoveAnimation()
        }.playTogether(startDelay = stateAnimatorToEndTime)
    }

    private fun prepareNormalAnimator(pin: String): Animator {
        // Example: after "123", lastChangeIndex is 2. Typing to "1234" gives inputIndex 3 and no
        // removal. Deleting to "12" gives inputIndex 1 and removeIndex 2, so position 2 plays its
        // remove animation and position 1 replays its input animation. Positions below the PIN
        // length are marked active.
        val inputIndex = pin.count() - 1
        val removeIndex = lastChangeIndex.takeIf { it > inputIndex } ?: -1
        lastChangeIndex = inputIndex

        return pinViews
            .flatMapIndexedTo(mutableListOf<Animator>()) { index, view ->
                view.apply {
                    if (index < pin.count()) {
                        markActive()
                    } else {
                        markInactive()
                    }
                }
                listOf(
                    view.takeIf { index == removeIndex }?.createRemoveAnimation(),
                    view.takeIf { index == inputIndex }?.createInputAnimation()
                ).filterNotNull()
            }.playTogether()
    }

    private fun prepareErrorAnimator(): Animator {
        val removeAnimators = mutableListOf<Animator>()
        val errorAnimators = mutableListOf<Animator>()

        pinViews.reversed().forEach {
            it.markError()

            removeAnimators.add(it.createRemoveAnimation())
            errorAnimators.add(it.createErrorAnimation())
        }

        // All positions play their remove animation together, then, 100 ms later, all play the
        // error animation together.
        return playSequentially(
            removeAnimators.playTogether(),
            errorAnimators.playTogether(startDelay = 100)
        )
    }

    private fun prepareSuccessAnimator(): Animator {
        // The previous animator's remaining time is the start delay, so the success animation
        // begins after it.
        return pinViews.reversed().map {
            it.markActive()
            it.createInputAnimation()
        }.playTogether(startDelay = stateAnimatorToEndTime)
    }

    private fun prepareProgressAnimator(): Animator {
        val launchAnimators = mutableListOf<Animator>()
        val finishAnimators = mutableListOf<Animator>()

        // The offset is 15% of this view's measured width. Before the first measure all widths are
        // 0, so every distance is 0 too.
        val offset = measuredWidth * 0.15f

        pinViews.reversed().forEachIndexed { index, pinPositionView ->
            pinPositionView.markActive()

            // With four positions, reversed so that index 0 is the last child, the delays are 0,
            // 125, 250 and 375 ms. The launch distance is width*index + offset and the finish
            // distance is width*(3 - index) + offset, so each position's two distances add up to
            // three widths plus twice the offset.
            val launchDelay = index * 125L
            launchAnimators.add(
                pinPositionView.createProgressLaunchAnimation(launchDelay, pinPositionView.measuredWidth * index + offset)
            )

            val finishDelay = launchDelay
            finishAnimators.add(
                pinPositionView.createProgressFinishAnimation(
                    finishDelay,
                    pinPositionView.measuredWidth * (pinViews.size - 1 - index) + offset
                )
            )
        }

        // The launch and finish groups alternate through repeatInfinite until setStateAnimator
        // cancels the loop at the end of a pass or the view is detached.
        return playSequentially(
            launchAnimators.playTogether(startDelay = 200),
            finishAnimators.playTogether(startDelay = 100)
        ).repeatInfinite(this)
    }
}

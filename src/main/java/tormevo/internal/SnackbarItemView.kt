/*
 * Renders one snackbar item (icon or countdown, message, action or close button, background) and
 * shrinks it under the finger. bindItem compares the new item with the last one, which it holds
 * only weakly, and rebinds only the parts that changed. A countdown icon collects its timer flow
 * in timerScope. Each emission updates the seconds text, while TimerProgressAnimatorHelper
 * animates the ring. Detaching cancels the timer, and attaching again relaunches it from the
 * current item.
 */
package tormevo.internal

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import ru.ixberix.migrant.core.ui_messages.databinding.ViewSnackbarItemBinding
import ru.ixberix.migrant.ui_components.common.extentions.setText
import ru.obvera.utils.ViewLayerTypeInfoProvider
import tormevo.internal.model.SnackbarButton
import tormevo.internal.model.SnackbarIcon
import tormevo.internal.model.SnackbarItem
import tormevo.internal.model.TimerState
import java.lang.ref.WeakReference

internal class SnackbarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    internal val binding = ViewSnackbarItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Captured right after inflation so bindBackground can restore it when an item brings no
     * background.
     */
    private val defaultBackground = binding.root.background

    /**
     * Only DOWN, UP and CANCEL are consumed. Returning true on UP skips the view's own click handling, so
     * performClick is called by hand once the release animation ends, about 200 ms after the
     * finger lifts.
     */
    private val rootViewTouchListener: OnTouchListener =
        OnTouchListener { view, motionEvent ->
            // Если нет интерактивности - пробрасываем касание родителю
            if (!isEnabled) return@OnTouchListener false

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Shrinks to 96% on press. UP or CANCEL scales the view back to 1.
                    animate().scaleX(0.96f).scaleY(0.96f).setDuration(100L).start()
                }
                MotionEvent.ACTION_UP -> {
                    animate().scaleX(1f).scaleY(1f).setDuration(200L)
                        .withEndAction { view.performClick() }
                        .start()
                }
                MotionEvent.ACTION_CANCEL -> {
                    animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
                }
                else -> return@OnTouchListener false
            }
            true
        }

    /**
     * Only the children are cancelled, not the scope itself, so later countdowns can still launch
     * into it after cancelTimer.
     */
    private val timerScope = MainScope()

    /**
     * Runs the ring from the time left down to zero in one continuous animation, so it moves
     * smoothly between the text updates.
     */
    private inner class TimerProgressAnimatorHelper {
        private val progressIndicator: CircularProgressIndicator
            get() = binding.vsiProgressIndicator

        private var currentAnimator: ValueAnimator? = null

        // Converts seconds to milliseconds: 10 gives 10_000.
        private fun Int.getMs() = this * 1_000

        private fun start(timerState: TimerState) {
            progressIndicator.max = timerState.totalTime.getMs()
            val fromValue = timerState.timeLeft.getMs()
            currentAnimator?.cancel()
            // Value and duration are both in milliseconds, so with 7 s left the ring runs from
            // 7000 to 0 over 7000 ms.
            currentAnimator = ValueAnimator.ofInt(fromValue, 0)
                .setDuration(fromValue.toLong())
                .apply {
                    addUpdateListener {
                        progressIndicator.progress = it.animatedValue as Int
                    }
                }.also { it.start() }
        }

        fun updateState(timerState: TimerState) {
            // A changed total means a different countdown, so the running animation is dropped and
            // restarted below.
            if (progressIndicator.max != timerState.totalTime.getMs()) cancel()
            // While the animator runs, emissions with the same total are ignored, so the ring is
            // not reset on each tick. After it ends, isStarted is false and the next emission
            // starts a new run.
            if (currentAnimator == null || currentAnimator?.isStarted == false) {
                start(timerState)
            }
        }

        fun cancel() {
            currentAnimator?.cancel()
            currentAnimator = null
        }
    }

    private val timerProgressAnimatorHelper = TimerProgressAnimatorHelper()

    private fun cancelTimer() {
        timerProgressAnimatorHelper.cancel()
        timerScope.coroutineContext.cancelChildren()
    }

    override fun setBackgroundColor(color: Int) {
        // Tints the current root background in place instead of replacing it, so a custom
        // background is tinted too.
        binding.root.background.setTint(color)
    }

    /**
     * Held weakly, so this view does not keep the item alive. Once the item is collected, clicks
     * do nothing and the next bindItem rebinds every part.
     */
    private var currentItem: WeakReference<SnackbarItem>? = null

    fun bindItem(item: SnackbarItem) {
        val oldItem = currentItem?.get()

        if (item == oldItem) {
            return
        }

        currentItem = WeakReference(item)
        val binding = this.binding

        // With no previous item, each comparison is against null. The icon is therefore always
        // bound, but a null button or background counts as unchanged and the views keep their
        // existing state.
        if (oldItem?.icon != item.icon) {
            bindIcon(binding, item.icon)
        }

        if (oldItem?.button != item.button) {
            bindButton(binding, item.button)
        }

        if (oldItem?.text != item.text) {
            binding.vsiTvMessage.setText(item.text)
        }

        if (oldItem?.background != item.background) {
            bindBackground(binding, item.background)
        }
    }

    private fun bindBackground(
        binding: ViewSnackbarItemBinding,
        background: Drawable?,
    ) {
        if (background == null) {
            // Drops a layer type set for an earlier custom background before returning to the
            // default.
            if (layerType != LAYER_TYPE_NONE) {
                setLayerType(LAYER_TYPE_NONE, null)
            }
            binding.root.background = defaultBackground
            return
        }

        // Only backgrounds that report their own layer type change it. Any other drawable keeps
        // the layer type the view already has.
        if (background is ViewLayerTypeInfoProvider) {
            if (background.layerType != layerType) {
                setLayerType(background.layerType, null)
            }
        }

        binding.root.background = background
    }

    /**
     * Clearing the listener stops a hidden button from keeping the previous item's callback.
     */
    private fun bindButtonHide(view: View) {
        with(view) {
            visibility = View.GONE
            setOnClickListener(null)
        }
    }

    private fun bindButton(
        binding: ViewSnackbarItemBinding,
        button: SnackbarButton?,
    ) {
        // Action and Close are exclusive: showing one hides the other, and null hides both.
        when (button) {
            is SnackbarButton.Action -> {
                binding.vsiIvActionBtn.apply {
                    visibility = View.VISIBLE
                    setText(button.text)
                    setOnClickListener { button.callback() }
                }
                bindButtonHide(binding.vsiIvCloseBtn)
            }
            is SnackbarButton.Close -> {
                binding.vsiIvCloseBtn.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { button.callback() }
                }
                bindButtonHide(binding.vsiIvActionBtn)
            }
            null -> {
                bindButtonHide(binding.vsiIvCloseBtn)
                bindButtonHide(binding.vsiIvActionBtn)
            }
        }
    }

    private fun bindIcon(binding: ViewSnackbarItemBinding, icon: SnackbarIcon) {
        // Cancelled first so a previous countdown stops updating views that now show a different
        // icon.
        cancelTimer()
        when (icon) {
            SnackbarIcon.None -> {
                binding.vsiIcon.visibility = View.GONE
                binding.vsiProgress.visibility = View.GONE
            }
            is SnackbarIcon.Drawable -> {
                binding.vsiIcon.visibility = View.VISIBLE
                binding.vsiProgress.visibility = View.GONE

                binding.vsiIcon.run {
                    setImageResource(icon.drawable)
                    imageTintList = icon.tint?.let {
                        ColorStateList.valueOf(context.getColor(it))
                    }
                }
            }
            is SnackbarIcon.Countdown -> {
                binding.vsiIcon.visibility = View.GONE
                binding.vsiProgress.visibility = View.VISIBLE
                binding.vsiProgressText.visibility = View.VISIBLE
                binding.vsiProgressIndicator.isIndeterminate = false

                // When the flow ends or timerScope's children are cancelled, onCompletion stops
                // the ring animation.
                icon.state.onEach { timerState ->
                    binding.vsiProgressText.text = String.format("%d", timerState.timeLeft)
                    timerProgressAnimatorHelper.updateState(timerState)
                }.onCompletion {
                    timerProgressAnimatorHelper.cancel()
                }.launchIn(timerScope)
            }
            is SnackbarIcon.IndeterminateProgress -> {
                binding.vsiIcon.visibility = View.GONE
                binding.vsiProgress.visibility = View.VISIBLE
                binding.vsiProgressText.visibility = View.GONE
                binding.vsiProgressIndicator.isIndeterminate = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        cancelTimer()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        // bindItem would skip the equal item, so a countdown cancelled on detach is relaunched
        // here from the current item's flow.
        super.onAttachedToWindow()
        (currentItem?.get()?.icon as? SnackbarIcon.Countdown)?.let { bindIcon(binding, it) }
    }

    init {
        id = generateViewId()
        binding.root.apply {
            setOnTouchListener(rootViewTouchListener)
            // Reached through performClick at the end of the release animation. It forwards to the
            // item's onClick only while the item is still held.
            setOnClickListener {
                currentItem?.get()?.onClick?.invoke()
            }
        }
    }
}

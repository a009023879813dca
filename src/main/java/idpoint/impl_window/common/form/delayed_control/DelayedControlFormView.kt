/*
 * Shows one action button in a form row that can be held back until a set moment, with a countdown
 * label in its place, or replaced by a loading indicator. Setting availability stops any pending
 * refresh and rechecks whether the button is usable. While that moment is still ahead, a
 * lifecycle-bound task reruns the check every 250 ms and rewrites the label. Button, label and
 * indicator share one centred slot, and their visibility decides which one is seen. Measuring
 * relies on the context being a SceneContext.
 */
package idpoint.impl_window.common.form.delayed_control

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.DelayedControlAvailability
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.common.widget.PlainButton

import iit.trustx.common.DelayedTask
import iit.trustx.common.asyncAfterDelay
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.duration
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup
import iit.trustx.view.LoadingIndicatorView

class DelayedControlFormView(
    context: Context
) : LifecycleAwareViewGroup(context) {

    /**
     * Invoked on every button click; while null, clicks do nothing.
     */
    var buttonHandler: (()->Unit)? = null

    private val timeoutLabel = TextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.statusColor(StatusColor.NOTE))
    }
    
    private val button = PlainButton(context)

    private val loadingIndicator = LoadingIndicatorView(context).apply {
        this.setupAppearance()
    }
    
    var buttonTitle: String?
        get() {
            return button.title
        }
        set(value) {
            button.title = value
        }


    /**
     * Read from the indicator's visibility rather than a stored flag, so it always reflects what
     * the setter last wrote.
     */
    var isLoading: Boolean
        get() {
            return loadingIndicator.visibility == View.VISIBLE
        }
        set(value) {
            loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
            updateButtonAvailable()
            // Runs after updateButtonAvailable, so the label stays hidden while loading and
            // otherwise shows only when the button is hidden.
            timeoutLabel.visibility =  if (isLoading || button.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

    /**
     * The button becomes INVISIBLE rather than GONE. The label shows exactly when the button is
     * hidden, so a caller that needs the label hidden while loading must override it afterwards.
     */
    private fun updateButtonAvailable() {
        button.visibility = if (isLoading || isButtonUnavailabled) View.INVISIBLE else View.VISIBLE
        timeoutLabel.visibility = if (button.visibility == View.INVISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * time is an epoch-millisecond moment compared with System.currentTimeMillis. The default 0 is
     * always in the past, so the button starts available. Resetting first stops a countdown left
     * over from the previous value before the new one is checked.
     */
    var availability = DelayedControlAvailability(0L, "")
        set(value) {
            resetAvailabilty()
            field = value
            updateAvailability()
        }
     
    private var availabiltyTimeoutTask: DelayedTask? = null

    /**
     * A countdown started while unassigned could not schedule its refresh, so it is resumed here
     * once a lifecycle is present.
     */
    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        if (isButtonUnavailabled) {
            updateAvailability()
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        availabiltyTimeoutTask?.complete()
    }

    /**
     * Example: with time five seconds ahead, remaining is 5000 and the label is filled from
     * descriptionFormat with that duration. The check then repeats about twenty times, until
     * remaining reaches zero and the button returns.
     */
    private fun updateAvailability() {
        val remainingTimeToAvailable = availability.time - System.currentTimeMillis()
        if (remainingTimeToAvailable <= 0) {
            isButtonUnavailabled = false
            timeoutLabel.text = null
            updateButtonAvailable()
        }
        else {
            isButtonUnavailabled = true
            timeoutLabel.text = String.format(availability.descriptionFormat, String.duration(remainingTimeToAvailable))
            updateButtonAvailable()
            // Without an assigned lifecycle no refresh is scheduled, and the label stays frozen
            // until onAssignToLifecycle runs.
            assignedLifecycleOwner?.lifecycle?.apply {
                availabiltyTimeoutTask = this.asyncAfterDelay(250) { // refresh the countdown every 250 ms
                    // Cleared before recursing so that the call below can store its own new task.
                    availabiltyTimeoutTask = null
                    updateAvailability()
                }
            }
        }
    }
    
    /**
     * True while availability.time is still ahead; together with isLoading it hides the button.
     */
    private var isButtonUnavailabled = false
    private fun resetAvailabilty() {
        // When the button is already available no countdown is pending, so there is nothing to
        // close.
        if (isButtonUnavailabled.not())
            return;
        isButtonUnavailabled = false
        availabiltyTimeoutTask?.close()
        availabiltyTimeoutTask = null
        timeoutLabel.text = null
        updateButtonAvailable()
    }

    init {
        addView(timeoutLabel)
        addView(button)
        addView(loadingIndicator)
        setPadding(context.layoutFormItemPadding)

        // At start only the button is visible, which matches the default availability and
        // isLoading being false.
        timeoutLabel.visibility = View.GONE
        loadingIndicator.visibility = View.GONE
        
        button.setOnClickListener {
            buttonHandler?.invoke()
        }
    }

    /**
     * Returning false shows press feedback on the button at once.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        
        // The cast throws if the view was created with any other kind of context.
        val maxContentWidth = context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        })
        // The spec width minus horizontal padding, floored at 0, is capped at the pixel value of
        // 320 or 370 dp. For example, a 1000 px spec with 40 px of padding gives 960, or the cap
        // if that is smaller.
        var contentWidth = Math.max(maxWidth - (paddingLeft + paddingRight), 0)
        if (contentWidth > maxContentWidth) {
            contentWidth = maxContentWidth
        }

        val contentHeight = Math.max(maxHeight - (paddingTop + paddingBottom), 0)
        
        val contentWidthMeasureSpec = makeAtMostMeasureSpec(contentWidth)
        val contentHeightMeasureSpec = makeAtMostMeasureSpec(contentHeight)
        
        timeoutLabel.measure(contentWidthMeasureSpec, contentHeightMeasureSpec)
        button.measure(contentWidthMeasureSpec, contentHeightMeasureSpec)
        loadingIndicator.measure(contentWidthMeasureSpec, contentHeightMeasureSpec)

        var requiredHeight = Math.max(button.measuredHeight, loadingIndicator.measuredHeight)
        // Button and indicator always count toward height, even when hidden, so toggling loading
        // alone does not change it. The label counts only when visible.
        if (timeoutLabel.visibility == View.VISIBLE && requiredHeight < timeoutLabel.measuredHeight) {
            requiredHeight = timeoutLabel.measuredHeight
        }
        
        setMeasuredDimension(
            fitSizeToMeasureSpec((paddingLeft + contentWidth + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((paddingTop + requiredHeight + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout works in dp: the view bounds minus padding form the slot that each child is
        // centred in.
        val availableSpace = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
            .apply {
                inset(
                    DPInsets(
                        context.pxToDp(paddingLeft),
                        context.pxToDp(paddingTop),
                        context.pxToDp(paddingRight),
                        context.pxToDp(paddingBottom)
                    )
                )
            }
            
        availableSpace.copy(
            size = DPSize(
                width = context.pxToDp(button.measuredWidth),
                height = context.pxToDp(button.measuredHeight)
            )
        )
            .apply {
                // For a 300 dp slot and a 200 dp button, the origin moves by 50 dp. A child larger
                // than the slot gets a negative offset and overhangs both edges.
                originX += (availableSpace.sizeWidth - sizeWidth) / 2f
                originY += (availableSpace.sizeHeight - sizeHeight) / 2f
            }
            .let { button.layout(it) }

        // The label and indicator are centred in the same slot, so they overlap the button and
        // visibility alone decides which one is seen.
        availableSpace.copy(
            size = DPSize(
                width = context.pxToDp(timeoutLabel.measuredWidth),
                height = context.pxToDp(timeoutLabel.measuredHeight)
            )
        )
            .apply {
                originX += (availableSpace.sizeWidth - sizeWidth) / 2f
                originY += (availableSpace.sizeHeight - sizeHeight) / 2f
            }
            .let { timeoutLabel.layout(it) }

        availableSpace.copy(
            size = DPSize(
                width = context.pxToDp(loadingIndicator.measuredWidth),
                height = context.pxToDp(loadingIndicator.measuredHeight)
            )
        )
            .apply {
                originX += (availableSpace.sizeWidth - sizeWidth) / 2f
                originY += (availableSpace.sizeHeight - sizeHeight) / 2f
            }
            .let { loadingIndicator.layout(it) }
    }
}

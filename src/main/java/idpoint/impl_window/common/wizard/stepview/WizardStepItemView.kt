/*
 * Hosts a single WizardStepView and copies the title, info, number and status of the current
 * WizardStepItem into it through four subscriptions. Assigning `item` closes the previous
 * subscriptions before opening new ones, so only one item drives the view at a time. Measuring
 * forces the child to fill the padded content area exactly, and layout centers it.
 */
package idpoint.impl_window.common.wizard.stepview

import android.content.Context
import android.view.View

import idpoint.impl_window.common.wizard.WizardStepItem

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

import kotlin.math.max

class WizardStepItemView(
    context: Context
) : LifecycleAwareViewGroup(context) {
    private val stepView = WizardStepView(context)

    /**
     * Backing value returned by the `item` getter. It is null while no item is bound.
     */
    private var itemValue : WizardStepItem? = null
    /**
     * Handles returned by `observe`. Closing one ends the updates that subscription pushes into
     * `stepView`.
     */
    private var titleObserver   : AutoCloseable?    = null
    private var infoObserver    : AutoCloseable?    = null
    private var numberObserver  : AutoCloseable?    = null
    private var statusObserver  : AutoCloseable?    = null

    init {
        addView(stepView)
    }
    var item : WizardStepItem?
        get() =  itemValue
        set(value) {
            // Cleared before `reset` so that assigning null leaves no item bound. Reassigning the
            // same item still closes and reopens all four subscriptions.
            itemValue = null
            reset()

            if(value == null) return

            itemValue = value

            // Each callback writes the observed value straight into the matching `stepView`
            // property.
            titleObserver = observe(value.title) { s ->
                stepView.title = s
            }

            infoObserver = observe(value.info) { s ->
                stepView.info = s
            }

            numberObserver = observe(value.number) { s ->
                stepView.counter = s
            }

            statusObserver = observe(value.status) { status ->
                stepView.status = status
            }
        }

    /**
     * Closes each open handle and nulls it, so calling this again, or with nothing bound, does
     * nothing.
     */
    private fun reset(){
        titleObserver?.close()
        titleObserver = null
        infoObserver?.close()
        infoObserver = null
        numberObserver?.close()
        numberObserver = null
        statusObserver?.close()
        statusObserver = null
    }


    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec size whatever the mode, so an UNSPECIFIED spec of size 0 gives a content
        // area of 0.
        val widthSize  = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // Measure pure content
        val widthContent  = max(widthSize - (paddingLeft + paddingRight), 0)
        // Clamped at 0 when the padding exceeds the given size. Example: width 100 with padding
        // 8+8 gives 84.
        val heightContent = max(heightSize - (paddingTop + paddingBottom), 0)

        // Measure children
        stepView.measure(
            makeExactlyMeasureSpec(widthContent),
            makeExactlyMeasureSpec(heightContent)
        )

        // Measure outer size
        val widthOuter  = stepView.measuredWidth + paddingLeft  + paddingRight
        // Adding the padding back normally restores the spec size. It comes out larger only when
        // the content size was clamped to 0.
        val heightOuter = stepView.measuredHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(widthOuter, widthMeasureSpec),
            fitSizeToMeasureSpec(heightOuter, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val frame = DPRect(
            sizeWidth = context.pxToDp( width ),
            sizeHeight = context.pxToDp( height )
        )

        stepView.run{
            var targetFrame = frame.copy(
                size = DPSize(
                    context.pxToDp( measuredWidth ),
                    context.pxToDp( measuredHeight )
                )
            )
            // Example: a 100 dp frame and an 84 dp child give originX = 8, which equals the
            // symmetric left padding.
            targetFrame.originX += (frame.sizeWidth - targetFrame.sizeWidth)  / 2.0f
            targetFrame.originY += (frame.sizeHeight - targetFrame.sizeHeight) / 2.0f
            layout( targetFrame )
        }
    }
}

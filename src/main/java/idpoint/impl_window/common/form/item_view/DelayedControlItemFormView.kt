/*
 * Wraps a DelayedControlFormView and binds it to a DelayedControlItem, so the item's observable
 * values drive the control. Assigning `item` closes the previous subscriptions and resets the
 * control through reset(), then opens one observer per item property. Each observer writes
 * straight into the control. Button taps are routed back to whichever item is bound at that
 * moment. Measurement and layout size this view to the control, give it zero height while the
 * control is GONE, and center the control inside it.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.DelayedControlAvailability
import idpoint.impl_window.common.form.DelayedControlItem
import idpoint.impl_window.common.form.delayed_control.DelayedControlFormView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class DelayedControlItemFormView(context: Context) : LifecycleAwareViewGroup(context) {
    var item: DelayedControlItem? = null
        set(value) {
            // The field is cleared before reset() so that a tap during rebinding finds no item and
            // calls no handler.
            field = null
            reset()
            if (value == null) {
                return
            }
            field = value
            // Each AutoCloseable is stored so that the next assignment, including null, can close
            // it in reset() and stop the old item from updating the control.
            titleObserver = observe(value.title) {
                delayedControl.buttonTitle = it
            }
            availabilityObserver = observe(value.availability) {
                delayedControl.availability = it
            }
            isLoadingObserver = observe(value.isLoading) {
                delayedControl.isLoading = it
            }
            isHiddenObserver = observe(value.isHidden) {
                delayedControl.setVisibility(if (it) GONE else VISIBLE)
            }
        }

    private val delayedControl = DelayedControlFormView(context)

    private var titleObserver: AutoCloseable? = null
    private var availabilityObserver: AutoCloseable? = null
    private var isLoadingObserver: AutoCloseable? = null
    private var isHiddenObserver: AutoCloseable? = null

    init {
        addView(delayedControl)
        // The lambda reads `item` at tap time rather than capturing it, so one handler serves
        // every item that gets bound, and does nothing while none is bound.
        delayedControl.buttonHandler = { item?.handler?.invoke() }
        reset()
    }

    /**
     * Closes every observer and puts the control back to fixed defaults. A view with no item, or
     * one just rebound, therefore shows nothing from the previous item.
     */
    private fun reset() {
        titleObserver?.close()
        titleObserver = null
        availabilityObserver?.close()
        availabilityObserver = null
        isLoadingObserver?.close()
        isLoadingObserver = null
        isHiddenObserver?.close()
        isHiddenObserver = null

        // The control stays GONE until the isHidden observer reports false, which is the only
        // place it is set to VISIBLE.
        delayedControl.setVisibility(GONE)
        delayedControl.buttonTitle = ""
        delayedControl.availability = DelayedControlAvailability(0L, "")
        delayedControl.isLoading = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        delayedControl.measure(widthMeasureSpec, heightMeasureSpec)
        // fitSizeToMeasureSpec reconciles the child's measured size with the incoming spec, so the
        // parent's constraints bound this view's size.
        val width = fitSizeToMeasureSpec(delayedControl.measuredWidth, widthMeasureSpec)
        val height = fitSizeToMeasureSpec(delayedControl.measuredHeight, heightMeasureSpec)
        // A hidden control takes no vertical space
        setMeasuredDimension(
            width,
            if (delayedControl.visibility == GONE) 0 else height
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val view = this
        // Works in dp. For example, with this view 360dp wide and the control 300dp wide, originX
        // is shifted by (360 - 300) / 2 = 30.
        val constraints = DPRect(0f, 0f, view.context.pxToDp(view.width), view.context.pxToDp(view.height))
        val viewMustBe = DPSize(
            view.context.pxToDp(delayedControl.measuredWidth),
            view.context.pxToDp(delayedControl.measuredHeight)
        )
        // Center the child inside this view
        constraints.copy(viewMustBe).let { dpRect ->
            dpRect.originX += (constraints.sizeWidth - dpRect.sizeWidth) / 2
            dpRect.originY += (constraints.sizeHeight - dpRect.sizeHeight) / 2
            delayedControl.layout(dpRect)
        }
    }

    /**
     * Returning false lets the control show its pressed state as soon as it is touched, without
     * waiting to rule out a scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}

/*
 * Wraps a PlainButton and binds it to a ButtonBehaviorAndItem. Assigning behaviorAndItem first
 * resets the view and closes earlier observers, then subscribes new ones that push the item's
 * title, active, disabled and hidden values into the button. Clicks go to whichever item is bound
 * at that moment. Measuring gives the button the space left inside the padding, and layout centres
 * it there.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.widget.PlainButton
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup
import kotlin.math.max

open class PlainButtonItemView(context: Context) : LifecycleAwareViewGroup(context) {

    var behaviorAndItem: ButtonBehaviorAndItem? = null
        set(value) {
            // The field stays null until the new value is bound, so assigning null leaves the view
            // in its reset state: hidden, untitled and disabled.
            field = null
            reset()
            if (value != null) {
                field = value
                button.behavior = value.behavior
                titleObserver = observe(value.item.title) { button.title = it }
                isActiveObserver = observe(value.item.isActive) { button.isProgressEnabled = it }
                isDisabledObserver = observe(value.item.isDisabled) { button.isEnabled = !it }
                // The !! throws on a null hidden value. False shows the button, and true makes it
                // GONE, so it is also dropped from layout.
                isHiddenObserver = observe(value.item.isHidden) { button.visibility = if (!it!!) VISIBLE else GONE }
            }
        }
    private var titleObserver: AutoCloseable? = null
    private var isActiveObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isHiddenObserver: AutoCloseable? = null

    private val button = PlainButton(context)

    // Lifecycle

    init {
        addView(button)
        // The item is read at click time, so after rebinding the new item's handler runs. When
        // nothing is bound, a click does nothing.
        button.setOnClickListener { behaviorAndItem?.item?.handler?.invoke() }
        reset()
    }

    private fun reset() {
        titleObserver?.close()
        titleObserver = null
        isActiveObserver?.close()
        isActiveObserver = null
        isDisabledObserver?.close()
        isDisabledObserver = null
        isHiddenObserver?.close()
        isHiddenObserver = null
        // The button starts hidden and disabled with Behavior.YES, until observers from a bound
        // item set other values.
        button.visibility = GONE
        button.title = ""
        button.isEnabled = false
        button.behavior = Behavior.YES
    }

    // View

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // The padding is removed from the given size, clamped at zero, and the button may be at
        // most that big. For example, a width of 300 with 16 padding on each side allows the
        // button up to 268.
        val innerWidth = max(0, viewWidth - (paddingLeft + paddingRight))
        val innerHeight = max(0, viewHeight - (paddingTop + paddingBottom))
        val innerWidthSpec = makeAtMostMeasureSpec(innerWidth)
        val innerHeightSpec = makeAtMostMeasureSpec(innerHeight)
        button.measure(innerWidthSpec, innerHeightSpec)
        val width = paddingLeft + button.measuredWidth + paddingRight
        val height = paddingTop + button.measuredHeight + paddingBottom
        // A GONE button gives zero height, padding included, so a hidden item collapses. The width
        // still counts the padding and the button's width.
        val visibleHeight = if (button.visibility != GONE) height else 0
        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(visibleHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = context.pxToDp(width)
        val viewHeight = context.pxToDp(height)
        val inner = DPRect(sizeWidth = viewWidth, sizeHeight = viewHeight)
        val insets = DPInsets(left = context.pxToDp(paddingLeft), top = context.pxToDp(paddingTop), right = context.pxToDp(paddingRight), bottom = context.pxToDp(paddingBottom))
        inner.inset(insets)
        val buttonOuter = DPSize(width = button.context.pxToDp(button.measuredWidth), height = button.context.pxToDp(button.measuredHeight))
        val buttonInner = inner.copy(buttonOuter)
        // The button's origin is moved by half the spare space on each axis, which centres it in
        // the padded area.
        buttonInner.originX += (inner.sizeWidth - buttonInner.sizeWidth) / 2
        buttonInner.originY += (inner.sizeHeight - buttonInner.sizeHeight) / 2
        button.layout(buttonInner)
    }

}

/*
 * Shows one form button for a ButtonItem and swaps it for a spinning progress indicator while the
 * item is active. Setting item closes the previous subscriptions through reset, then subscribes to
 * the new item's title, isDisabled, isActive and isHidden so that the button's text, enabled state
 * and visibility follow those values. The isActive and isHidden callbacks both update the
 * visibility of the button and the indicator, so each one checks the other flag to keep the two
 * consistent. Measurement and layout size the view from the button alone and centre the indicator
 * over it.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import android.view.View

import com.google.android.material.progressindicator.CircularProgressIndicator

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.widget.Button

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class ButtonItemView(
    context: Context
) : LifecycleAwareViewGroup(context) {
    /**
     * The only permanent child; it sets the view's size even when it is INVISIBLE under the
     * indicator.
     */
    private val button = Button(context)
    /**
     * Non-null only while the item is active; it is created and added by updateActivity and
     * removed there or in reset.
     */
    private var indicatorView: CircularProgressIndicator? = null
    private var titleObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isActiveObserver: AutoCloseable? = null
    private var isHiddenObserver: AutoCloseable? = null

    /**
     * The stored item is cleared before reset and set again only after reset, so while the old
     * observers are being closed, item reads as null and the click handler does nothing. A null
     * value just leaves the view cleared.
     */
    var item: ButtonItem? = null
        set(value) {
            field = null
            reset()
            if (value == null) {
                return
            }
            field = value
            titleObserver = observe(value.title) {
                button.title = it
            }
            isDisabledObserver = observe(value.isDisabled) {
                button.isEnabled = !it
            }
            isActiveObserver = observe(value.isActive) {
                updateActivity(it)
            }
            isHiddenObserver = observe(value.isHidden) {
                updateHidden(it)
            }
        }


    init {
        addView(button)

        // The flags are checked again here, so a click that arrives while the item is disabled,
        // hidden or active never reaches the handler, whatever state the button is drawn in.
        button.setOnClickListener {
            val item = this.item
            if (item == null) {
                return@setOnClickListener
            }
            if (
                !item.isDisabled.nonEmptyValue &&
                !item.isHidden.nonEmptyValue &&
                !item.isActive.nonEmptyValue
            ) {
                item.handler?.invoke()
            }
        }

        // A new view starts with the button GONE and disabled, and it stays GONE until an observer
        // makes it visible.
        reset()
    }


    private fun reset() {
        titleObserver?.close()
        titleObserver = null

        isDisabledObserver?.close()
        isDisabledObserver = null

        isActiveObserver?.close()
        isActiveObserver = null

        isHiddenObserver?.close()
        isHiddenObserver = null

        button.visibility = View.GONE
        button.title = null
        button.isEnabled = false

        indicatorView?.also {
            indicatorView = null
            removeView(it)
        }
    }


    /**
     * Hiding the indicator puts the button back only if the item is not hidden.
     */
    private fun updateActivity(isActive: Boolean) {
        val item = this.item ?: return
        if (!isActive) {
            indicatorView?.also {
                indicatorView = null
                removeView(it)
                if (!item.isHidden.nonEmptyValue) {
                    button.visibility = View.VISIBLE
                }
            }
            return
        }
        // Repeated true values keep the one indicator that already exists.
        if (indicatorView != null) {
            return
        }
        val indicator = CircularProgressIndicator(context).also { v ->
            v.setIndicatorColor(v.context.statusColor())
            v.setProgress(99, true)
            // The context must be a SceneContext, or this cast throws. If dpToPx turns 46 dp into
            // 92 px, the size is 92 * 3 / 4 = 69 px and the track is 69 / 10 = 6 px.
            v.indicatorSize = v.context.dpToPx(
                when ((v.context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            ) * 3 / 4
            v.trackThickness = v.indicatorSize / 10
            v.isIndeterminate = true
            v.show()
        }
        indicatorView = indicator
        addView(indicator)
        if (item.isHidden.nonEmptyValue) {
            indicator.visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE keeps the button's measured size, which onMeasure uses to
            // bound the indicator and to set the view's height.
            button.visibility = View.INVISIBLE
        }
    }


    /**
     * Showing the item again restores the indicator if there is one and keeps the button INVISIBLE
     * under it.
     */
    private fun updateHidden(isHidden: Boolean) {
        if (isHidden) {
            indicatorView?.also {
                it.visibility = View.GONE
            }
            button.visibility = View.GONE
        } else {
            indicatorView?.also {
                it.visibility = View.VISIBLE
            }
            button.visibility = when {
                indicatorView != null -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }


    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The space left inside the padding is never negative. For example, a 300 px spec with 16
        // px padding on each side leaves 268 px.
        val maxWidth = maxOf(
            View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight),
            0
        )
        val maxHeight = maxOf(
            View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom),
            0
        )

        val maxWidthSpec = makeAtMostMeasureSpec(maxWidth)
        val maxHeightSpec = makeAtMostMeasureSpec(maxHeight)

        val buttonWidth: Int
        val buttonHeight: Int
        run {
            button.measure(maxWidthSpec, maxHeightSpec)

            buttonWidth = button.measuredWidth
            buttonHeight = button.measuredHeight
        }

        // The indicator may be no larger than the button, so the button's footprint limits it.
        indicatorView?.also {
            it.measure(
                makeAtMostMeasureSpec(buttonWidth),
                makeAtMostMeasureSpec(buttonHeight)
            )
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(
                paddingLeft + buttonWidth + paddingRight,
                widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                (paddingTop + buttonHeight + paddingBottom).takeIf { button.visibility != View.GONE } ?: 0,
                heightMeasureSpec
            )
        )
    }


    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val context = context

        // The content rectangle is in dp, inset by the padding, and both children are placed
        // within it.
        val containerFrame = run {
            DPRect(
                0f,
                0f,
                context.pxToDp(width),
                context.pxToDp(height)
            ).apply {
                inset(
                    DPInsets(
                        top = context.pxToDp(paddingTop),
                        left = context.pxToDp(paddingLeft),
                        bottom = context.pxToDp(paddingBottom),
                        right = context.pxToDp(paddingRight)
                    )
                )
            }
        }

        run {
            var frame = containerFrame.copy(
                DPSize(
                    button.context.pxToDp(button.measuredWidth),
                    button.context.pxToDp(button.measuredHeight)
                )
            )
            // Centring: in a 100 dp wide container, a 60 dp wide button moves right by (100 - 60)
            // / 2 = 20 dp.
            frame.originX += (containerFrame.sizeWidth - frame.sizeWidth) / 2f
            frame.originY += (containerFrame.sizeHeight - frame.sizeHeight) / 2f
            button.layout(frame)
        }

        // Centred the same way, so the spinner sits over the button.
        indicatorView?.also {
            var frame = containerFrame.copy(
                DPSize(
                    it.context.pxToDp(it.measuredWidth),
                    it.context.pxToDp(it.measuredHeight)
                )
            )
            frame.originX += (containerFrame.sizeWidth - frame.sizeWidth) / 2f
            frame.originY += (containerFrame.sizeHeight - frame.sizeHeight) / 2f
            it.layout(frame)
        }
    }


    /**
     * Children show their pressed state at once, without the delay that scrolling containers use.
     */
    override fun shouldDelayChildPressedState() = false

}

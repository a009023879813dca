/*
 * Shows a centred, indeterminate circular spinner over a half-transparent backdrop in the SELECTED
 * colour. The spinner's size depends on the scene metric, so the view must be created with a
 * SceneContext. Measuring wraps the spinner plus padding, and layout centres it inside the padded
 * area in dp.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import com.google.android.material.progressindicator.CircularProgressIndicator
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.withAlpha
import iit.trustx.view.FragmentViewGroup

class ProgressView(context: Context) : FragmentViewGroup(context) {
    private val circularProgressIndicator: CircularProgressIndicator

    init {
        circularProgressIndicator = CircularProgressIndicator(context).apply {
            setIndicatorColor(context.statusColor())
            setProgress(99, true)
            // The cast throws if the context is not a SceneContext.
            val fraction = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
            // Three quarters of the metric size in px: 46 dp at density 2 is 92 px, giving 69 px,
            // and the track below becomes 69 / 10 = 6 px after integer division.
            indicatorSize = context.dpToPx(fraction).times(3).div(4)
            trackThickness = indicatorSize / 10
            isIndeterminate = true
            show()
        }

        // Lets the spinner draw into the padding instead of being clipped at it.
        clipToPadding = false

        addView(circularProgressIndicator)

        // Alpha 0x7f dims the backdrop to about half opacity.
        setBackgroundColor(context.backgroundColor(BackgroundColor.SELECTED).withAlpha(0x7f))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        val maxWidth = kotlin.math.max(sizeWidth - (paddingLeft + paddingRight), 0)
        val maxHeight = kotlin.math.max(sizeHeight - (this.paddingTop + this.paddingBottom), 0)

        // Given at most the space inside the padding; the view then wraps whatever size the
        // spinner takes.
        circularProgressIndicator.measure(makeAtMostMeasureSpec(maxWidth), makeAtMostMeasureSpec(maxHeight))

        val width = circularProgressIndicator.measuredWidth
        val height = circularProgressIndicator.measuredHeight

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val rect = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))

        rect.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            )
        )

        run {
            val viewRect = rect.copy(
                size = DPSize(
                    width = circularProgressIndicator.context.pxToDp(circularProgressIndicator.measuredWidth),
                    height = circularProgressIndicator.context.pxToDp(circularProgressIndicator.measuredHeight),
                )
            )
            // When the view gets more space than the spinner measured, the extra is split evenly
            // on each side.
            viewRect.originX += (rect.sizeWidth - viewRect.sizeWidth) / 2
            viewRect.originY += (rect.sizeHeight - viewRect.sizeHeight) / 2
            circularProgressIndicator.layout(viewRect)
        }
    }

    /**
     * Not a scrolling container, so child pressed states need no delay.
     */
    override fun shouldDelayChildPressedState() = false
}

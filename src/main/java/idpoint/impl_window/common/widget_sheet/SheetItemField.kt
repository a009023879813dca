/*
 * Lays out a sheet row that shows a text view, ellipsized at its end. Measuring subtracts the
 * view's padding and per-metric field insets from the parent's spec and measures the text within
 * what remains. It then adds those insets and padding back and applies a per-metric minimum
 * height. Layout repeats the same subtraction and centers the text vertically. The hosting context
 * must be a SceneContext, because measuring, layout and the separator insets all read its metric.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor

import iit.trustx.helper.bounds
import iit.trustx.helper.padding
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

class SheetItemField(context: Context) : ViewGroup(context) {

    var title : String?
        get() {
            return this.titleView.text?.toString()
        }
        set(value) {
            this.titleView.text = value
        }

    private val titleView : AppCompatTextView

    init {
        this.titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END

            padding = DPInsets()

            setTextAppearance(context.sheetFieldValueTextAppearance)
            setTextColor(context.behaviorColor(Behavior.NO))
        }; addView(this.titleView)
    }

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec: Int) {
        // Both sizes are clamped to zero, so padding larger than the spec size (for example a
        // zero-size unspecified spec) never gives the child a negative size.
        val constrainedContainerWidth = MeasureSpec.getSize(widthMeasureSpec).let { (it - (paddingLeft + paddingRight)).coerceAtLeast(0) }
        val constrainedContainerHeight = MeasureSpec.getSize(heightMeasureSpec).let { (it - (paddingTop + paddingBottom)).coerceAtLeast(0) }

        // The cast requires the context to be a SceneContext. Any other context throws
        // ClassCastException here.
        val insets = this.getContext().let { it as SceneContext }.metric.sheetItemFieldInsets

        val iTop = context.dpToPx(insets.top)
        val iRight = context.dpToPx(insets.right)
        val iBottom = context.dpToPx(insets.bottom)
        val iLeft = context.dpToPx(insets.left)

        val constrainedSubviewWidth = (constrainedContainerWidth - (iLeft + iRight)).coerceAtLeast(0)
        val constrainedSubviewHeight = (constrainedContainerHeight - (iTop + iBottom)).coerceAtLeast(0)

        this.titleView.measure(
            makeAtMostMeasureSpec(constrainedSubviewWidth),
            makeAtMostMeasureSpec(constrainedSubviewHeight)
        )

        // The text's measured size is wrapped in the same insets, so the row wraps its text
        // instead of filling the parent. fitSizeToMeasureSpec then reconciles that size, plus
        // padding, with the spec.
        var subviewsWidth = iLeft + this.titleView.measuredWidth + iRight
        var subviewsHeight = iTop + this.titleView.measuredHeight + iBottom

        // The field never gets shorter than the row height of the current metric
        val minHeight = (
            when (getContext().let { it as SceneContext }.metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
        ).let { context.dpToPx(it) }

        if (subviewsHeight < minHeight) {
            subviewsHeight = minHeight
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec((subviewsWidth + (paddingLeft + paddingRight)), widthMeasureSpec),
            fitSizeToMeasureSpec((subviewsHeight + (paddingTop + paddingBottom)), heightMeasureSpec)
        )
    }

    override fun shouldDelayChildPressedState() = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var containerBounds = bounds

        containerBounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val insets = getContext().let { it as SceneContext }.metric.sheetItemFieldInsets

        containerBounds.inset(insets)

        val titleViewReservedBounds = containerBounds.copy(
            DPSize(context.pxToDp(this.titleView.measuredWidth), context.pxToDp(this.titleView.measuredHeight))
        )

        // Centers the text vertically in the inset area. For example, a 30 dp area with 20 dp of
        // text moves it down 5 dp. Horizontally it stays at the inset left edge.
        titleViewReservedBounds.originY += ((containerBounds.sizeHeight - titleViewReservedBounds.sizeHeight) / 2)

        this.titleView.layout(titleViewReservedBounds)
    }

    /**
     * Top and bottom come from the height of sheetFieldLayoutBoundsInsets, and right comes from
     * its width. Left is replaced by a quarter of a per-metric constant: 320/4 = 80 dp for NORMAL
     * and 370/4 = 92.5 dp for WIDE.
     */
    private val Metric.sheetItemFieldInsets : DPInsets
    get() {
        val insets = this.sheetFieldLayoutBoundsInsets
        val insets2 = DPInsets(insets.width, insets.height, insets.width, insets.height)
        val separatorMarginRight : Float
        when (this) {
            Metric.NORMAL -> {
                separatorMarginRight = 320f
            }
            Metric.WIDE -> {
                separatorMarginRight = 370f
            }
        }
        insets2.left = separatorMarginRight / 4
        return insets2
    }

    /**
     * Only the left side is nonzero. It is the same quarter constant plus the left padding in dp,
     * for example 80 dp + 16 dp = 96 dp under NORMAL. This equals the text's left edge from
     * onLayout (padding plus field left inset), so a separator using it lines up with the text.
     */
    val preferredSeparatorInsets : DPInsets
    get() {
        val separatorMarginLeft : Float
        val insets2 : DPInsets
        val separatorMarginRight : Float
        when (this.getContext().let { it as SceneContext }.metric) {
            Metric.NORMAL -> {
                separatorMarginLeft = 320f
            }
            Metric.WIDE -> {
                separatorMarginLeft = 370f
            }
        }
        insets2 = DPInsets(0f, 0f, 0f, 0f)

        separatorMarginRight = separatorMarginLeft / 4
        insets2.left = separatorMarginRight + DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)).left

        return insets2
    }
}

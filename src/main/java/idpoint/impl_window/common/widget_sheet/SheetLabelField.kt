/*
 * Shows a field as a single-line, end-ellipsized title stacked above a value text, with the
 * value's color following the enabled state. onMeasure sizes both children to wrap their content
 * inside padding plus the sheet insets, and onLayout reuses those measured sizes. In onLayout the
 * title is pinned to the top-left of the content area, and the value is placed below it after a
 * fixed spacing. preferredSeparatorInsets derives a left-only inset from the left padding and the
 * sheet metric.
 */
package idpoint.impl_window.common.widget_sheet

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.padding
import iit.trustx.helper.pxToDp

import kotlin.math.max

/**
 * Only a Context constructor exists, so this view is built in code rather than inflated with XML
 * attributes.
 */
@SuppressLint("ViewConstructor")
class SheetLabelField(context: Context) : ViewGroup(context) {
    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
        apply {
            padding = DPInsets()
        }
        setTextAppearance(context.sheetFieldTitleTextAppearance)
        setTextColor(context.sheetFieldTitleColor)
    }
    private val textView = AppCompatTextView(context).apply {
        gravity = Gravity.START or Gravity.TOP
        apply {
            padding = DPInsets()
        }
        setTextAppearance(context.sheetFieldValueTextAppearance)
        setHintTextColor(context.sheetFieldValuePlaceholderColor)
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }

    var text: String?
        get() = textView.text?.toString()
        set(value) { textView.text = value }

    var textPlaceholder: String?
        get() = textView.hint?.toString()
        set(value) { textView.hint = value }

    /**
     * The children are added in order, title first and then value, and the value color is set once
     * here because setEnabled may never be called.
     */
    init {
        addView(titleView)
        addView(textView)
        updateDrawableState()
    }

    /**
     * Returning false shows pressed state on children at once instead of delaying it as scrolling
     * containers do.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateDrawableState()
    }

    /**
     * This is the only place the value color is set, so any change to the enabled state must route
     * through here to keep the color in sync.
     */
    private fun updateDrawableState() {
        textView.setTextColor(context.sheetFieldValueColor(
            disabled = !isEnabled))
    }

    /**
     * The insets are subtracted on both sides of each axis. For example, a 300px width with 16px
     * padding per side and an inset width of 12 leaves 300-32-24=244px for the children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val boundsWidth = MeasureSpec.getSize(widthMeasureSpec)
        val boundsHeight = MeasureSpec.getSize(heightMeasureSpec)
        val contentBoundsWidth = max(boundsWidth - (paddingLeft + paddingRight), 0)
        val contentBoundsHeight = max(boundsHeight - (paddingTop + paddingBottom), 0)
        val wrapContentInsets = context.sheetFieldLayoutBoundsInsets
        val valueSpacing = context.sheetFieldLayoutValueSpacing.height
        val availableWidth = contentBoundsWidth - wrapContentInsets.width * 2
        val availableHeight = contentBoundsHeight - wrapContentInsets.height * 2
        titleView.measure(makeAtMostMeasureSpec(availableWidth), makeAtMostMeasureSpec(availableHeight))
        // The value gets only the height left after the title and spacing. With 200px available, a
        // 20px title and 8px spacing, the value is capped at 172px.
        val availableValueHeight = availableHeight - (titleView.measuredHeight + valueSpacing)
        textView.measure(makeAtMostMeasureSpec(availableWidth), makeAtMostMeasureSpec(availableValueHeight))
        // The wrap width is the wider child and the wrap height is the sum of both children plus
        // spacing. With a 100×20 title, a 180×40 value and spacing 8, this gives 180×68.
        var wrapWidth = textView.measuredWidth
        var wrapHeight = textView.measuredHeight
        if (wrapWidth < titleView.measuredWidth) {
            wrapWidth = titleView.measuredWidth
        }
        wrapHeight += titleView.measuredHeight + valueSpacing
        val measuredWidth = wrapWidth + wrapContentInsets.width*2 + paddingLeft+paddingRight
        val measuredHeight = wrapHeight + wrapContentInsets.height*2 + paddingTop+paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec))
    }

    /**
     * Layout works in dp, converting the view size, padding and the children's measured pixel
     * sizes before placing the children.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentBounds = DPRect(
            sizeWidth = context.pxToDp(width).toFloat(),
            sizeHeight = context.pxToDp(height).toFloat())
        contentBounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft).toFloat(),
                context.pxToDp(paddingTop).toFloat(),
                context.pxToDp(paddingRight).toFloat(),
                context.pxToDp(paddingBottom).toFloat()
            )
        )
        val wrapContentInsets = (context as SceneContext).metric.sheetFieldLayoutBoundsInsets
        val valueSpacing = (context as SceneContext).metric.sheetFieldLayoutValueSpacing
        contentBounds.inset(wrapContentInsets)
        val titleMeasuredBounds = DPSize(
            titleView.context.pxToDp(titleView.measuredWidth).toFloat(),
            titleView.context.pxToDp(titleView.measuredHeight).toFloat()
        )
        // The title keeps its measured size at the inset content origin and is not stretched to
        // the content width.
        val titleBounds = contentBounds.copy(size = titleMeasuredBounds)
        titleView.layout(titleBounds)
        // The remaining content rect is shifted down and shortened by the title height plus
        // spacing, so the value is confined to the space below the title.
        val contentOffset = titleBounds.sizeHeight + valueSpacing.height
        contentBounds.originY += contentOffset
        contentBounds.sizeHeight -= contentOffset
        val textMeasuredBounds = DPSize(
            textView.context.pxToDp(textView.measuredWidth).toFloat(),
            textView.context.pxToDp(textView.measuredHeight).toFloat()
        )
        val textBounds = contentBounds.copy(size = textMeasuredBounds)
        // Center the value vertically in the space left below the title
        textBounds.originY += (contentBounds.sizeHeight - textBounds.sizeHeight) / 2
        textView.layout(textBounds)
    }

    /**
     * Only the left value is set, from the left padding in dp plus the width resolved inside the
     * run block; top, right and bottom stay 0.
     */
    val preferredSeparatorInsets: DPInsets
        get() {
            return (context as SceneContext).metric.sheetFieldLayoutBoundsInsets.run {
                val contentInsets = DPInsets(
                    context.pxToDp(paddingLeft).toFloat(),
                    context.pxToDp(paddingTop).toFloat(),
                    context.pxToDp(paddingRight).toFloat(),
                    context.pxToDp(paddingBottom).toFloat()
                )
                val start = contentInsets.left + width
                DPInsets(start, 0f, 0f, 0f)
            }
        }
}

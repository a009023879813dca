/*
 * Lays out a clickable button that shows a one-line, centered title on top of a background view,
 * sized by the scene's metric group. onMeasure limits the width to a width that depends on the
 * metric group. It measures the title inside inner content insets and makes the background exactly
 * that width and at least a scaled minimum height. onLayout centers the background inside the
 * view's padding, then centers the title inside the background after shrinking it by the same
 * insets. Both methods cast the context to SceneContext, so the button needs such a context.
 * onLayout reads measured sizes, so measuring must come first.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.BackgroundView
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

class PlainOnboardingButton(context: Context)
    : ViewGroup(context)
{
private val backgroundView: BackgroundView

private val titleView: AppCompatTextView

init {
    // init background view
    backgroundView = BackgroundView(context)
    backgroundView.color = null

    // init title view
    titleView = AppCompatTextView(context)

    titleView.gravity = Gravity.CENTER

    // A single line with an end ellipsis keeps the title to one row, which keeps the height
    // onMeasure computes from the title predictable.
    titleView.ellipsize = TextUtils.TruncateAt.END
    titleView.isSingleLine = true

    // The text appearance is applied before the explicit color, so setTextColor overrides the
    // color that the appearance carries.
    titleView.setTextAppearance(android.R.style.TextAppearance_Material_Headline)
    titleView.setTextColor(context.textColor())

    // add subviews
    addView(backgroundView)
    addView(titleView)

    // prepare
    isClickable = true
    isSoundEffectsEnabled = true
}

/**
 * Reads and writes the title view's text directly; the button keeps no copy of its own.
 */
var title : String?
    get()
    {
        return titleView.text?.toString()
    }
    set(value)
    {
        titleView.text = value
    }

override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
{
    // get available size
    val maxAvailableWidth = MeasureSpec.getSize(widthMeasureSpec)
    val maxAvailableHeight = MeasureSpec.getSize(heightMeasureSpec)

    // get metric gropup
    val metricGroup = (context as SceneContext).metric

    // get min size
    val minSize = when(metricGroup)
    {
        Metric.NORMAL -> DPSize(320f, 46f)
        Metric.WIDE ->   DPSize(370f, 54f)
    }
    // Worked number: the NORMAL height of 46dp becomes about 61.33dp, and the WIDE height of 54dp
    // becomes 72dp. A new DPSize is built on each call, so this in-place multiply never builds up
    // across measures.
    minSize.height *= 1.3333334f
    val minSizePx = context.dpToPx(minSize)

    // get available size for content
    var availableWidth = Math.max(maxAvailableWidth - (paddingLeft + paddingRight), 0)
    val availableHeight = Math.max(maxAvailableHeight - (paddingTop + paddingBottom), 0)
    // The content width never exceeds the metric width. For example, a wide parent still gets a
    // 320dp-wide content box under NORMAL.
    if (availableWidth > minSizePx.width)
        availableWidth = minSizePx.width

    // get metric grop
    val metricGroup2 = (context as SceneContext).metric

    // get paddings
    val paddings = when(metricGroup2)
    {
        Metric.NORMAL -> DPSize(4f, 2f)
        Metric.WIDE ->   DPSize(8f, 3f)
    }
    val paddingsPx = context.dpToPx(paddings)

    // get availiable size with paddings
    val availableWidth2 = availableWidth - (paddingsPx.width + paddingsPx.width)
    val availableHeight2 = availableHeight - (paddingsPx.height + paddingsPx.height)

    // measure title view
    val widthSpec = makeAtMostMeasureSpec(availableWidth2)
    val heightSpec = makeAtMostMeasureSpec(availableHeight2)
    titleView.measure(widthSpec, heightSpec)

    // take into account title view size content desired
    var heightPx: Int = paddingsPx.height +
                        titleView.measuredHeight +
                        paddingsPx.height

    // get height for min size
    if (heightPx < minSizePx.height)
        heightPx = minSizePx.height

    // measure background view
    val bgWidthSpec = makeExactlyMeasureSpec(availableWidth)
    val bHeightSpec = makeExactlyMeasureSpec(heightPx)
    backgroundView.measure(bgWidthSpec, bHeightSpec)

    // got it
    val measuredWidth = paddingLeft + availableWidth + paddingRight
    val measuredHeight = paddingTop + heightPx + paddingBottom
    setMeasuredDimension(
        fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
        fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
    )
}

override fun shouldDelayChildPressedState(): Boolean
{
    return false
}

override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
{
    // get layout container rect
    val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
    rect.inset(DPInsets(context.pxToDp(paddingLeft),
                        context.pxToDp(paddingTop),
                        context.pxToDp(paddingRight),
                        context.pxToDp(paddingBottom)))

    // get metric grop
    val metricGroup = (context as SceneContext).metric

    // get content insets
    val contentInsets = when(metricGroup)
    {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
    }

    // layout background view
    val backgroundRect = rect.copy(DPSize(backgroundView.context.pxToDp(backgroundView.measuredWidth), backgroundView.context.pxToDp(backgroundView.measuredHeight)))
    // The background is centered in the padded area, in dp converted from its measured pixels.
    backgroundRect.originX += (rect.sizeWidth - backgroundRect.sizeWidth) / 2
    backgroundRect.originY += (rect.sizeHeight - backgroundRect.sizeHeight) / 2
    backgroundView.layout(backgroundRect)

    // shrink by padding size
    backgroundRect.inset(contentInsets)

    // layout title view
    val titleRect = backgroundRect.copy(DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight)))
    titleRect.originX += (backgroundRect.sizeWidth - titleRect.sizeWidth) / 2
    titleRect.originY += (backgroundRect.sizeHeight - titleRect.sizeHeight) / 2
    titleView.layout(titleRect)
}

}

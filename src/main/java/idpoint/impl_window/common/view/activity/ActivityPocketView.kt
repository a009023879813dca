/*
 * Shows a busy indicator with an optional line of text under it, as a compact block with fixed
 * padding on every side. The constructor builds both children once, sized and coloured from the
 * scene's metric, and the info property only swaps the text. onMeasure works in pixels and
 * onLayout recomputes the same padding in dp, so the two must keep the same NORMAL/WIDE values.
 * The indicator and text form one stack that is centred in the area. The gap and text count only
 * when the text is non-empty and has height.
 */
package idpoint.impl_window.common.view.activity

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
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
import iit.trustx.view.ActivityIndicatorView
import kotlin.math.max

class ActivityPocketView(context: Context) : ViewGroup(context) {
    private val indicatorView: ActivityIndicatorView
    private val infoView: AppCompatTextView

    init {
        val indicatorView = ActivityIndicatorView(context)
        val metric = (indicatorView.context as SceneContext).metric
        // Indicator side is 1.5 times the metric unit: NORMAL gives 1.5 * 46 = 69 dp, WIDE gives
        // 1.5 * 54 = 81 dp.
        val size = 1.5f * when (metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        indicatorView.indicatorSize = DPSize(size, size)
        // Dots are one eighth of the indicator side, so 8.625 dp for NORMAL and 10.125 dp for
        // WIDE.
        indicatorView.dotsSize = DPSize(size / 8, size / 8)
        indicatorView.dotsColor = context.statusColor()
        this.indicatorView = indicatorView
        infoView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
        }
        addView(this.indicatorView)
        addView(infoView)
    }

    /**
     * Setting null or an empty string removes the text's share of the measured height and the
     * stacked layout on the next pass.
     */
    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Clamped at zero so padding larger than the parent's size cannot give a negative
        // available size.
        val avlWidth = max(parentWidth - (paddingLeft + paddingRight), 0)
        val avlHeight = max(parentHeight - (paddingTop + paddingBottom), 0)
        val metric = (context as SceneContext).metric
        // Converted to pixels because measure specs are in pixels; onLayout uses the same values
        // in dp.
        val pad = context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
        )
        // Padding is taken from both sides, e.g. 400 px wide at density 2 with NORMAL leaves 400 -
        // 2 * 32 = 336 px for the children.
        val avlChWidth = avlWidth - (pad.width + pad.width)
        val avlChHeight = avlHeight - (pad.height + pad.height)
        indicatorView.measure(makeAtMostMeasureSpec(avlChWidth), makeAtMostMeasureSpec(avlChHeight))
        // The text may only use the height left under the measured indicator and one vertical gap,
        // so the indicator is measured first.
        val infoAvlChHeight = avlChHeight - (indicatorView.measuredHeight + pad.height)
        infoView.measure(makeAtMostMeasureSpec(avlChWidth), makeAtMostMeasureSpec(infoAvlChHeight))
        // Width is the wider of the two children plus horizontal padding on both sides, then the
        // view's own padding is added below.
        var mesW = pad.width + pad.width + max(indicatorView.measuredWidth, infoView.measuredWidth)
        var mesH = pad.height + pad.height + indicatorView.measuredHeight
        // The gap between indicator and text counts only when there is text with height, so an
        // empty info adds nothing.
        if (infoView.measuredHeight > 0 && !infoView.text.isNullOrEmpty())
            mesH += pad.height + infoView.measuredHeight
        mesW += paddingLeft + paddingRight
        mesH += paddingTop + paddingBottom
        setMeasuredDimension(fitSizeToMeasureSpec(mesW, widthMeasureSpec), fitSizeToMeasureSpec(mesH, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout is done in dp rects, so the view's size and padding are converted from pixels
        // before being inset.
        val avlAreaRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val avlInsets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
        )
        avlAreaRect.inset(avlInsets)
        val metric = (context as SceneContext).metric
        // Same padding as onMeasure but left in dp because the rects here are in dp.
        val pad = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        avlAreaRect.inset(pad)
        val indicatorRect = avlAreaRect.copy(DPSize(context.pxToDp(indicatorView.measuredWidth), context.pxToDp(indicatorView.measuredHeight)))
        val infoRect = avlAreaRect.copy(DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight)))
        // Height of the whole stack, using the same text rule as onMeasure so the centring matches
        // what was measured.
        var mesH = indicatorRect.sizeHeight
        if (infoRect.sizeHeight > 0f && !infoView.text.isNullOrEmpty())
            mesH += pad.height + infoRect.sizeHeight
        indicatorRect.originX += (avlAreaRect.sizeWidth - indicatorRect.sizeWidth) / 2f
        // Centres the stack vertically. For an area 200 dp high with indicator 69, gap 14 and text
        // 20, the stack is 103, so the indicator top is at 48.5.
        indicatorRect.originY += (avlAreaRect.sizeHeight - mesH) / 2f
        indicatorView.layout(indicatorRect)
        infoRect.originX += (avlAreaRect.sizeWidth - infoRect.sizeWidth) / 2f
        // Bottom-aligns the text to the stack. With the numbers above, (200 + 103) / 2 - 20 =
        // 131.5, which is 48.5 + 69 + 14.
        infoRect.originY += (avlAreaRect.sizeHeight + mesH) / 2f - infoRect.sizeHeight
        infoView.layout(infoRect)
    }

    /**
     * The view does not scroll, so pressed state on children is shown at once.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}

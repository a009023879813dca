/*
 * Fills its area with a busy indicator centred in the space below an optional caption, with an
 * info text under the indicator. It is shown only when it fits. The caption is hidden until a
 * non-null value is set, and its visibility then decides whether it takes height in both measure
 * and layout. onMeasure also decides the info text's visibility each pass. It reserves room for
 * the text and a unit-sized gap symmetrically above and below the indicator, so the indicator
 * stays centred. The metric padding is applied as the view's own padding in init. Inside it, that
 * value only serves as the gap under the caption. onMeasure works in pixels and onLayout in dp, so
 * the metric constants must match in both.
 */
package idpoint.impl_window.common.view.activity

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.getViewCaptionTextAppearance
import idpoint.impl_window.common.widget.getViewCaptionTextColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.view.ActivityIndicatorView
import iit.trustx.view.FragmentViewGroup
import kotlin.math.max

open class ActivityView(context: Context) : FragmentViewGroup(context), Captionable {
    private val captionView: AppCompatTextView
    private val indicatorView: ActivityIndicatorView
    private val infoView: AppCompatTextView

    init {
        captionView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            setTextAppearance(context.getViewCaptionTextAppearance())
            setTextColor(context.getViewCaptionTextColor())
        }
        val indicatorView = ActivityIndicatorView(context)
        val metric = (indicatorView.context as SceneContext).metric
        // Indicator side is twice the metric unit: NORMAL gives 92 dp and WIDE gives 108 dp, with
        // dots one eighth of that (11.5 dp or 13.5 dp).
        val size = 2f * when (metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        indicatorView.indicatorSize = DPSize(size, size)
        indicatorView.dotsSize = DPSize(size / 8, size / 8)
        indicatorView.dotsColor = context.statusColor()
        this.indicatorView = indicatorView
        infoView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP or Gravity.CLIP_VERTICAL
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor(TextColor.SLAVE))
        }
        addView(captionView)
        addView(indicatorView)
        addView(infoView)
        // The caption starts hidden, so an unset caption takes no height and the caption getter
        // returns null.
        captionView.visibility = View.GONE
        setBackgroundColor(context.backgroundColor())
        val pad = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        // The metric padding becomes the view's padding, so onMeasure and onLayout get it through
        // paddingLeft, paddingTop and the rest, not as an extra inset.
        setPadding(context.dpToPx(pad))
        // A clickable view consumes touches, so taps on this view do not reach views behind it.
        isClickable = true
    }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /**
     * Null hides the caption. Any other value, even an empty string, shows it and takes its height
     * plus one vertical gap. While hidden, reading it returns null whatever text is held.
     */
    override var caption: String?
        get() {
            val value = (captionView.text).toString()
            return if (captionView.visibility == View.VISIBLE) value else null
        }
        set(value) {
            captionView.text = value
            captionView.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val avlWidth = max(parentWidth - (paddingLeft + paddingRight), 0)
        var avlHeight = max(parentHeight - (paddingTop + paddingBottom), 0)
        val metric = (context as SceneContext).metric
        val pad = context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
        )
        // The caption is measured first because, when visible, its height plus the gap is taken
        // off the height left for the indicator and info text.
        captionView.measure(
                MeasureSpec.makeMeasureSpec(avlWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(avlHeight, MeasureSpec.AT_MOST)
        )
        if (captionView.visibility == View.VISIBLE)
            avlHeight -= (captionView.measuredHeight + pad.height)
        indicatorView.measure(
                MeasureSpec.makeMeasureSpec(avlWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(avlHeight, MeasureSpec.AT_MOST)
        )
        // The unit is the gap between the indicator and the info text, in pixels. At density 2
        // with NORMAL it is 92 px.
        val unit = context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
        )
        infoView.measure(
                MeasureSpec.makeMeasureSpec(avlWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(avlHeight, MeasureSpec.AT_MOST)
        )
        // This is the room under a centred indicator, less the gap. For 800 px available, a 184 px
        // indicator and a 92 px unit it is (800 - 184) / 2 - 92 = 216 px, so a 40 px text is shown
        // and a 300 px one is hidden.
        val infoAvlHeight = (avlHeight - indicatorView.measuredHeight) / 2 - unit
        infoView.visibility = if (infoView.measuredHeight <= infoAvlHeight) View.VISIBLE else View.GONE
        var mesW = indicatorView.measuredWidth
        var mesH = indicatorView.measuredHeight
        if (infoView.visibility == View.VISIBLE) {
            if (mesW < infoView.measuredWidth) {
                mesW = infoView.measuredWidth
            }
            // The text and gap are counted twice, so equal space sits above the indicator and it
            // stays centred when the parent wraps this view.
            mesH += 2 * (infoView.measuredHeight + unit)
        }
        if (captionView.visibility == View.VISIBLE) {
            if (mesW < captionView.measuredWidth) {
                mesW = captionView.measuredWidth
            }
            mesH += captionView.measuredHeight + pad.height
        }
        mesW += paddingLeft + paddingRight
        mesH += paddingTop + paddingBottom
        setMeasuredDimension(fitSizeToMeasureSpec(mesW, widthMeasureSpec), fitSizeToMeasureSpec(mesH, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val avlAreaRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val avlInsets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
        )
        avlAreaRect.inset(avlInsets)
        val metric = (context as SceneContext).metric
        val pad = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        // The caption is centred horizontally at the top of the padded area. It is laid out even
        // when hidden.
        val captionRect = avlAreaRect.copy(DPSize(context.pxToDp(captionView.measuredWidth), context.pxToDp(captionView.measuredHeight)))
        captionRect.originX += (avlAreaRect.sizeWidth - captionRect.sizeWidth) / 2f
        captionView.layout(captionRect)
        if (captionView.visibility == View.VISIBLE) {
            // Only a visible caption moves the top of the remaining area down and shrinks it, by
            // the caption height plus one gap.
            avlAreaRect.originY += captionRect.sizeHeight + pad.height
            avlAreaRect.sizeHeight -= captionRect.sizeHeight + pad.height
        }
        val indicatorRect = avlAreaRect.copy(DPSize(context.pxToDp(indicatorView.measuredWidth), context.pxToDp(indicatorView.measuredHeight)))
        indicatorRect.originX += (avlAreaRect.sizeWidth - indicatorRect.sizeWidth) / 2f
        // The indicator is centred in the area left under the caption, which matches the symmetric
        // room reserved in onMeasure.
        indicatorRect.originY += (avlAreaRect.sizeHeight - indicatorRect.sizeHeight) / 2f
        indicatorView.layout(indicatorRect)
        val unit = when (metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        val infoRect = avlAreaRect.copy(DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight)))
        infoRect.originX += (avlAreaRect.sizeWidth - infoRect.sizeWidth) / 2f
        // The info text starts one unit below the centred indicator's bottom edge, at half the
        // area height plus half the indicator height.
        infoRect.originY += (avlAreaRect.sizeHeight + indicatorRect.sizeHeight) / 2f + unit
        infoView.layout(infoRect)
    }

    /**
     * The view does not scroll, so pressed state on children is shown at once.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}

/*
 * Shows a headline title stacked above a smaller secondary info text, both clipped at the top and
 * ellipsized at the end, inside padding chosen by the scene's metric. onMeasure gives the title
 * the padded content area first, then offers the info text only the height left under the title
 * and a metric-dependent gap. onLayout repeats that stacking in dp: it insets the view bounds by
 * the padding, places the title at the top-left with its measured size, then moves the origin down
 * by the title height plus the same gap for the info text.
 */
package idpoint.impl_window.window.ring

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import kotlin.math.max

class RingInfoView(context: Context) : ViewGroup(context) {
    /**
     * Headline text that keeps its first lines and ends with an ellipsis when the height or width
     * runs out.
     */
    private val titleView = AppCompatTextView(context).also {
        it.gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
        it.ellipsize = TextUtils.TruncateAt.END
        it.setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        it.setTextColor(context.textColor())
    }
    /**
     * Small text in the SLAVE text color, with the same top gravity and end ellipsis as the title.
     */
    private val infoView = AppCompatTextView(context).also {
        it.gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
        it.ellipsize = TextUtils.TruncateAt.END
        it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        it.setTextColor(context.textColor(TextColor.SLAVE))
    }

    init {
        addView(titleView)
        addView(infoView)
        // The context must be a SceneContext or this cast throws; the metric picks the padding,
        // larger for WIDE.
        val paddings = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        setPadding(context.dpToPx(paddings))
    }

    /**
     * Reads back null only when the text view holds no text; the setter passes the value straight
     * to the text view.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /**
     * Returning false lets child press states show at once, since this container does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Clamped at zero so padding wider or taller than the given size never yields a negative
        // limit.
        val contentWidth = max(viewWidth - (paddingLeft + paddingRight), 0)
        val contentHeight = max(viewHeight - (paddingTop + paddingBottom), 0)

        // Vertical gap between the title and the info text
        val titleInfoSpacing = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        })

        // The title must be measured first because the info text's height limit is computed from
        // the title's measured height.
        titleView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight)
        )
        // E.g. with 300px of content height, a 60px title and a 2px gap, the info text may use at
        // most 238px.
        infoView.measure(
            makeAtMostMeasureSpec(contentWidth),
            (contentHeight - (titleView.measuredHeight + titleInfoSpacing.height))
                .let { makeAtMostMeasureSpec(it) }
        )

        // Width is the wider child and height is both children plus the gap, before padding is
        // added back and the result is fitted to the parent's specs.
        val measuredContentWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        val measuredContentHeight = titleView.measuredHeight + titleInfoSpacing.height + infoView.measuredHeight

        setMeasuredDimension(
            (measuredContentWidth + (paddingLeft + paddingRight))
                .let { fitSizeToMeasureSpec(it, widthMeasureSpec) },
            (measuredContentHeight + (paddingTop + paddingBottom))
                .let { fitSizeToMeasureSpec(it, heightMeasureSpec) }
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout runs in dp, so the pixel size and paddings are converted before the rect is built
        // and inset.
        val contentRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        contentRect.inset(DPInsets(
            context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
            context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
        ))

        // Same gap values as onMeasure, kept in dp here because the rects are in dp; the two
        // copies must change together.
        val titleInfoSpacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }

        val titleRect = contentRect.copy(DPSize(
            titleView.context.pxToDp(titleView.measuredWidth),
            titleView.context.pxToDp(titleView.measuredHeight)
        ))
        titleView.layout(titleRect)
        // Both lines shift the remaining area below the title and the gap, so the info text starts
        // under them.
        contentRect.originY += titleRect.sizeHeight + titleInfoSpacing.height
        contentRect.sizeHeight -= titleRect.sizeHeight + titleInfoSpacing.height

        // The info text gets its measured size at the shifted origin, not the whole remaining
        // height.
        val infoRect = contentRect.copy(DPSize(
            infoView.context.pxToDp(infoView.measuredWidth),
            infoView.context.pxToDp(infoView.measuredHeight))
        )

        infoView.layout(infoRect)
    }
}

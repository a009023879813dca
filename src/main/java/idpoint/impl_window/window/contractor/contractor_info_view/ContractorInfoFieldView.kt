/*
 * Lays out one row with a title at the left and an info text at the right edge, both vertically
 * centred inside padding that depends on the SceneContext metric. onMeasure sizes the info text
 * first against a capped width. The title then gets whatever width is left after the info and a
 * separator gap. onLayout repeats that order in dp, placing info against the right edge and the
 * title at the left. Padding and separator sizes are repeated in onMeasure, onLayout and
 * getPreferredSeparatorInsets, so they must change together. The context must be a SceneContext or
 * the casts throw ClassCastException.
 */
package idpoint.impl_window.window.contractor.contractor_info_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View.MeasureSpec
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
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp

import kotlin.math.max

class ContractorInfoFieldView(context: Context) : ViewGroup(context) {

    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
    }
    private val infoView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.START
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.textColor(TextColor.SLAVE))
    }

    init {
        addView(titleView)
        addView(infoView)
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }

    var info: String?
        get() = infoView.text?.toString()
        set(value) { infoView.text = value }

    /**
     * False lets children show their pressed state at once instead of after a tap delay, which
     * suits a non-scrolling container.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Clamped at zero so that padding wider than the given size cannot yield a negative inner
        // size.
        val innerWidthSize = max(widthSize - (paddingLeft + paddingRight), 0)
        val innerHeightSize = max(heightSize - (paddingTop + paddingBottom), 0)

        // Per-side padding in px: width applies left and right, height applies top and bottom.
        val padding = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        })

        // Only the width is used, as the horizontal gap between title and info.
        val separatorWidth = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }).width

        var innerWidthSizeRem =  innerWidthSize - 2 * padding.width
        val innerHeightSizeRem =  innerHeightSize - 2 * padding.height

        // The info part gets the width left after reserving a metric-dependent
        // share for the title, but never less than half of the available width.
        val normalMeasureSpec = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }.let { max(innerWidthSizeRem - context.dpToPx(it / 2.5f), innerWidthSizeRem / 2) }
            .let { makeAtMostMeasureSpec(it) }

        // Example: the NORMAL metric reserves 320 / 2.5 = 128 dp; with 600 px remaining at 2 px
        // per dp, info gets at most max(600 − 256, 300) = 344 px.
        infoView.measure(
            normalMeasureSpec,
            makeAtMostMeasureSpec(innerHeightSizeRem)
        )
        // Info width and the separator are reserved only when info has both a non-zero width and
        // non-empty text, so an empty info leaves the whole width to the title.
        if (infoView.measuredWidth > 0)
            if (infoView.text.isNullOrEmpty().not())
                innerWidthSizeRem -= infoView.measuredWidth + separatorWidth

        // The title is capped at the remaining width so it cannot extend into the area taken by
        // the info.
        titleView.measure(
            makeAtMostMeasureSpec(innerWidthSizeRem),
            makeAtMostMeasureSpec(innerHeightSizeRem)
        )

        // Desired width is the title plus, when info shows, the info and the separator; desired
        // height is the taller of the two.
        var desiredInnerWidthSize = titleView.measuredWidth
        var desiredInnerHeightSize = titleView.measuredHeight
        if (infoView.measuredWidth > 0)
            if (infoView.text.isNullOrEmpty().not()) {
                desiredInnerWidthSize += infoView.measuredWidth + separatorWidth
                if (desiredInnerHeightSize < infoView.measuredHeight)
                    desiredInnerHeightSize = infoView.measuredHeight
            }

        val desiredWidthSize = desiredInnerWidthSize + 2 * padding.width
        val desiredHeightSize = desiredInnerHeightSize + 2 * padding.height

        // Outer padding is added back before fitting each size to the parent's spec.
        setMeasuredDimension(
            fitSizeToMeasureSpec((paddingLeft + desiredWidthSize + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((paddingTop + desiredHeightSize + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Layout works in dp. The rect starts at the view's full size and is then inset by the
        // outer padding and the metric padding.
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // These are the same values as in onMeasure, kept in dp because the rect is in dp.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        val separatorWidth = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }

        rect.inset(padding)

        val infoSize = rect.copy(
            size = DPSize(
                context.pxToDp(infoView.measuredWidth),
                context.pxToDp(infoView.measuredHeight)
            )
        ).apply {
            // Shifts the info right so its right edge meets the rect's right edge.
            originX += rect.sizeWidth - sizeWidth
            // Centres vertically; for example, a 40 dp tall rect with 20 dp info moves it down 10
            // dp.
            originY += (rect.sizeHeight - sizeHeight) / 2
        }
        infoView.layout(infoSize)

        if (infoSize.sizeWidth > 0)
            if (infoView.text.isNullOrEmpty().not())
                rect.sizeWidth -= infoSize.sizeWidth + separatorWidth.width

        val titleSize = rect.copy(
            size = DPSize(
                context.pxToDp(titleView.measuredWidth),
                context.pxToDp(titleView.measuredHeight)
            )
        ).apply {
            // The title keeps the rect's left origin and is only centred vertically, the same way
            // as the info.
            originY += (rect.sizeHeight - sizeHeight) / 2
        }
        titleView.layout(titleSize)

    }

    /**
     * Gives a separator a left inset equal to the outer left padding plus the metric's horizontal
     * padding, so it starts where the title does; top, right and bottom are zero. Example: NORMAL
     * with 16 dp left padding gives 28 dp.
     */
    fun getPreferredSeparatorInsets(): DPInsets {
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        return DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        ).let { DPInsets(it.left + padding.width, 0f, 0f, 0f) }

    }
}

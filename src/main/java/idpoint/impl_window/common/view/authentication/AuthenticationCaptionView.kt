/*
 * Stacks a headline-styled title above a smaller info line, both cut off with an ellipsis at the
 * end. Measuring gives the title first claim on the padded space, then gives the info whatever is
 * left after the title and a gap. Layout repeats the same steps in dp, placing both children from
 * the top-left of the padded area. The context must be a SceneContext, because padding and the gap
 * are chosen by its metric.
 */
package idpoint.impl_window.common.view.authentication

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor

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
import iit.trustx.helper.setPadding

import kotlin.math.max

class AuthenticationCaptionView(context: Context) : ViewGroup(context) {
    private val titleView: TextView
    private val infoView: TextView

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

    init {
        titleView = TextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP

            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            setTextColor(context.textColor())
        }

        infoView = TextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP

            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }

        addView(titleView)
        addView(infoView)

        // Padding depends on the scene metric and is larger for WIDE; the cast throws if the
        // context is not a SceneContext.
        setPadding(context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }))
    }

    /**
     * Returning false lets child press states show at once instead of being delayed as in
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeAvailable = Size(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))

        // Padding is subtracted and the result clamped at zero, so a spec smaller than the padding
        // never yields a negative size.
        var sizeRemaining = Size(max(sizeAvailable.width - (paddingLeft + paddingRight), 0),
                max(sizeAvailable.height - (paddingTop + paddingBottom), 0))

        // Only the height component is used: the vertical gap between title and info, 8 dp for
        // NORMAL or 12 dp for WIDE, converted to pixels.
        val heightSpacing = context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        }).height

        titleView.measure(makeAtMostMeasureSpec(sizeRemaining.width),
                makeAtMostMeasureSpec(sizeRemaining.height))

        // The info is offered the height left after the title and gap; for example, 200 px
        // remaining minus a 60 px title and a 24 px gap leaves 116 px.
        sizeRemaining = Size(sizeRemaining.width, sizeRemaining.height - (titleView.measuredHeight + heightSpacing))

        infoView.measure(makeAtMostMeasureSpec(sizeRemaining.width),
                makeAtMostMeasureSpec(sizeRemaining.height))

        var sizeResult = Size(titleView.measuredWidth, titleView.measuredHeight)

        // Empty or zero-height info adds neither width nor the gap, so the caption is then sized
        // to the title alone.
        if (infoView.text.isNotEmpty() && infoView.measuredHeight > 0) {
            if (sizeResult.width < infoView.measuredWidth) {
                sizeResult = Size(infoView.measuredWidth, sizeResult.height)
            }

            sizeResult = Size(sizeResult.width, sizeResult.height + (heightSpacing + infoView.measuredHeight))
        }

        // Padding is added back, then fitted to the parent's measure specs.
        setMeasuredDimension(fitSizeToMeasureSpec((sizeResult.width + paddingLeft + paddingRight), widthMeasureSpec),
                fitSizeToMeasureSpec((sizeResult.height + paddingTop + paddingBottom), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the rect spans the whole view and is then inset by the padding.
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
        // Kept in dp because the rect is in dp; these values must match the gap used in onMeasure.
        val heightSpacing = when((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        }.height

        val titleRect = rect.copy(DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight)))
        titleView.layout(titleRect)

        // The info starts below the title's measured height plus the gap, and is placed even when
        // its text is empty.
        val infoRect = rect.copy(DPSize(infoView.context.pxToDp(infoView.measuredWidth), infoView.context.pxToDp(infoView.measuredHeight))).apply {
            originY += titleRect.sizeHeight + heightSpacing
        }
        infoView.layout(infoRect)
    }
}

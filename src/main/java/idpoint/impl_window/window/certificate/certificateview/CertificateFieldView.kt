/*
 * Lays out one certificate field as a row: the key in small text on the left and the value in
 * medium text aligned to the right edge. onMeasure measures the value first under a width cap,
 * then gives the key whatever remains after the value and a gap; an empty value lets the key take
 * the full width. onLayout converts to dp and places the value at the right, vertically centred,
 * then the key in the remaining width. All padding and gaps depend on the SceneContext metric.
 */
package idpoint.impl_window.window.certificate.certificateview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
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
import iit.trustx.helper.setPadding
import iit.trustx.helper.textAppearanceLineHeightF
import kotlin.math.max

internal class CertificateFieldView(
    context: Context,
) : ViewGroup(context) {

    private val titleView: AppCompatTextView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.textColor())
    }
    private val infoView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.END.or(Gravity.TOP)
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
    }

    init {
        addView(titleView)
        addView(infoView)
        // The context must be a SceneContext; padding is 12×8 dp for NORMAL and 16×12 dp for WIDE.
        setPadding(context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }))
    }

    /**
     * Both properties are backed only by the child text views, so no separate copy of key or value
     * is kept.
     */
    var key: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }
    var value: String?
        get() = infoView.text?.toString()
        set(value) { infoView.text = value }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        val maxWidth = max(availableWidth - (paddingLeft + paddingRight), 0)
        val maxHeight = max(availableHeight - (paddingTop + paddingBottom), 0)

        // Gap between key and value; onLayout repeats the same values as paddingDP, so the two
        // must change together.
        val margin = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        })

        // The value gets at least two thirds of the width.
        infoView.measure(
            makeAtMostMeasureSpec(max(maxWidth - context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f / 2.5f
                Metric.WIDE -> 370f / 2.5f
            }), maxWidth * 2 / 3)),
            makeAtMostMeasureSpec(maxHeight)
        )

        // Only used as a flag: non-zero when the value has text and a measured width.
        val titleMaxWidth = if (infoView.text.isNotEmpty()) infoView.measuredWidth else 0

        // The key gets the width left after the value and gap, or all of it when there is no
        // value.
        titleView.measure(
            makeAtMostMeasureSpec(if (titleMaxWidth > 0) { maxWidth - (infoView.measuredWidth  + margin.width) } else { maxWidth }),
            makeAtMostMeasureSpec(maxHeight)
        )

        val totalWidth = run {
            var ret = titleView.measuredWidth
            // An empty or zero-width value adds neither its width nor the gap, so the row shrinks
            // to the key alone; the same check guards the height below.
            if (infoView.text.isNotEmpty() && infoView.measuredWidth > 0) {
                ret += infoView.measuredWidth + margin.width
            }
            ret
        }
        val totalHeight = run {
            var ret = titleView.measuredHeight
            if (infoView.text.isNotEmpty() && infoView.measuredWidth > 0 && ret < infoView.measuredHeight) {
                ret = infoView.measuredHeight
            }
            ret
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + totalWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + totalHeight + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val alignmentRectDP = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        alignmentRectDP.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        val paddingDP = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        val infoRect = alignmentRectDP.copy(
            DPSize(
                infoView.context.pxToDp(infoView.measuredWidth),
                infoView.context.pxToDp(infoView.measuredHeight)
            )
        )
        // Value goes to the right edge, vertically centred.
        infoRect.originX += alignmentRectDP.sizeWidth - infoRect.sizeWidth
        infoRect.originY += (alignmentRectDP.sizeHeight - infoRect.sizeHeight) / 2f
        infoView.layout(infoRect)

        // Only a visible value takes width away from the key, matching the measure pass.
        if (infoRect.sizeWidth > 0 && !infoView.text.isNullOrEmpty()) {
            alignmentRectDP.sizeWidth -= infoRect.sizeWidth + paddingDP.width
        }

        // Title is centred against a single line of the taller text appearance.
        val maxHeight = context.pxToDp(max(
            context.textAppearanceLineHeightF(android.R.style.TextAppearance_Material_Small),
            context.textAppearanceLineHeightF(android.R.style.TextAppearance_Material_Medium)
        ))
        val titleRect = alignmentRectDP.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        )
        // Offset from the content top; a key wrapped onto more than one line is taller than this
        // line height, so the offset goes negative and the clamp below pins it to the top.
        titleRect.originY += (maxHeight - titleRect.sizeHeight) / 2f
        if (titleRect.originY < alignmentRectDP.originY) {
            titleRect.originY = alignmentRectDP.originY
        }
        titleView.layout(titleRect)
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}

/*
 * Lays out a document contractor row, with a fixed contractor icon on the left and a multi-line
 * name beside it. Measuring gives the name the width left after outer padding, icon and gap. It
 * reports the height as the taller of icon and name plus vertical padding. Layout then aligns the
 * icon with the first text line and places the name to its right. All spacing comes from the
 * SceneContext metric, so the view must be built with a SceneContext context.
 */
package idpoint.impl_window.common.view.document

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.EdoIcon
import idpoint.impl_window.common.helper.getEdoIcon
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
import iit.trustx.helper.setBitmapImageAndFit
import iit.trustx.helper.textAppearanceLineHeightF
import kotlin.math.max

internal class DocumentContractorView(context: Context) : ViewGroup(context) {

    private val iconView: AppCompatImageView
    private val nameView: AppCompatTextView

    init {
        iconView = AppCompatImageView(context).apply {
            setBitmapImageAndFit(context.getEdoIcon(EdoIcon.CONTRACTOR))
        }
        nameView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.START
            // Multi-line text lets a long name wrap within the width and height limits set in
            // onMeasure instead of staying on one line.
            setSingleLine(false)
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }
        run {
            addView(iconView)
        }
        run {
            addView(nameView)
        }
    }

    /**
     * The value lives only in nameView; the getter reads back whatever text the TextView currently
     * holds.
     */
    var name: String?
        get() = nameView.text?.toString()
        set(value) {
            nameView.text = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dpParentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val dpParentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val dpLeftWidth = dpParentWidth - (paddingLeft + paddingRight)
        val dpLeftHeight = dpParentHeight - (paddingTop + paddingBottom)
        // The cast throws ClassCastException if the context is not a SceneContext. Metric.NORMAL
        // gives 12 dp horizontal and 8 dp vertical outer padding, and WIDE gives 16 by 12,
        // converted to pixels here.
        val progressPadding = context.dpToPx((context as SceneContext).metric.run {
            when (this) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        })
        // This is the horizontal gap between icon and name, using the same per-metric values as
        // the outer padding.
        val barPadding = context.dpToPx((context as SceneContext).metric.run {
            when (this) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        })

        var sizeHeight = dpLeftHeight - (progressPadding.height + progressPadding.height)
        // The name width is the available width minus the left padding, icon, gap and right
        // padding. For example, 360 px with 36 px for each padding and the gap and a 48 px icon
        // gives 360 - (36 + 48 + 36 + 36) = 204 px.
        val nameSpec = makeAtMostMeasureSpec(dpLeftWidth - (
                progressPadding.width + iconView.measuredWidth + barPadding.width + progressPadding.width
                ))
        val sizeSpec = makeAtMostMeasureSpec(sizeHeight)
        nameView.measure(nameSpec, sizeSpec)

        var dpContentWidth =
            progressPadding.width + iconView.measuredWidth + barPadding.width + nameView.measuredWidth + progressPadding.width
        // Taking the taller of icon and name keeps room for the icon beside a short one-line name.
        var dpContentHeight = progressPadding.height + max(
            iconView.measuredHeight,
            nameView.measuredHeight
        ) + progressPadding.height
        dpContentWidth += (paddingLeft + paddingRight)
        dpContentHeight += (paddingTop + paddingBottom)
        // fitSizeToMeasureSpec reconciles the desired content size with the parent's spec, one
        // axis at a time.
        val widthSpec = fitSizeToMeasureSpec(dpContentWidth, widthMeasureSpec)
        val dpHeightSpec = fitSizeToMeasureSpec(dpContentHeight, heightMeasureSpec)
        setMeasuredDimension(widthSpec, dpHeightSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
                context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
            )
        )
        // These are the same per-metric values as in onMeasure, kept in dp because layout works in
        // DPRect units. padding is the outer inset and padding2 is the icon-to-name gap.
        val padding = (context as SceneContext).metric.run {
            when (this) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }
        val padding2 = (context as SceneContext).metric.run {
            when (this) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }

        bounds.inset(padding)
        val layoutRect = bounds.copy(
            DPSize(
                iconView.context.pxToDp(iconView.measuredWidth),
                iconView.context.pxToDp(iconView.measuredHeight)
            )
        )
        val dpTextLineHeight = context.pxToDp(
            context.textAppearanceLineHeightF(android.R.style.TextAppearance_Material_Medium)
        )
        // Center the icon on the first text line
        layoutRect.originY += (dpTextLineHeight - layoutRect.sizeHeight) / 2f
        // An icon taller than the text line gets a negative centering offset. For example, a 20 dp
        // line and a 24 dp icon give -2 dp, so the origin is clamped to keep the icon inside the
        // padded bounds.
        if (layoutRect.originY < bounds.originY) {
            layoutRect.originY = bounds.originY
        }
        iconView.layout(layoutRect)
        // The name starts after the icon width plus the gap. Its rectangle takes its measured size
        // at the top-left of what remains, matching the TOP or START gravity.
        val iconOffset = layoutRect.sizeWidth + padding2.width
        bounds.originX += iconOffset
        bounds.sizeWidth -= iconOffset
        val layoutRect2 = bounds.copy(
            DPSize(
                nameView.context.pxToDp(nameView.measuredWidth),
                nameView.context.pxToDp(nameView.measuredHeight)
            )
        )
        nameView.layout(layoutRect2)
    }

    /**
     * Returning false tells the framework not to delay children's pressed state, as it would
     * inside a scrolling container.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}

/*
 * Shows a contractor icon followed by a single-line name that is cut off with an ellipsis at the
 * end. Both children are colored by getContractorLabelColor and getContractorLabelIcon, which are
 * reapplied whenever isInvertedMode changes. onMeasure gives the name whatever width remains after
 * the icon and a metric-dependent gap. onLayout then places the icon and the name left to right,
 * each vertically centered. The context must be a SceneContext, because both passes cast it to
 * read the metric.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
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
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit

import kotlin.math.max

internal class UnionItemActualWorkflowContractorLabel(context: Context): ViewGroup(context) {
    private val iconView: AppCompatImageView
    private val nameView: AppCompatTextView

    init {
        iconView = AppCompatImageView(context).also {
            it.setBitmapSizeAndFit(context.contractorLabelIconSize)
        }
        nameView = AppCompatTextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.gravity = Gravity.TOP or Gravity.START
            it.isSingleLine = true
            it.setTextAppearance(context.contractorLabelTextAppearance)
        }

        addView(iconView)
        addView(nameView)

        // This runs before isInvertedMode's initializer, but that field already holds its default
        // false, so the normal colors are applied.
        updateColors()
    }

    var isInvertedMode = false
        set(value) {
            // Skipping unchanged values avoids fetching the icon bitmap again and resetting the
            // colors.
            if (field == value) return
            field = value
            updateColors()
        }

    /**
     * Returning false lets children show the pressed state immediately instead of after a delay.
     */
    override fun shouldDelayChildPressedState() = false

    /**
     * Setting null makes the TextView show no text.
     */
    var name: String?
        get() = nameView.text?.toString()
        set(value) {
            nameView.text = value
        }

    private fun updateColors() {
        // Text color
        nameView.setTextColor(context.getContractorLabelColor(isInvertedMode))

        // Icon
        iconView.setImageBitmap(context.getContractorLabelIcon(isInvertedMode))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Available space is the parent's spec size minus padding on each axis.
        val availWidth = View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        val availHeight = View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)
        // The horizontal gap in pixels is 4dp in NORMAL and 8dp in WIDE. At density 2, NORMAL
        // gives 8px.
        val spacing = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )
        // The name gets at most the width left after the icon and the gap. With 200px available, a
        // 36px icon and an 8px gap, the name is capped at 156px and longer text is ellipsized.
        nameView.measure(
            makeAtMostMeasureSpec(availWidth - (iconView.measuredWidth + spacing.width)),
            makeAtMostMeasureSpec(availHeight)
        )
        // The wanted width is the icon, the gap and the name in a row, and the wanted height is
        // the taller of the two children.
        val wantedWidth = iconView.measuredWidth + spacing.width + nameView.measuredWidth
        val wantedHeight = max(iconView.measuredHeight, nameView.measuredHeight)
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + wantedWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + wantedHeight + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * Layout works in dp. The view's pixel size is converted to dp and inset by the padding, also
     * converted to dp.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        // These gaps must match onMeasure's values. Otherwise the name would be placed at a
        // different offset from the one its width was measured for.
        val spacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }

        // Icon
        val iconRect = bounds.copy(DPSize(iconView.context.pxToDp(iconView.measuredWidth), iconView.context.pxToDp(iconView.measuredHeight))).also {
            // Centering example: with bounds 24dp tall and an 18dp icon, originY moves down by
            // 3dp.
            it.originY += (bounds.sizeHeight - it.sizeHeight) / 2f
        }
        iconView.layout(iconRect)
        // The bounds are moved past the icon and the gap, and narrowed by the same amount, so the
        // name starts right after the gap.
        bounds.originX += (iconRect.sizeWidth + spacing.width)
        bounds.sizeWidth -= (iconRect.sizeWidth + spacing.width)

        // Name, vertically centered
        nameView.layout(
            bounds.copy(DPSize(nameView.context.pxToDp(nameView.measuredWidth), nameView.context.pxToDp(nameView.measuredHeight))).also {
                // The name is centered vertically in the same bounds height as the icon.
                it.originY += (bounds.sizeHeight - it.sizeHeight) / 2f
            }
        )
    }
}

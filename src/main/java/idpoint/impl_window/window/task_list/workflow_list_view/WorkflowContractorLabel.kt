/*
 * Custom ViewGroup that shows an icon followed by a single-line, end-ellipsized name, both tinted
 * according to a disabled flag. Changing isDisabled recolors the text and swaps in an icon bitmap
 * from the context helpers in WorkflowContractorLabelKt. onMeasure gives the name whatever width
 * remains after the icon and a horizontal gap. onLayout then places the icon and the name left to
 * right in dp units, each vertically centered. The gap depends on the SceneContext metric, so the
 * view only works with a Context that is a SceneContext.
 */
package idpoint.impl_window.window.task_list.workflow_list_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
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

internal class WorkflowContractorLabel(context: Context) : ViewGroup(context) {
    private val iconView = AppCompatImageView(context)
    private val nameView = AppCompatTextView(context)

    var isDisabled: Boolean = false
        set(value) {
            // Returning early on an unchanged value skips a redundant recolor and icon lookup.
            if (field == value) return
            field = value
            updateStatus()
        }

    init {
        iconView.setBitmapSizeAndFit(context.contractorLabelIconSize)
        addView(iconView)

        nameView.ellipsize = TextUtils.TruncateAt.END
        nameView.gravity = Gravity.START or Gravity.TOP
        nameView.setSingleLine()
        nameView.setTextAppearance(context.contractorLabelTextAppearance)
        addView(nameView)

        // The setter is not run for the default value, so the initial colors are applied here.
        updateStatus()
    }

    private fun updateStatus() {
        nameView.setTextColor(context.getContractorLabelColor(isDisabled))
        iconView.setImageBitmap(context.getContractorLabelIcon(isDisabled))
    }

    var name: String?
        get() = nameView.text?.toString()
        set(value) { nameView.text = value }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        val needWidth = specWidth - (paddingLeft + paddingRight)
        val needHeight = specHeight - (paddingTop + paddingBottom)
        // Throws ClassCastException if the view was created with a plain Context.
        val sceneContext = context as SceneContext
        // Only the width of this size is used in measuring, as the gap between the icon and the
        // name.
        val intervalsDP = when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(4F, 2F)
            Metric.WIDE   -> DPSize(8F, 3F)
        }
        val intervals = context.dpToPx(intervalsDP)
        // For example, a 200px spec with no padding, a 36px icon and an 8px gap (4dp at density 2)
        // leaves the name at most 156px.
        val nameWidth = needWidth - (iconView.measuredWidth + intervals.width)
        val nameWidthMeasureSpec = makeAtMostMeasureSpec(nameWidth)
        val nameHeightMeasureSpec = makeAtMostMeasureSpec(needHeight)
        nameView.measure(nameWidthMeasureSpec, nameHeightMeasureSpec)

        val needContentWidth = iconView.measuredWidth + intervals.width + nameView.measuredWidth
        // Height is the taller child, so a short name line still leaves room for the icon.
        val needContentHeight = maxOf(iconView.measuredHeight, nameView.measuredHeight)
        val needTotalWidth = paddingLeft + needContentWidth + paddingRight
        val needTotalHeight = paddingTop + needContentHeight + paddingBottom
        val measuredWidth = fitSizeToMeasureSpec(needTotalWidth, widthMeasureSpec)
        val measuredHeight = fitSizeToMeasureSpec(needTotalHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp and hands DPRects to the layout helper, so pixel sizes are converted
        // first.
        val needWidthDP = context.pxToDp(width)
        val needHeightDP = context.pxToDp(height)
        val workArea = DPRect(sizeWidth = needWidthDP, sizeHeight = needHeightDP)
        val padding = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom))
        // From here workArea is treated as the content area inside the padding.
        workArea.inset(padding)
        val sceneContext = context as SceneContext
        val intervals = when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(4F, 2F)
            Metric.WIDE   -> DPSize(8F, 3F)
        }
        val iconWidthDP = context.pxToDp(iconView.measuredWidth)
        val iconHeightDP = context.pxToDp(iconView.measuredHeight)
        val iconRect = workArea.copy(DPSize(iconWidthDP, iconHeightDP))
        // Centers vertically; for example, a 24dp content height and an 18dp icon shift the icon
        // down by 3dp.
        iconRect.originY += (workArea.sizeHeight - iconRect.sizeHeight) / 2F
        iconView.layout(iconRect)

        // Moves the work area right past the icon and the gap, so the name starts after them.
        val dx = iconRect.sizeWidth + intervals.width
        workArea.originX += dx
        workArea.sizeWidth -= dx
        val nameWidthDP = context.pxToDp(nameView.measuredWidth)
        val nameHeightDP = context.pxToDp(nameView.measuredHeight)
        val nameRect = workArea.copy(DPSize(nameWidthDP, nameHeightDP))
        nameRect.originY += (workArea.sizeHeight - nameRect.sizeHeight) / 2F
        nameView.layout(nameRect)
    }

    /**
     * Not a scrolling container, so children show their pressed state without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}

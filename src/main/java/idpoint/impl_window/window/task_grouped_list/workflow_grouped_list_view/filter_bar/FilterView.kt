/*
 * Lays out a horizontal bar of filter controls, which holds a single FilterItemStateView child,
 * and exposes the user's choice as an IDPointWorkflowFilter. The constructor sets padding from the
 * SceneContext metric and forwards changes in the child's state to filterChangedHandler as a whole
 * filter. Measurement and layout walk orderedItemControls in the same order and use the left
 * padding as the gap between items. onMeasure sizes each child and onLayout places children from
 * those measured sizes, so layout relies on a measure pass having run first. Layout positions are
 * computed in dp through the trustx helpers.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

@SuppressLint("ViewConstructor")
internal class FilterView(context: Context) : ViewGroup(context) {
    private val itemStateView: FilterItemStateView

    var filterChangedHandler: ((IDPointWorkflowFilter) -> Unit)? = null

    init {
        itemStateView = FilterItemStateView(context)
        addView(itemStateView)

        setBackgroundColor(context.backgroundColor())

        // The context must be a SceneContext or this cast throws. NORMAL gives 12dp horizontal and
        // 8dp vertical padding, and WIDE gives 16dp and 12dp.
        val margins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val insets = DPInsets(margins.width, margins.height, margins.width, margins.height)
        setPadding(
                context.dpToPx(insets.left),
                context.dpToPx(insets.top),
                context.dpToPx(insets.right),
                context.dpToPx(insets.bottom)
        )

        // The handler receives the full filter read back through the filter getter, not just the
        // changed state.
        itemStateView.currentStateChangedHandler = {
            filterChangedHandler?.invoke(filter)
        }
    }

    // Controls that have a value come first, keeping their relative order.
    private val orderedItemControls: List<FilterItemView>
        get() {
            // index marks the next front slot for a control with a value. Each valued control
            // found at a later position is removed and reinserted there, so [A(null), B(set)]
            // becomes [B, A]. The move only shifts positions up to itemIndex, so the loop over the
            // original indices still visits every control once.
            val itemControls = mutableListOf<FilterItemView>(itemStateView)
            var index = 0

            for (itemIndex in itemControls.indices) {
                if (itemControls[itemIndex].value != null) {
                    if (itemIndex != index) {
                        itemControls.add(index, itemControls.removeAt(itemIndex))
                    }
                    index += 1
                }
            }

            return itemControls
        }

    /**
     * Reading builds a new IDPointWorkflowFilter from the current state each time. Setting copies
     * only the filter's state into the state control.
     */
    var filter: IDPointWorkflowFilter
        get() = IDPointWorkflowFilter(itemStateView.currentState)
        set(value) {
            itemStateView.currentState = value.state
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // These values are clamped at zero, so padding larger than the available size never
        // produces a negative child limit.
        val maxWidthWithoutPadding = maxOf(maxWidth - (paddingLeft + paddingRight), 0)
        val maxHeightWithoutPadding = maxOf(maxHeight - (paddingTop + paddingBottom), 0)

        var width = 0
        var height = 0
        // The left padding doubles as the horizontal gap between items.
        val itemSpacing = paddingLeft

        // Each child is offered the area inside the padding as its size limit.
        val widthMeasureSpecWithoutPadding = makeAtMostMeasureSpec(maxWidthWithoutPadding)
        val heightMeasureSpecWithoutPadding = makeAtMostMeasureSpec(maxHeightWithoutPadding)

        for (itemControl in orderedItemControls) {
            itemControl.measure(widthMeasureSpecWithoutPadding, heightMeasureSpecWithoutPadding)
            width += itemControl.measuredWidth + itemSpacing
            if (height < itemControl.measuredHeight) {
                height = itemControl.measuredHeight
            }
        }

        // A gap is added after every item, so one gap is removed at the end. With children of
        // 100px and 80px and a 24px gap, the sum of 228 becomes 204.
        if (width > 0) {
            width -= itemSpacing
        }

        // The content height never drops below 46dp for NORMAL or 54dp for WIDE, and padding is
        // added on top of that.
        val minimumHeight = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        })
        if (height < minimumHeight) {
            height = context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            })
        }

        val widthWithPadding = width + (paddingLeft + paddingRight)
        val heightWithPadding = height + (paddingTop + paddingBottom)
        // The padded content size is reconciled with each of the parent's specs before it is
        // reported.
        setMeasuredDimension(
                fitSizeToMeasureSpec(widthWithPadding, widthMeasureSpec),
                fitSizeToMeasureSpec(heightWithPadding, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val widthDP = context.pxToDp(width)
        val heightDP = context.pxToDp(height)
        // The workspace starts as the full view in dp and is then shrunk by the padding, which
        // leaves the content area that items are placed in.
        val workspace = DPRect(sizeWidth = widthDP, sizeHeight = heightDP)

        val paddingLeftDP = context.pxToDp(paddingLeft)
        val paddingTopDP = context.pxToDp(paddingTop)
        val paddingRightDP = context.pxToDp(paddingRight)
        val paddingBottomDP = context.pxToDp(paddingBottom)
        workspace.inset(DPInsets(paddingLeftDP, paddingTopDP, paddingRightDP, paddingBottomDP))

        val paddingLeft = context.pxToDp(paddingLeft)
        val paddingTop = context.pxToDp(paddingTop)
        val paddingRight = context.pxToDp(paddingRight)
        val paddingBottom = context.pxToDp(paddingBottom)
        // This is the same gap as in onMeasure, the left padding, here expressed in dp.
        val itemSpacing = DPInsets(paddingLeft, paddingTop, paddingRight, paddingBottom).left

        var originX = 0f

        for (itemControl in orderedItemControls) {
            val itemControlWidth = context.pxToDp(itemControl.measuredWidth)
            val itemControlHeight = context.pxToDp(itemControl.measuredHeight)
            val itemControlSize = DPSize(itemControlWidth, itemControlHeight)
            val itemControlWorkspace = workspace.copy(itemControlSize)
            itemControlWorkspace.originX += originX
            // Each item is centred vertically. With a 46dp content area and a 30dp item, the
            // offset is 8dp.
            itemControlWorkspace.originY += (workspace.sizeHeight - itemControlWorkspace.sizeHeight) / 2
            itemControl.layout(itemControlWorkspace)

            // The origin advances past this item and one gap, matching the widths summed in
            // onMeasure.
            originX += itemControlWorkspace.sizeWidth + itemSpacing
        }
    }
}

/*
 * Shows one workflow item on top of a colored background view, with the background sized and
 * placed to match the item exactly. setWorkflowItem passes the item to the child view and sets the
 * background highlight from the item's status sticker. onMeasure measures the item first and then
 * forces the background to the item's measured size. onLayout centers both children inside the
 * padded area, so the background sits exactly behind the item.
 */
package idpoint.impl_window.window.union_list.union_list_view

import idpoint.impl_window.common.helper.backgroundColor
import android.content.Context
import android.view.ViewGroup

import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.isActive
import idpoint.impl_window.common.widget.BackgroundView

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

class UnionItemActualWorkflowView(context: Context) : ViewGroup(context) {
    private val backgroundView: BackgroundView
    private val itemView: UnionItemActualWorkflowItemView
    init {
        backgroundView = BackgroundView(context).apply {
            // The HELPER color is applied once here; setActiveStatus later changes only the
            // `color` property.
            setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        }
        itemView = UnionItemActualWorkflowItemView(context)
        addView(backgroundView)
        addView(itemView)
    }

    fun setWorkflowItem(workflowItem: WorkflowListItemPresentation?) {
        // A null item, a missing status or sticker, or an inactive sticker all give null here,
        // which clears the highlight.
        setActiveStatus(backgroundView, workflowItem?.readableStatus?.sticker?.isActive)
        itemView.bindWorkflowItem(workflowItem)
    }

    private fun setActiveStatus(backgroundView: BackgroundView, status: Boolean?) {
        // Only an explicit true sets the DO color; null and false both reset it to null, so a
        // previous item's highlight does not carry over.
        backgroundView.color = if (status == true) StatusColor.DO else null
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = widthSize - (paddingLeft + paddingRight)
        val contentHeight = heightSize - (paddingTop + paddingBottom)

        // The item gets the full content width exactly but may choose its own height, up to the
        // available content height.
        itemView.measure(makeExactlyMeasureSpec(contentWidth), makeAtMostMeasureSpec(contentHeight))
        val contentWidthItem: Int = itemView.measuredWidth
        val contentHeightItem: Int = itemView.measuredHeight

        // This runs after the item and uses its result, so the background always has the item's
        // measured size; reversing the order would read stale item measurements.
        backgroundView.measure(
            makeExactlyMeasureSpec(contentWidthItem),
            makeExactlyMeasureSpec(contentHeightItem)
        )

        val width = paddingLeft + contentWidthItem + paddingRight
        val height = paddingTop + contentHeightItem + paddingBottom
        // The wanted size is padding plus item size, then reconciled with the parent's specs
        // through fitSizeToMeasureSpec.
        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(height, heightMeasureSpec))
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val block: DPRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )
        // The block is shrunk by the padding, in dp, so both children are placed in the content
        // area.
        block.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        backgroundView.layout(block.copy(DPSize(
                width = backgroundView.context.pxToDp(backgroundView.measuredWidth),
                height = backgroundView.context.pxToDp(backgroundView.measuredHeight)
        )).apply {
            // Centering offset: with a 300 dp content block and a 280 dp child, originX moves
            // right by 10 dp; since both children share one measured size, they land on the same
            // rectangle.
            originX += (block.sizeWidth - this.sizeWidth) / 2
            originY += (block.sizeHeight - this.sizeHeight) / 2
        })

        itemView.layout(block.copy(DPSize(
                width = itemView.context.pxToDp(itemView.measuredWidth),
                height = itemView.context.pxToDp(itemView.measuredHeight)
        )).apply {
            originX += (block.sizeWidth - this.sizeWidth) / 2
            originY += (block.sizeHeight - this.sizeHeight) / 2
        })
    }
}

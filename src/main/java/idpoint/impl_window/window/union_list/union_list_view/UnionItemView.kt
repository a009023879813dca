/*
 * Lays out one union row as a title stacked above a view of the union's current workflow,
 * surrounded by padding plus a margin that depends on the metric, with a gap between the two.
 * onMeasure measures the title first and gives the workflow view only the height left below it,
 * then sizes the row from both children. onLayout repeats that geometry in dp using the measured
 * child sizes, so both methods must use the same margin and spacing values. setActualWorkflow
 * makes the workflow view tappable only when the item has navigation, and
 * getPreferredSeparatorInsets reports the left content edge.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.view.ViewGroup

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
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

internal class UnionItemView(context: Context) : ViewGroup(context) {
    private val titleView = UnionItemTitleView(context)
    private val actualWorkflowView = UnionItemActualWorkflowView(context)

    /**
     * Delegates to the title child; nothing is stored here.
     */
    var title: String?
        get() = this.titleView.getTitle()
        set(value) {
            this.titleView.setTitle(value)
        }

    fun setActualWorkflow(workflowItem: WorkflowListItemPresentation?, workflowNavigationHandler: (Entity) -> Unit) {
        this.actualWorkflowView.setWorkflowItem(workflowItem)

        val navigation = workflowItem?.navigation
        if (navigation != null) {
            this.actualWorkflowView.setOnClickListener { workflowNavigationHandler(navigation) }
        } else {
            this.actualWorkflowView.setOnClickListener(null)
            // Passing a null listener does not reset clickability on Android, so it is switched
            // off explicitly and the view stops reacting to taps.
            this.actualWorkflowView.isClickable = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maximumWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maximumHeight = MeasureSpec.getSize(heightMeasureSpec)

        val restrictedWidth = maximumWidth - (this.paddingLeft + this.paddingRight)
        val restrictedHeight = maximumHeight - (this.paddingTop + this.paddingBottom)

        // Outer margin converted from dp: 16 dp horizontally and 14 dp vertically for NORMAL, 22
        // and 20 for WIDE.
        val margin = this.context.dpToPx(when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        })

        // Gap between title and workflow view; only its height is used.
        val minimumSpacing = this.context.dpToPx(when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        })

        // Margins apply on both sides. With NORMAL, density 1 and no padding, a 360 px width
        // leaves 360 - 32 = 328 px for the children.
        val widthWithMargin = restrictedWidth - 2 * margin.width
        val heightWithMargin = restrictedHeight - 2 * margin.height

        // Title View
        this.titleView.measure(
                makeAtMostMeasureSpec(widthWithMargin),
                makeAtMostMeasureSpec(heightWithMargin)
        )

        // Actual Workflow View
        this.actualWorkflowView.measure(
                makeAtMostMeasureSpec(widthWithMargin),
                makeAtMostMeasureSpec((heightWithMargin - (this.titleView.measuredHeight + minimumSpacing.height)))
        )

        // Width follows the wider child: a 200 px title and a 150 px workflow view give 200 + 32 =
        // 232 px under NORMAL at density 1.
        val layoutWidth = maxOf(this.titleView.measuredWidth, this.actualWorkflowView.measuredWidth) + 2 * margin.width
        // Children stack vertically: a 40 px title and a 30 px workflow view give 40 + 14 + 30 +
        // 28 = 112 px under NORMAL at density 1.
        val layoutHeight = this.titleView.measuredHeight + minimumSpacing.height + this.actualWorkflowView.measuredHeight + 2 * margin.height

        val resultingWidth = this.paddingLeft + layoutWidth + this.paddingRight
        val resultingHeight = this.paddingTop + layoutHeight + this.paddingBottom
        this.setMeasuredDimension(
                fitSizeToMeasureSpec(resultingWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(resultingHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Starts as the whole view in dp and is narrowed by padding, then by margin, matching the
        // subtraction in onMeasure.
        val availableRect = DPRect(
                originX = 0.0f,
                originY = 0.0f,
                sizeWidth = this.context.pxToDp(this.width),
                sizeHeight = this.context.pxToDp(this.height)
        )
        availableRect.inset(
                DPInsets(
                        left = this.context.pxToDp(this.paddingLeft),
                        top = this.context.pxToDp(this.paddingTop),
                        right = this.context.pxToDp(this.paddingRight),
                        bottom = this.context.pxToDp(this.paddingBottom)
                )
        )

        // Should match onMeasure
        val margin = when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }
        val minimumSpacing = when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }

        availableRect.inset(margin)
        // copy keeps the inset origin and swaps in the title's measured size, placing the title at
        // the top-left of the content area.
        val titleViewRect = availableRect
                .copy(
                        size = DPSize(
                                this.titleView.context.pxToDp(this.titleView.measuredWidth),
                                this.titleView.context.pxToDp(this.titleView.measuredHeight)
                        )
                )
        this.titleView.layout(titleViewRect)

        availableRect.apply {
            // Moves the remaining area below the title and spacing, so the workflow view is placed
            // in what is left.
            originY += titleViewRect.sizeHeight + minimumSpacing.height
            sizeHeight -= titleViewRect.sizeHeight + minimumSpacing.height
        }

        val actualWorkflowViewRect = availableRect.copy(
                size = DPSize(
                        this.actualWorkflowView.context.pxToDp(this.actualWorkflowView.measuredWidth),
                        this.actualWorkflowView.context.pxToDp(this.actualWorkflowView.measuredHeight)
                )
        ).apply {
            // Centres the workflow view vertically in the remaining height: 60 dp left and a 40 dp
            // view shift it down by 10 dp.
            originY += (availableRect.sizeHeight - sizeHeight) / 2.0f
        }
        this.actualWorkflowView.layout(actualWorkflowViewRect)
    }

    /**
     * Padding plus the horizontal margin from onMeasure, so a separator starts at the content
     * edge; 8 px padding under NORMAL at density 1 gives 24 dp.
     */
    fun getPreferredSeparatorInsets(): DPInsets {
        val preferredInset = this.context.dpToPx(when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        })

        return DPInsets(
                left = this.context.pxToDp(this.paddingLeft + preferredInset.width),
                top = 0.0f,
                right = 0.0f,
                bottom = 0.0f
        )
    }

    /**
     * Pressed state shows at once, because this row does not scroll and has no reason to wait for
     * a possible scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    init {
        this.addView(this.titleView)
        this.addView(this.actualWorkflowView)
    }
}

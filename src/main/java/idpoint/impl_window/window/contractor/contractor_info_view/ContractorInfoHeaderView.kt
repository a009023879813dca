/*
 * Draws a contractor header with a headline title above a status label, inside a margin and the
 * view's padding. Measuring handles the status first and gives the title only the height left
 * after the status and a gap. The reported size is the wider child plus margins and padding.
 * Layout repeats that split in dp, pinning the status to the bottom of the inset content and
 * placing the title above it. Margin and gap sizes come from the context's metric, so the context
 * must be a SceneContext.
 */
package idpoint.impl_window.window.contractor.contractor_info_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.window.contractor_list.contractor_list_view.ContractorStatusLabel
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

@SuppressLint("ViewConstructor")
internal class ContractorInfoHeaderView(context: Context) : ViewGroup(context) {
    /**
     * Returning false tells the framework this group does not scroll, so children show their
     * pressed state at once instead of after a delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.START or Gravity.TOP
        // A title too long for the height it is given ends with an ellipsis.
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
    }

    private val statusView = ContractorStatusLabel(context)

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * Passing null clears the label text and falls back to Sticker.READY as the sticker.
     */
    var status: StickerWithTitle? = null
        set(value) {
            field = value

            statusView.title = value?.title

            statusView.sticker = value?.sticker ?: Sticker.READY
        }

    init {
        addView(titleView)
        addView(statusView)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = (width - (paddingLeft + paddingRight))
        val contentHeight = (height - (paddingTop + paddingBottom))

        // Margins are 12 by 8 dp for NORMAL and 16 by 12 dp for WIDE; the cast throws if the view
        // was built with a context that is not a SceneContext.
        val marginSize = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            },
        )
        // The gap between title and status uses only the height from the same table, so it is 8 dp
        // for NORMAL and 12 dp for WIDE.
        val spaceHeight = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            },
        ).height

        // Margins count on both sides: content 300 px wide with a 24 px margin leaves children at
        // most 252 px.
        val remainingWidth = contentWidth - (marginSize.width + marginSize.width)
        val remainingHeight =
            contentHeight - (marginSize.height + marginSize.height)

        val contentWidthMeasureSpec = makeAtMostMeasureSpec(remainingWidth)
        val remainingHeightMeasureSpec = makeAtMostMeasureSpec(remainingHeight)

        // The status is measured first so its height is reserved before the title gets any.
        statusView.measure(contentWidthMeasureSpec, remainingHeightMeasureSpec)
        // For example, 200 px of remaining height, a 40 px status and a 16 px gap leave the title
        // at most 144 px.
        val titleHeight = remainingHeight - (statusView.measuredHeight + spaceHeight)
        titleView.measure(
            contentWidthMeasureSpec,
            makeAtMostMeasureSpec(titleHeight),
        )

        val contentHeightWithSpace = spaceHeight + statusView.measuredHeight + titleView.measuredHeight

        // The desired width is the wider child plus both margins, and fitSizeToMeasureSpec then
        // reconciles the sum with the parent's spec.
        val contentMaxWidth = if (titleView.measuredWidth < statusView.measuredWidth) {
            statusView.measuredWidth
        } else {
            titleView.measuredWidth
        }

        val resultContentWidth = contentMaxWidth + (marginSize.width + marginSize.width)
        val resultContentHeight = contentHeightWithSpace + (marginSize.height + marginSize.height)

        setMeasuredDimension(
            fitSizeToMeasureSpec((resultContentWidth + (paddingLeft + paddingRight)), widthMeasureSpec),
            fitSizeToMeasureSpec((resultContentHeight + (paddingTop + paddingBottom)), heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the frame starts at the full view size and is shrunk first by the
        // padding, then by the margin.
        val contentRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )
        contentRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            ),
        )

        val marginSize = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val spaceSize = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        contentRect.inset(marginSize)

        // The status label is pinned to the bottom, the title takes the space above it
        val statusFrame = contentRect.copy(
            DPSize(
                statusView.context.pxToDp(statusView.measuredWidth),
                statusView.context.pxToDp(statusView.measuredHeight),
            ),
        )
        // This moves the status frame down so its bottom edge meets the bottom of the inset
        // content.
        statusFrame.originY += contentRect.sizeHeight - statusFrame.sizeHeight
        statusView.layout(statusFrame)

        // Cutting the status height and the gap from the content height leaves the area above the
        // status, and the title frame starts at its top.
        contentRect.sizeHeight -= statusFrame.sizeHeight + spaceSize.height

        val titleFrame = contentRect.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight),
            ),
        )
        titleView.layout(titleFrame)
    }
}

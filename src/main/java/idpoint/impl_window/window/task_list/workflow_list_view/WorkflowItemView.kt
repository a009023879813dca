/*
 * Displays one workflow row as a custom ViewGroup: a square sticker picture at the leading edge,
 * and a text column stacking a two-line title, a one-line info line and an optional contractor
 * label. Setting sticker decides the disabled state, which recolours both texts and is passed on
 * to the contractor label; the label is created or removed as contractor changes. onMeasure gives
 * each child an at-most spec inside outer margins and row spacing picked by the SceneContext
 * metric. onLayout repeats the same dp values and converts measured pixel sizes back to dp to
 * place the children. preferredSeparatorInsets reports where the text column starts, so a
 * separator can line up with it.
 */
package idpoint.impl_window.window.task_list.workflow_list_view

import android.content.Context
import android.text.TextUtils
import android.util.SizeF
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.getStickerImage
import idpoint.impl_window.common.helper.stickerColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.textAppearanceLineHeightF

class WorkflowItemView(context: Context) : ViewGroup(context) {
    var sticker: Sticker? = null
        set(value) {
            // Returning on an equal value skips reloading the bitmap and recomputing the disabled
            // state.
            if (field == value) return
            field = value
            pictureView.setImageBitmap(value?.let { context.getStickerImage(it) })
            // A null or CANCEL sticker disables the row; any other sticker enables it and, through
            // the isDisabled setter, switches to the normal text colours.
            isDisabled = value == null || value == Sticker.CANCEL
        }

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

    var contractor: String?
        get() = contractorLabel?.name
        set(value) {
            // Null removes the label from the view tree and drops the reference, so onMeasure and
            // onLayout skip that row.
            if (value == null) {
                contractorLabel?.let(this::removeView)
                contractorLabel = null
                return
            }
            if (contractorLabel == null) {
                // A new label must copy the current disabled state here, because the isDisabled
                // setter only reaches a label that already exists.
                contractorLabel = WorkflowContractorLabel(context)
                    .also(this::addView)
                    .also { it.isDisabled = isDisabled }
            }
            contractorLabel!!.name = value
        }

    /**
     * Starts true to match a row with no sticker.
     */
    private var isDisabled: Boolean = true
        set(value) {
            // Because of this early return, colours only update on a real change, so init must
            // call updateTextColor itself.
            if (field == value) return
            field = value
            contractorLabel?.isDisabled = value
            updateTextColor()
        }

    private var contractorLabel: WorkflowContractorLabel? = null

    private val pictureView: AppCompatImageView

    private val titleView: AppCompatTextView

    private val infoView: AppCompatTextView

    init {
        pictureView = AppCompatImageView(context)
            .also(this::addView)
            .apply {
                // The picture is square, with a side taken from the width of the metric's outer
                // margin: 16×16 dp for NORMAL and 22×22 dp for WIDE, converted to px. The cast
                // requires the context to be a SceneContext, or it throws ClassCastException.
                setBitmapSizeAndFit(
                    with(context as SceneContext) {
                        (when (metric) {
                            Metric.NORMAL -> DPSize(16f, 14f)

                            Metric.WIDE -> DPSize(22f, 20f)
                        }).run(context::dpToPxF).width.let { SizeF(it, it) }
                    }
                )
            }

        titleView = AppCompatTextView(context)
            .also(this::addView)
            .apply {
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.TOP or Gravity.START
                // A fixed two lines keeps the title height the same for short and long titles, so
                // rows line up.
                setLines(2)
                setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            }

        infoView = AppCompatTextView(context)
            .also(this::addView)
            .apply {
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.TOP or Gravity.START
                isSingleLine = true
                setTextAppearance(android.R.style.TextAppearance_Material_Small)
            }

        // The field is already true, so the setter returns early; the explicit updateTextColor
        // call below is what sets the first colours.
        isDisabled = true
        updateTextColor()
    }

    private fun updateTextColor() {
        // Disabled rows paint both texts in the CANCEL sticker colour; enabled rows use the
        // default text colour for the title and the SLAVE colour for info.
        if (isDisabled) {
            context.stickerColor(Sticker.CANCEL)
                .also(titleView::setTextColor)
                .also(infoView::setTextColor)
        } else {
            context.textColor()
                .also(titleView::setTextColor)
            context.textColor(TextColor.SLAVE)
                .also(infoView::setTextColor)
        }
    }

    /**
     * False lets children show their pressed state at once rather than after the delay used inside
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredContentWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredContentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val availableContentWidth = measuredContentWidth - paddingHorizontalSum
        val availableContentHeight = measuredContentHeight - paddingVerticalSum

        // The same metric table appears in onLayout and preferredSeparatorInsets, so a change here
        // must be made in all three, or the layout stops matching the measurement.
        val (outerMargin, spacing) = with(context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> {
                    Pair(DPSize(16f, 14f), DPSize(12f, 8f))
                }

                Metric.WIDE -> {
                    Pair(DPSize(22f, 20f), DPSize(16f, 12f))
                }
            }
        }.let { Pair(context.dpToPx(it.first), context.dpToPx(it.second)) }

        // Subtracts the leading margin, the picture, the gap after it and the trailing margin. For
        // example, at one px per dp with NORMAL, 360 − (16 + 16 + 16 + 16) = 296 px for the text.
        var remainingWidth = availableContentWidth
                .minus(outerMargin.width + pictureView.measuredWidth + outerMargin.width)
                .minus(outerMargin.width)
        // Removes the top and bottom margins, 14 dp each for NORMAL.
        var remainingHeight = availableContentHeight
                .minus(outerMargin.height)
                .minus(outerMargin.height)

        titleView.measure(makeAtMostMeasureSpec(remainingWidth), makeAtMostMeasureSpec(remainingHeight))

        // Each row takes its height plus the spacing from what is left, so later rows get only the
        // remaining height.
        remainingHeight -= titleView.measuredHeight + spacing.height

        infoView.measure(makeAtMostMeasureSpec(remainingWidth), makeAtMostMeasureSpec(remainingHeight))

        remainingHeight -= infoView.measuredHeight + spacing.height

        contractorLabel?.let { contractorLabel ->
            contractorLabel.measure(
                makeAtMostMeasureSpec(remainingWidth),
                makeAtMostMeasureSpec(remainingHeight)
            )
        }

        // Uses the widest text row, where the contractor counts only if it is wider than title and
        // info, then adds the picture and three margins. For example, a 200 px title at one px per
        // dp with NORMAL gives 200 + 16 + 16 + 16 + 16 = 264.
        measuredContentWidth = run {
            val excludeImageSpacingWidth = kotlin.math.max(titleView.measuredWidth, infoView.measuredWidth)
            val fullWidth = when {
                contractorLabel != null &&
                        excludeImageSpacingWidth < contractorLabel!!.measuredWidth -> contractorLabel!!.measuredWidth

                else -> excludeImageSpacingWidth
            } + outerMargin.width + pictureView.measuredWidth + outerMargin.width + outerMargin.width
            fullWidth
        }

        // Uses the text stack with spacing between its rows, or the picture if that is taller,
        // then adds the top and bottom margins.
        measuredContentHeight = run {
            val excludeImageSpacingHeight = when {
                contractorLabel == null -> titleView.measuredHeight + spacing.height + infoView.measuredHeight

                else -> titleView.measuredHeight + spacing.height + infoView.measuredHeight +
                        spacing.height + contractorLabel!!.measuredHeight
            }
            val fullHeight = when {
                excludeImageSpacingHeight < pictureView.measuredHeight -> pictureView.measuredHeight

                else -> excludeImageSpacingHeight
            } + outerMargin.height + outerMargin.height
            fullHeight
        }

        measuredContentWidth += paddingHorizontalSum
        measuredContentHeight += paddingVerticalSum

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredContentWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredContentHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val pxToDp: (Float) -> Float = context::pxToDp
        // Layout is worked in dp: the view's own size, shrunk by its padding.
        val remainingBounds = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
            .apply {
                inset(
                    DPInsets(
                        context.pxToDp(paddingLeft),
                        context.pxToDp(paddingTop),
                        context.pxToDp(paddingRight),
                        context.pxToDp(paddingBottom),
                    )
                )
            }

        val (outerMargin, spacing) = with(context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> {
                    Pair(DPSize(16f, 14f), DPSize(12f, 8f))
                }

                Metric.WIDE -> {
                    Pair(DPSize(22f, 20f), DPSize(16f, 12f))
                }
            }
        }

        // Applies the same outer margin that onMeasure subtracted.
        remainingBounds
            .inset(outerMargin)

        // The picture sits at the top-leading corner and is centred on the first title line. For
        // example, a 24 dp line height with a 16 dp picture moves it down (24 − 16) / 2 = 4 dp.
        pictureView.layout(
            remainingBounds.copy(
                DPSize(
                    context.pxToDp(pictureView.measuredWidth),
                    context.pxToDp(pictureView.measuredHeight)
                )
            ).also { imageBounds ->
                val textHeight = pxToDp(
                    context
                        .textAppearanceLineHeightF(
                            android.R.style.TextAppearance_Material_Medium
                        )
                )
                imageBounds.originY += (textHeight - imageBounds.sizeHeight) / 2
                // When the picture is taller than a line, the offset is negative; this clamp keeps
                // it from rising above the top margin.
                if (imageBounds.originY < remainingBounds.originY) {
                    imageBounds.originY = remainingBounds.originY
                }
            }
        )

        remainingBounds
            .run {
                // Starts the text column after the picture and its gap, matching the width removed
                // in onMeasure.
                val leadingInset = context.pxToDp(pictureView.measuredWidth) + outerMargin.width
                originX += leadingInset
                sizeWidth -= leadingInset
            }

        val titleBounds = remainingBounds.copy(
            DPSize(
                context.pxToDp(titleView.measuredWidth),
                context.pxToDp(titleView.measuredHeight)
            )
        )
        titleView.layout(titleBounds)

        // vertical offset of the next row from the top of the text column
        var offsetY = titleBounds.sizeHeight + spacing.height

        val infoBounds = remainingBounds.copy(
            DPSize(
                context.pxToDp(infoView.measuredWidth),
                context.pxToDp(infoView.measuredHeight)
            )
        )
        // Puts info below the title, one title height plus the spacing down.
        infoBounds.originY += offsetY
        infoView.layout(infoBounds)

        offsetY += infoBounds.sizeHeight + spacing.height

        contractorLabel?.also {
            val contractorBounds = remainingBounds.copy(
                DPSize(
                    context.pxToDp(it.measuredWidth),
                    context.pxToDp(it.measuredHeight)
                )
            )
            // Puts the contractor label below info, with the same spacing.
            contractorBounds.originY += offsetY
            it.layout(contractorBounds)
        }
    }

    /**
     * Returns a leading inset in dp made of left padding, margin, picture width and margin. It
     * reads pictureView.measuredWidth, so it only matches the layout after a measure pass.
     */
    val preferredSeparatorInsets: DPInsets
        get() {
            val outerMargin = with(context as SceneContext) {
                when (metric) {
                    Metric.NORMAL -> {
                        DPSize(16f, 14f)
                    }

                    Metric.WIDE -> {
                        DPSize(22f, 20f)
                    }
                }
            }.let(context::dpToPx)

            val leadingInset = paddingLeft +
                    outerMargin.width + pictureView.measuredWidth + outerMargin.width

            return DPInsets(
                context.pxToDp(leadingInset),
                0f,
                0f,
                0f,
            )
        }

    private val paddingHorizontalSum: Int
        get() = paddingLeft + paddingRight

    private val paddingVerticalSum: Int
        get() = paddingTop + paddingBottom
}

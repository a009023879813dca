/*
 * Draws one workflow row: a sticker picture on the left and, to its right, a two-line title, a
 * one-line info text and an optional contractor label stacked downward. Setting sticker recolours
 * the texts, swaps the picture and flips the label's inverted mode through updateStatus, while
 * contractor creates or removes the label on demand. onMeasure and onLayout repeat the same
 * metric-dependent picture and text margins, one in pixels and one in dp, so a margin changed in
 * one must be changed in the other. The picture is centred on the title's first line of text, not
 * on the whole row.
 */
package idpoint.impl_window.window.union_list.union_list_view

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
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.getStickerImage
import idpoint.impl_window.common.helper.isActive
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.statusTextColor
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

/**
 * The context must be a SceneContext: the picture setup, onMeasure and onLayout cast it to read
 * the metric and would throw a ClassCastException otherwise.
 */
internal class UnionItemActualWorkflowItemView @JvmOverloads constructor(
    context: Context
) : ViewGroup(context) {
    private val pictureView = AppCompatImageView(context)
        .apply {
            // Square picture, sized by the width of the metric-dependent size
            setBitmapSizeAndFit(
                size = context.dpToPxF(
                    size = when ((context as SceneContext).metric) {
                        // Only the width of this size is used below, so NORMAL gives a 16 dp
                        // square and WIDE a 22 dp square; the heights have no effect.
                        Metric.NORMAL -> DPSize(16.0f, 14.0f)
                        Metric.WIDE -> DPSize(22.0f, 20.0f)
                    }
                )
                    .let {
                        SizeF(it.width, it.width)
                    }
            )
        }
    private val titleView = AppCompatTextView(context)
        .apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.START
            // Exactly two lines are reserved, so the title keeps the same height for short text,
            // and longer text is cut with an ellipsis at the end.
            setLines(2)
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        }
    private val infoView = AppCompatTextView(context)
        .apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.START
            // Info always takes one line, so a long status is ellipsized rather than wrapped.
            isSingleLine = true

            setTextAppearance(android.R.style.TextAppearance_Material_Small)
        }

    /**
     * Stays null until contractor gets a non-null value; the label is then added as a fourth child
     * and removed again when contractor is set back to null.
     */
    private var contractorLabel: UnionItemActualWorkflowContractorLabel? = null

    var sticker: Sticker? = null
        set(value) {
            // Assigning an equal sticker returns here, so rebinding the same value does not
            // rebuild the picture bitmap or reset the colours.
            if (field == value) {
                return
            }

            field = value

            updateStatus()
        }

    init {
        addView(pictureView)
        addView(titleView)
        addView(infoView)

        // Runs once with no sticker, so the text colours are set before anything is bound.
        updateStatus()
    }

    private fun updateStatus() {
        // A sticker that is present but not active takes the else branch: its picture is still
        // shown, but not in text mode, and the texts keep their normal colours.
        val activeSticker = sticker?.takeIf { it.isActive }

        if (activeSticker != null) {
            this.titleView.setTextColor(context.statusTextColor())
            this.infoView.setTextColor(context.statusTextColor())
            pictureView.setImageBitmap(context.getStickerImage(sticker = activeSticker, inTextMode = true))

            this.contractorLabel?.isInvertedMode = true

        } else {
            this.titleView.setTextColor(context.textColor())
            this.infoView.setTextColor(context.statusColor(StatusColor.NONE))
            // With no sticker this sets a null bitmap, clearing any picture left from an earlier
            // binding.
            pictureView.setImageBitmap(sticker?.let { context.getStickerImage(sticker = it) })

            this.contractorLabel?.isInvertedMode = false
        }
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
            if (value == null) {
                // Removing the label also drops it from the measure and layout passes, which skip
                // it while it is null.
                contractorLabel?.let(::removeView)
                contractorLabel = null
            }
            else {
                // The label is created once and then reused; it takes its inverted mode from the
                // current sticker here because updateStatus only updates a label that already
                // exists.
                if (contractorLabel == null) {
                    contractorLabel = UnionItemActualWorkflowContractorLabel(context)
                        .also(::addView)

                        .apply {
                            isInvertedMode = sticker?.isActive ?: false
                        }
                }

                contractorLabel!!.name = value
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = availableWidth - (paddingLeft + paddingRight)
        val contentHeight = availableHeight - (paddingTop + paddingBottom)

        val pictureMargins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        }
        val pictureMarginsPx = context.dpToPx(pictureMargins)

        val textMargins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4.0f, 2.0f)
            Metric.WIDE -> DPSize(8.0f, 3.0f)
        }
        val textMarginsPx = context.dpToPx(textMargins)

        // Three horizontal picture margins are reserved: before the picture, between picture and
        // text, and after the text, matching onLayout's inset plus the gap it adds after the
        // picture. Example for NORMAL at 2 px per dp: each margin is 24 px, so a 400 px content
        // width and a 32 px picture leave 400 - (24 + 32 + 24 + 24) = 296 px for text.
        val availableTextWidth =
            contentWidth -
                    (pictureMarginsPx.width + pictureView.measuredWidth + pictureMarginsPx.width + pictureMarginsPx.width)

        val availableTextHeight = contentHeight - (pictureMarginsPx.height + pictureMarginsPx.height)

        this.titleView.measure(
            /* widthMeasureSpec = */ makeAtMostMeasureSpec(availableTextWidth),
            /* heightMeasureSpec = */ makeAtMostMeasureSpec(availableTextHeight)
        )

        // Each text child is offered the height left by those above it, minus one vertical text
        // margin, so title, info and label must be measured in this order.
        val infoViewAvailableHeight = availableTextHeight -
                (titleView.measuredHeight + textMarginsPx.height)

        this.infoView.measure(
            /* widthMeasureSpec = */ makeAtMostMeasureSpec(availableTextWidth),
            /* heightMeasureSpec = */ makeAtMostMeasureSpec(infoViewAvailableHeight)
        )

        val contractorLabelAvailableHeight = infoViewAvailableHeight -
                (infoView.measuredHeight + textMarginsPx.height)

        val contractorLabelInitialWidth = contractorLabel?.let { contractorLabel ->
            contractorLabel.measure(
                /* widthMeasureSpec = */ makeAtMostMeasureSpec(availableTextWidth),
                /* heightMeasureSpec = */ makeAtMostMeasureSpec(contractorLabelAvailableHeight)
            )

            contractorLabel.measuredWidth
        }

        // The text column is as wide as its widest child; for example a 150 px title, a 200 px
        // info and a 220 px label give 220 px.
        val textWidth =
            kotlin.math.max(
                titleView.measuredWidth,
                infoView.measuredWidth
            )
                .let { titleTextWidth ->
                    if (contractorLabelInitialWidth != null && titleTextWidth < contractorLabelInitialWidth) {
                        contractorLabelInitialWidth
                    }
                    else {
                        titleTextWidth
                    }
                }

        val finalWidth =
            textWidth +
                    (pictureMarginsPx.width + pictureView.measuredWidth + pictureMarginsPx.width + pictureMarginsPx.width)

        // One text margin separates each pair of stacked children, so a label adds its own height
        // plus one more margin.
        val viewsHeight =
            (
                    titleView.measuredHeight + textMarginsPx.height +
                            infoView.measuredHeight
                    )
                .let { viewHeight ->
                    if (contractorLabel != null) {
                        viewHeight + textMarginsPx.height + contractorLabel!!.measuredHeight
                    }
                    else {
                        viewHeight
                    }
                }

        // The row is as tall as the taller of the text stack and the picture, plus the top and
        // bottom picture margins; a 60 px stack beside a 32 px picture with 16 px margins gives 60
        // + 16 + 16 = 92 px.
        val finalHeight =
            kotlin.math.max(
                a = viewsHeight,
                b = pictureView.measuredHeight
            ) +
                    (pictureMarginsPx.height + pictureMarginsPx.height)

        setMeasuredDimension(
            fitSizeToMeasureSpec(
                size = paddingLeft + finalWidth + paddingRight,
                measureSpec = widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                size = paddingTop + finalHeight + paddingBottom,
                measureSpec = heightMeasureSpec
            )
        )
    }

    /**
     * Returning false makes children show their pressed state at once rather than after the delay
     * used inside scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp on a rect covering the whole view; each child's measured pixel size
        // is converted back with pxToDp before it is placed.
        val layoutArea = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        layoutArea.inset(
            insets = DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        val pictureMargins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        }
        val textMargins = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4.0f, 2.0f)
            Metric.WIDE -> DPSize(8.0f, 3.0f)
        }

        // These are the same picture margins that onMeasure reserved in pixels, so the children
        // land inside the size that was measured.
        layoutArea.inset(pictureMargins)

        // Picture

        layoutArea.copy(
            size = DPSize(
                width = context.pxToDp(pictureView.measuredWidth),
                height = context.pxToDp(pictureView.measuredHeight)
            )
        )
            .let { pictureRect ->
                val pictureTextLineHeight =
                    context.textAppearanceLineHeightF(
                        android.R.style.TextAppearance_Material_Medium
                    )

                // Centres the picture on the title's first text line; a 20 dp line and a 16 dp
                // picture move the picture down by (20 - 16) / 2 = 2 dp.
                pictureRect.originY =
                    pictureRect.originY +
                            ((context.pxToDp(pictureTextLineHeight) - pictureRect.sizeHeight) / 2)

                // A picture taller than the line gets a negative shift and would rise into the top
                // margin, so its top is clamped to the area's top.
                if (pictureRect.originY < layoutArea.originY) {
                    pictureRect.originY = layoutArea.originY
                }

                pictureRect
            }
            .let { pictureRect ->
                pictureView.layout(pictureRect)
                pictureRect
            }
            .let { pictureRect ->
                layoutArea.let { area ->
                    area.originX += (pictureRect.sizeWidth + pictureMargins.width)
                    // With the line above, this moves the area's left edge past the picture and
                    // its gap margin and narrows the area by the same amount, so the text children
                    // start to the right of the picture.
                    area.sizeWidth -= (pictureRect.sizeWidth + pictureMargins.width)
                }
            }

        // Title

        layoutArea.copy(
            size = DPSize(
                width = context.pxToDp(titleView.measuredWidth),
                height = context.pxToDp(titleView.measuredHeight)
            )
        )
            .let { titleRect ->
                titleView.layout(titleRect)
                // The area's top moves past the title and one text margin so info goes below it;
                // children keep their measured size and are not stretched to fill the area.
                layoutArea.originY += (textMargins.height + titleRect.sizeHeight)
            }

        layoutArea.copy(
            size = DPSize(
                width = context.pxToDp(infoView.measuredWidth),
                height = context.pxToDp(infoView.measuredHeight)
            )
        )
            .let { infoRect ->
                infoView.layout(infoRect)
                layoutArea.originY += (textMargins.height + infoRect.sizeHeight)
            }

        // The label, when present, goes below info at the left edge of the text column.
        contractorLabel?.let { contractorLabel ->
            layoutArea.copy(
                size = DPSize(
                    width = context.pxToDp(contractorLabel.measuredWidth),
                    height = context.pxToDp(contractorLabel.measuredHeight)
                )
            )
                .let { contractorLabelRect ->
                    contractorLabel.layout(contractorLabelRect)
                    layoutArea.originY += (textMargins.height + contractorLabelRect.sizeHeight)
                }
        }
    }
}

/*
 * Shows one status line of text centred in a box whose width is capped per screen metric and whose
 * top and bottom margins leave room for an icon-sized height. Setting sticker restyles the single
 * child text view through updateStatus, which init also runs so the default PROGRESS style applies
 * from the start. onMeasure fits the text inside the capped width minus item padding, and onLayout
 * repeats the same padding and icon-height insets in dp before centring the measured text in what
 * is left.
 */
package idpoint.impl_window.common.view.task

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.statusColor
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

import kotlin.math.max

internal class TaskStatusMessageView(context: Context) : ViewGroup(context) {
    private val textView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    var text: String?
        get() = textView.text?.toString()

        set(value) {
            textView.text = value
        }

    var sticker: Sticker = Sticker.PROGRESS
        set(sticker) {
            field = sticker
            updateStatus()
        }

    init {
        addView(textView)
        updateStatus()
    }

    /**
     * The colour is set after the appearance so that it overrides any text colour the appearance
     * style carries; swapping the two calls would let the style's colour win.
     */
    private fun updateStatus() {
        val resId = context.stickerTextAppearance(sticker)
        textView.setTextAppearance(resId)
        textView.setTextColor(context.stickerTextColor(sticker))
    }

    /**
     * Only READY gets the larger headline style, and all other stickers share the medium style;
     * the when lists every value, so it needs no else branch.
     */
    private fun Context.stickerTextAppearance(sticker: Sticker): Int =
        when (sticker) {
            Sticker.BLANK,
            Sticker.CANCEL,
            Sticker.DISABLE,
            Sticker.FAILURE,
            Sticker.PROGRESS,
            Sticker.WAIT -> android.R.style.TextAppearance_Material_Medium

            Sticker.READY -> android.R.style.TextAppearance_Material_Headline
        }

    /**
     * READY uses the MASTER text colour, CANCEL and FAILURE use the NONE status colour, and BLANK,
     * DISABLE, PROGRESS and WAIT use the SLAVE text colour.
     */
    private fun Context.stickerTextColor(sticker: Sticker): Int =
        when (sticker) {
            Sticker.BLANK -> this.textColor(TextColor.SLAVE)
            Sticker.CANCEL -> this.statusColor(StatusColor.NONE)
            Sticker.DISABLE -> this.textColor(TextColor.SLAVE)
            Sticker.FAILURE -> this.statusColor(StatusColor.NONE)
            Sticker.PROGRESS -> this.textColor(TextColor.SLAVE)
            Sticker.READY -> this.textColor(TextColor.MASTER)
            Sticker.WAIT -> this.textColor(TextColor.SLAVE)
        }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val metric = (context as SceneContext).metric

        // Maximum width of the message block for the current metric
        var childWidth = context.dpToPx(
            when (metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            },
        )

        // Всё не помещается? Урезаем до макимума!
        val availableWidth = max(measuredWidth - (paddingLeft + paddingRight), 0)

        // With a NORMAL metric the cap is 320 dp converted to pixels; if the parent offers less
        // than that after padding, the smaller available width is used instead, and that width is
        // never below zero.
        if (availableWidth <= childWidth) {
            childWidth = availableWidth
        }

        val availableHeight = max(measuredHeight - (paddingTop + paddingBottom), 0)

        val itemPadding = context.layoutFormItemPadding
        val itemHorzMargin = itemPadding.width

        val stickerIconSize = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        // The vertical margin is the item padding height plus the icon height in pixels, and it is
        // reserved both above and below the text; for example, a NORMAL metric adds 14 dp to each
        // side.
        val itemVertMargin = itemPadding.height + context.dpToPx(stickerIconSize).height

        val childWidthSpec = makeAtMostMeasureSpec(
            childWidth - (itemHorzMargin + itemHorzMargin),
        )

        val childHeightSpec = makeAtMostMeasureSpec(
            availableHeight - (itemVertMargin + itemVertMargin),
        )

        textView.measure(childWidthSpec, childHeightSpec)

        // The view's own height hugs the measured text plus both vertical margins, so a short
        // message gives a short view rather than one that fills availableHeight.
        val childHeight = itemVertMargin + textView.measuredHeight + itemVertMargin

        val measuredWidth0 = (paddingLeft + childWidth + paddingRight)
        val measuredHeight0 = (paddingTop + childHeight + paddingBottom)

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth0, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight0, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Compute frame area
        val rect = DPRect(
            0f, 0f,
            context.pxToDp(width),
            context.pxToDp(height),
        )

        // Works in dp: the pixel bounds are converted, then inset by padding and by item padding
        // whose height is grown by the icon height, which mirrors the margins reserved in
        // onMeasure.
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            )
        )

        val metric = (context as SceneContext).metric

        val stickerIconSize = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        val itemPadding = metric.layoutFormItemPadding
        itemPadding.height += stickerIconSize.height

        rect.inset(itemPadding)

        val textSize = DPSize(
            context.pxToDp(textView.measuredWidth),
            context.pxToDp(textView.measuredHeight),
        )

        val textRect = rect.copy(textSize)

        // The text frame starts at the inset rect's origin with the measured text size and is then
        // shifted by half the leftover space on each axis; for example, 200 dp of text in a 300 dp
        // rect moves 50 dp to the right.
        textRect.originX += (rect.sizeWidth - textRect.sizeWidth) / 2f
        textRect.originY += (rect.sizeHeight - textRect.sizeHeight) / 2f

        textView.layout(textRect)
    }
}

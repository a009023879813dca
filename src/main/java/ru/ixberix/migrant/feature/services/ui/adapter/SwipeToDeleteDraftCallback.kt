/*
 * Lets a drafts-list row be swiped left to reveal a delete area with an icon above a label, and
 * asks for confirmation before anything is deleted. onSwiped only opens the dialog. The removal
 * belongs to the callback, which gets the Draft and its position once the user confirms. However
 * the dialog closes, the row is rebound so the swiped view returns.
 */
package ru.ixberix.migrant.feature.services.ui.adapter

import android.graphics.Canvas
import android.graphics.Rect

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ru.ixberix.migrant.feature.services.domain.Draft
import ru.ixberix.migrant.feature.services.domain.DraftListContent
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.callbacks.SimpleLeftSwipeCallback

internal class SwipeToDeleteDraftCallback(
    private val adapter: DraftsAdapter,
    private val callback: (Draft, Int) -> Unit,
) : SimpleLeftSwipeCallback() {

    override fun isSwipeActive(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Every row can be swiped, including rows that are not Draft. buildAlert then ignores
        // confirmation for those rows.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        buildAlert(viewHolder, callback)
    }

    /**
     * Resource ids for the base callback's revealed area: icon, label, text size, background
     * colour, corner radius, margins and the row's own background.
     */
    override val swipeIconRes = ru.obvera.uikit.R.drawable.ic_trashcan

    override val swipeTextRes = R.string.delete

    override val swipeTextSize = R.dimen.gu_text_size_callout

    override val swipeBackgroundColorRes: Int
        get() = R.color.red_orange_rtl

    override val cornersBackground: Int
        get() = R.dimen.corner12

    override val marginStartRes: Int
        get() = R.dimen.padding24

    override val marginVerticalRes: Int
        get() = R.dimen.padding10

    override val itemBackgroundDrawableRes: Int
        get() = ru.ixberix.migrant.feature.services.R.drawable.shape_item_draft_background

    override fun drawIconAndText(canvas: Canvas, dX: Float, viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        val textPaint = getTextPaint()

        val text = drawParams.text
        val textHeightBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textHeightBounds)
        val textWidth = textHeightBounds.width()
        val textHeight = textHeightBounds.height()

        val drawable = drawParams.icon
        val iconHeight = drawable?.intrinsicHeight ?: 0
        val iconWidth = drawable?.intrinsicWidth ?: 0

        val marginStart = drawParams.marginStart
        val marginVertical = drawParams.marginVertical

        // This is the leftmost offset for the content: the label width plus marginStart. With
        // marginStart 24 and a 60 px label it is -84, so a drag of -200 is clamped to -84, while a
        // drag of -40 stays -40.
        val xTranslation = (marginStart + textWidth) * -1f

        val dXValue = if (dX > xTranslation) dX else xTranslation

        // Top of the icon, chosen so the block of icon, gap and text is centred vertically. For
        // example, top 100, height 120, icon 24, text 16 and gap 10 give 100 + 35 = 135, so the
        // icon spans 135 to 159.
        val textCreationPoint = (itemView.top.toFloat() +
            (itemView.height - iconHeight - textHeight - marginVertical).toFloat() / 2).toInt()

        val drawableXCenter = itemView.right + dXValue + textPaint.measureText(
            text
        ) / 2 // horizontal center of the text

        val drawableLeft = (drawableXCenter - iconWidth / 2).toInt()
        val drawableRight = (drawableXCenter + iconWidth / 2).toInt()

        val drawableTop = textCreationPoint
        val drawableBottom = drawableTop + iconHeight

        // A missing icon counts as zero size and is not drawn, so the label alone is centred.
        drawable?.setBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
        drawable?.draw(canvas)
        // The y value is the baseline, placed the gap plus the text height below the icon. In the
        // example above it is 159 + 10 + 16 = 185, the bottom of the centred block.
        canvas.drawText(
            /* text = */ text,
            /* x = */ itemView.right + dXValue,
            /* y = */ textHeight + marginVertical + drawableBottom.toFloat(),
            /* paint = */ textPaint
        )
    }

    private fun buildAlert(viewHolder: RecyclerView.ViewHolder, action: (Draft, Int) -> Unit) {
        val resources = viewHolder.itemView.resources
        AlertDialog.Builder(viewHolder.itemView.context, R.style.AlertDialogTheme)
            .setTitle(resources.getString(R.string.order_draft_alert_title))
            .setMessage(R.string.order_draft_alert_message)
            .setPositiveButton(resources.getString(R.string.order_draft_alert_confirm)) { _, _ ->
                (this.adapter.getItem(viewHolder.adapterPosition) as? Draft)?.let {
                    // The position is read again at confirm time, and the action is skipped if
                    // that row is not a Draft.
                    action.invoke(it, viewHolder.adapterPosition)
                }
            }
            .setNegativeButton(resources.getString(R.string.order_draft_alert_close), null)
            .setOnDismissListener {
                // Runs on confirm, cancel and back press alike. Rebinding the row draws it back in
                // place after the swipe.
                this.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }
            .create()
            .show()
    }
}

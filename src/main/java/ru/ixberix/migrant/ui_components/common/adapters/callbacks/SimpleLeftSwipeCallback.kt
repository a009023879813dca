/*
 * Draws and handles a left swipe on a list item. While the row is dragged left it paints a
 * background strip, then an icon centred above a text label, in the gap the row leaves at its
 * right edge. The reported width of that gap lets a click on the revealed part act like a finished
 * swipe. It reads the drawParams that attachToRecyclerView builds, so that call must come before
 * any drawing.
 */
package ru.ixberix.migrant.ui_components.common.adapters.callbacks

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleLeftSwipeCallback : SimpleSwipeCallback(ItemTouchHelper.LEFT) {

    /**
     * The parent does nothing; a click on the left part is passed to onSwiped as if the row had
     * been swiped all the way left.
     */
    override fun onClickBySwipedPart(viewHolder: RecyclerView.ViewHolder, isLeftPartClicked: Boolean) {
        super.onClickBySwipedPart(viewHolder, isLeftPartClicked)
        if (isLeftPartClicked) {
            onSwiped(viewHolder, ItemTouchHelper.LEFT)
        }
    }

    /**
     * The action area is as wide as the wider of the text and the icon, plus marginStart on each
     * side; for example, text 60 px, icon 24 px and margin 16 px give max(60, 24) + 32 = 92.
     */
    override fun getWidthPartSwipe(recyclerView: RecyclerView): Float {
        val text = drawParams.text
        val paintText = getTextPaint()
        val bounds = Rect()
        paintText.getTextBounds(text, 0, text.length, bounds)

        return Math.max(bounds.width(), drawParams.icon?.intrinsicWidth ?: 0) + drawParams.marginStart * 2
    }

    /**
     * Draws the background of the swipe action, revealed at the right edge of the item
     * dX is the horizontal offset of the item
     */
    protected override fun drawBackground(
        canvas: Canvas,
        dX: Float,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // cornerBackground is 0f when no corner resource is set, and that value picks the square
        // drawRect branch below.
        val radius = drawParams.cornerBackground
        val leftOffset = drawParams.swipeContentOffsetLeft
        val view = viewHolder.itemView
        // The left edge is the row's shifted right edge (right + dX), moved a further 2 * radius +
        // leftOffset to the left, so the strip starts under the moved row. For right = 1080, dX =
        // -92 and radius = 8, that gives 972.
        val background = RectF(
            view.right + dX - 2 * radius - leftOffset, view.top.toFloat(),
            view.right.toFloat(), view.bottom.toFloat()
        )
        val paintBackground = getBackgroundPaint()
        if (radius == 0f) {
            canvas.drawRect(background, paintBackground)
        } else {
            canvas.drawRoundRect(background, radius, radius, paintBackground)
        }
    }

    protected override fun drawIconAndText(canvas: Canvas, dX: Float, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView
        val title = drawParams.text
        val paintText = getTextPaint()
        val textBounds = Rect()
        paintText.getTextBounds(title, 0, title.length, textBounds)
        val textHeight = textBounds.height()

        val icon = drawParams.icon
        val iconWidth = icon?.intrinsicWidth ?: 0
        val iconHeight = icon?.intrinsicHeight ?: 0

        val horizontalMargin = drawParams.marginStart
        val verticalMargin = drawParams.marginVertical

        // Рассчитываем, куда поставить картинку
        val iconTop = (view.top + (view.height - iconHeight - textHeight - verticalMargin) / 2).toInt()
        // The icon is centred on the middle of the text line. That middle is at the strip start
        // (right + dX + margin) plus half the measured text width, and the icon spans half its
        // width to each side of it.
        val iconLeft = (view.right + dX + horizontalMargin + paintText.measureText(title) / 2 - iconWidth / 2).toInt()
        val iconRight = (view.right + dX + horizontalMargin + paintText.measureText(title) / 2 + iconWidth / 2).toInt()
        val iconBottom = iconTop + iconHeight

        // Формируем прямоугольную границу для конкретной иконки на слайде
        icon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        icon?.draw(canvas)

        // The text starts at the same x as the strip content. Its baseline sits verticalMargin
        // plus the text height below the icon, so the text fills the rest of the centred block.
        canvas.drawText(title, view.right + dX + horizontalMargin, iconBottom + verticalMargin + textHeight, paintText)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
        actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Extra content is painted only during a swipe, only when the row moves left (negative
        // dX), and only while the holder still has an adapter position; NO_POSITION is -1.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0 && viewHolder.adapterPosition > -1) {
            drawBackground(c, dX, viewHolder)
            drawIconAndText(c, dX, viewHolder)
        }
        // The parent call is made in every case, because it applies the dX/dY translation to the
        // row itself.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

}

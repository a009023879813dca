package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.itemDecoration

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedBanner
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedError
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FeedListWidgetAdapter

/**
 * Декоратор FeedList - рисует разделители
 * между элементами, кроме баннеров и
 * предпоследнего элемента, если последний
 * элемент является ошибкой.
 * */
class FeedListItemDecoration(
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    /**
     * Список константных значений
     * */
    companion object {
        private const val ZERO = 0
    }

    /**
     * Логика рисования полос
     * */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter there are no positions to look up, so nothing is drawn.
        parent.adapter?.let { adapter ->
            // Перебираем видимые элементы recycleView
            parent.children.forEach loop@{ view ->
                val childAdapterPosition = parent.getChildAdapterPosition(view)

                if (childAdapterPosition == -1) {
                    return
                }
                (adapter as? FeedListWidgetAdapter)?.let{ feedAdapter ->
                    // Является ли текущий элемент предпоследним
                    val isPreviousLastItem = childAdapterPosition == feedAdapter.itemCount - 2
                    // Является ли последний элемент адаптера ошибкой
                    val isLastItemError = isLastItemError(feedAdapter)
                    // Является ли текущий элемент баннером
                    val isCurrentItemBanner = isBannerItem(feedAdapter, childAdapterPosition)
                    // Является ли следующий элемент баннером
                    val isNextItemBanner = isNextItemBanner(feedAdapter, childAdapterPosition)

                    // Если предпоследний элемент стоит перед ошибкой, или для баннера оставляем нулевые границы
                    if ((isPreviousLastItem && isLastItemError) || isCurrentItemBanner || isNextItemBanner){
                        // The divider is one shared drawable, so its bounds are reset to empty
                        // here; otherwise the draw call below would repeat the previous child's
                        // rectangle.
                        divider.setBounds(
                            ZERO,
                            ZERO,
                            ZERO,
                            ZERO
                        )
                    } else { // Или добавляем разделение между элементами
                        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                        val bottomWithMargin = view.bottom + layoutParams.bottomMargin
                        // Strip just below the bottom margin, inside the horizontal padding.
                        // Example: bottom 300, margin 8, intrinsic height 2 gives top 308 and
                        // bottom 310.
                        divider.setBounds(
                            parent.paddingLeft,
                            (view.bottom + layoutParams.bottomMargin),
                            parent.width - parent.paddingRight,
                            (bottomWithMargin + divider.intrinsicHeight)
                        )
                    }
                    // Called in both branches; with empty bounds nothing visible is drawn.
                    divider.draw(canvas)
                }
            }
        }
    }

    /**
     * Any getItem failure becomes null, which is not a FeedError; with an empty adapter the index
     * is -1 and the check is false.
     */
    private fun isLastItemError(adapter: FeedListWidgetAdapter) =
        runCatching {  adapter.getItem(adapter.itemCount - 1) }
            .getOrNull() is FeedError

    private fun isBannerItem(adapter: FeedListWidgetAdapter, childAdapterPosition: Int) =
        runCatching {adapter.getItem(childAdapterPosition)}.getOrNull() is FeedBanner

    /**
     * For the last item the next index equals itemCount and has no item; runCatching turns a
     * failure there into false.
     */
    private fun isNextItemBanner(adapter: FeedListWidgetAdapter, childAdapterPosition: Int) =
        runCatching {adapter.getItem(childAdapterPosition + 1)}.getOrNull() is FeedBanner
}

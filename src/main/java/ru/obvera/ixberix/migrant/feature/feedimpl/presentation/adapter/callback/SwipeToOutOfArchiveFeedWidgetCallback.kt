/*
 * Configures a left swipe that returns archived Feed items to the feed. It shows a green
 * background with the archive-out icon and label. isSwipeActive applies the same id and draft-type
 * checks as the archive swipe, but it requires the archive flag to be set. onSwiped looks the item
 * up by adapter position and runs callback and then isSwipeActiveAction only when a Feed is found
 * there. All state is read from adapter.items at the time of each call.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.callback

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.callbacks.SimpleLeftSwipeCallback
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FeedListWidgetAdapter

/**
 * [SimpleLeftSwipeCallback] с настроенным конфигом для возврата элементов ленты из архива.
 *
 * @property adapter адаптер, элементы которой обрабатываются.
 * @property callback коллбэк обработки при свайпе.
 * @property isSwipeActiveAction дополнительные действия в случае, если свайп считается допустимым.
 * @property backgroundItem ресурс фона элемента **(по умолчанию - стандартный ресурс)**.
 *
 * @see SimpleLeftSwipeCallback
 * @see FeedListWidgetAdapter
 * */

internal class SwipeToOutOfArchiveFeedWidgetCallback(
    private val adapter: FeedListWidgetAdapter,
    private val callback: (item: Feed, position: Int) -> Unit,
    private val isSwipeActiveAction: () -> Unit,
    @DrawableRes private var backgroundItem: Int = R.drawable.shape_default_item_background,
) : SimpleLeftSwipeCallback() {

    /**
     * This is built once from CounterType.DRAFT_COUNTERS. Draft-type items are never offered a
     * restore swipe.
     */
    private val bannedTypes = buildList<CounterType>() {
        addAll(CounterType.DRAFT_COUNTERS)
    }

    override val swipeContentOffsetLeft: Int
        get() = R.dimen.padding8

    override val itemBackgroundDrawableRes: Int
        get() = backgroundItem

    override val swipeBackgroundColorRes: Int
        get() = ru.obvera.uikit.R.color.green_success

    override val swipeIconRes: Int
        get() = ru.obvera.uikit.R.drawable.ic_archive_out

    override val swipeTextRes: Int
        get() = ru.ixberix.migrant.feature.feedimpl.R.string.feed_action_out_of_archive

    override val marginStartRes: Int
        get() = ru.obvera.uikit.R.dimen.padding16

    override val marginVerticalRes: Int
        get() = ru.ixberix.migrant.ui_components.R.dimen.padding_half

    override fun isSwipeActive(viewHolder: RecyclerView.ViewHolder): Boolean {
        // A position outside the list, such as NO_POSITION for an unbound holder, yields null, and
        // null or any item that is not a Feed disables the swipe.
        return when (val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition)) {
            is Feed -> {
                // Despite its name, this only combines the id and type checks. For example, id 0
                // with a type outside the banned list passes, and a negative id fails.
                val isEligibleToArchive = (item.id >= 0).and(bannedTypes.contains(item.type).not())
                // An archived item passes this check, while a live item fails. For a given item,
                // the archive and restore callbacks therefore accept opposite flag values.
                isEligibleToArchive.and(item.archive)
            }

            else -> false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read again here because the row may have shifted since isSwipeActive
        // ran.
        val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition)
        if (item is Feed) {
            // callback receives the item together with its position at swipe time, and
            // isSwipeActiveAction runs only after it. Neither runs when no Feed is found.
            callback.invoke(item, viewHolder.bindingAdapterPosition)
            isSwipeActiveAction.invoke()
        }
    }
}

/*
 * Configures a left swipe on feed list rows that moves a Feed item into the archive. The getters
 * supply the resources that SimpleLeftSwipeCallback shows behind the row: a gray background, the
 * archive-in icon and label, and the margins. isSwipeActive decides for each row whether the swipe
 * is allowed. onSwiped looks the item up again by adapter position before passing it to callback.
 * Both methods read adapter.items at the moment they are called, so they see the current list
 * rather than a snapshot.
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
 * [SimpleLeftSwipeCallback] с настроенным конфигом для архивации элементов ленты.
 *
 * @property adapter адаптер, элементы которой обрабатываются.
 * @property callback коллбэк обработки при свайпе.
 * @property isSwipeActiveAction дополнительные действия в случае, если свайп считается допустимым.
 * @property backgroundItem ресурс фона элемента **(по умолчанию - стандартный ресурс)**.
 *
 * @see SimpleLeftSwipeCallback
 * @see FeedListWidgetAdapter
 * */
internal class SwipeToArchiveFeedWidgetCallback(
    private val adapter: FeedListWidgetAdapter,
    private val callback: (item: Feed, position: Int) -> Unit,
    private val isSwipeActiveAction: () -> Unit,
    @DrawableRes private var backgroundItem: Int = R.drawable.shape_default_item_background,
) : SimpleLeftSwipeCallback() {

    /**
     * This list is filled once from CounterType.DRAFT_COUNTERS when the callback is built. Items
     * of any type in it can never be archived by swipe.
     */
    private val bannedTypes = buildList<CounterType>() {
        addAll(CounterType.DRAFT_COUNTERS)
    }

    /**
     * These getters return resource ids from the R classes, not resolved sizes or colors.
     */
    override val swipeContentOffsetLeft: Int
        get() = ru.obvera.uikit.R.dimen.padding8

    override val itemBackgroundDrawableRes: Int
        get() = backgroundItem

    override val swipeBackgroundColorRes: Int
        get() = ru.obvera.uikit.R.color.gray_1

    override val swipeIconRes: Int
        get() = ru.obvera.uikit.R.drawable.ic_archive_in

    override val swipeTextRes: Int
        get() = ru.ixberix.migrant.feature.feedimpl.R.string.feed_action_archive

    override val marginStartRes: Int
        get() = ru.obvera.uikit.R.dimen.padding16

    override val marginVerticalRes: Int
        get() = ru.ixberix.migrant.ui_components.R.dimen.padding_half

    override fun isSwipeActive(viewHolder: RecyclerView.ViewHolder): Boolean {
        // getOrNull returns null when the position is out of range, for example NO_POSITION (-1)
        // for a holder that is no longer bound. That case, and any item that is not a Feed, falls
        // to else and disables the swipe.
        return when (val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition)) {
            is Feed -> {
                // For example, id 5 with a type outside the banned list gives true, while id -1
                // gives false whatever the type.
                val isEligibleToArchive = (item.id >= 0).and(bannedTypes.contains(item.type).not())
                // Only items that are not yet archived qualify. The out-of-archive callback
                // requires the opposite flag.
                isEligibleToArchive.and(item.archive.not())
            }

            else -> false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This runs before the lookup, so it fires even when no Feed is found and callback is
        // skipped.
        isSwipeActiveAction.invoke()

        val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition)
        if (item is Feed) callback.invoke(item, viewHolder.bindingAdapterPosition)
    }

}

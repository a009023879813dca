package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.callback

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.callbacks.SimpleLeftSwipeCallback
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FeedListWidgetAdapter

/**
 * [SimpleLeftSwipeCallback] с настроенным конфигом для удаления драфтов.
 *
 * @property adapter адаптер, элементы которой обрабатываются.
 * @property callback коллбэк обработки при свайпе.
 * @property closeAction действие, выполняемое при закрытии AlertDialog.
 * @property onSwipedAction дополнительные действия с элементом при его свайпе.
 * @property backgroundItem ресурс фона элемента **(по умолчанию - стандартный ресурс)**.
 *
 * @see SimpleLeftSwipeCallback
 * @see FeedListWidgetAdapter
 * */
internal class SwipeToDeleteDraftWidgetCallback(
    private val adapter: FeedListWidgetAdapter,
    private val callback: (item: Feed, position: Int) -> Unit,
    private val closeAction: () -> Unit,
    private val onSwipedAction: (item: Feed) -> Unit,
    @DrawableRes private var backgroundItem: Int = R.drawable.shape_default_item_background
) : SimpleLeftSwipeCallback() {

    /**
     * Only these two draft types can be swiped to delete. Every other type stays fixed.
     */
    private val allowedTypes = listOf(CounterType.DRAFT, CounterType.KND_APPEAL_DRAFT)

    override val swipeContentOffsetLeft: Int
        get() = R.dimen.padding8

    override val itemBackgroundDrawableRes: Int
        get() = backgroundItem

    override val swipeBackgroundColorRes: Int
        get() = ru.ixberix.migrant.feature.feedimpl.R.color.feed_action_delete_background

    override val swipeIconRes: Int
        get() = ru.obvera.uikit.R.drawable.ic_trashcan

    override val swipeTextRes: Int
        get() = ru.ixberix.migrant.feature.feedimpl.R.string.feed_action_delete

    override val marginStartRes: Int
        get() = R.dimen.padding24

    override val marginVerticalRes: Int
        get() = R.dimen.padding10

    /**
     * An unresolved position (-1) or a non-Feed item gives null or another type, so swiping is
     * disabled.
     */
    override fun isSwipeActive(viewHolder: RecyclerView.ViewHolder): Boolean {
        return when (val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition)) {
            is Feed -> allowedTypes.contains(item.type)
            else -> false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // дополнительное подтверждение удаления элемента
        viewHolder.buildAlert(callback, closeAction, onSwipedAction)
    }

    /**
     * Дополнительное уточнения перед удалением записи из списка с помощью [AlertDialog]
     * с возможностью настройки действий при закрытии/подтверждении действия.
     *
     * @receiver ViewHolder элемента, для которого отображается диалог.
     *
     * @param action действие, выполняемое при положительном ответе.
     * @param closeAction действие, выполняемое при закрытии.
     * @param onSwipedAction дополнительные действия с элементом при его свайпе.
     */
    private fun RecyclerView.ViewHolder.buildAlert(
        action: (item: Feed, position: Int) -> Unit,
        closeAction: () -> Unit,
        onSwipedAction: (item: Feed) -> Unit
    ) {
        // The item is resolved once, when the dialog opens. onSwipedAction runs before the dialog
        // is shown, whatever the user answers next.
        val item = adapter.items.getOrNull(bindingAdapterPosition)
        if (item is Feed) {
            onSwipedAction.invoke(item)
        }
        val res = this.itemView.resources
        AlertDialog.Builder(this.itemView.context, R.style.AlertDialogTheme).apply {
            setTitle(res.getString(ru.ixberix.migrant.feature.feedimpl.R.string.order_draft_alert_title))
            setMessage(ru.ixberix.migrant.feature.feedimpl.R.string.order_draft_alert_message)
            // Deletes the item captured at swipe time. bindingAdapterPosition is read when the
            // button is pressed, so it reflects the list at that moment, not at swipe time.
            setPositiveButton(res.getString(ru.ixberix.migrant.feature.feedimpl.R.string.order_draft_alert_confirm)) { _, _ ->
                if (item is Feed) action.invoke(item, bindingAdapterPosition)
            }
            setNegativeButton(res.getString(ru.ixberix.migrant.feature.feedimpl.R.string.order_draft_alert_cancel_title)) { _, _ ->
                // при неположительном ответе обязательно возвращаем перемотанный элемент на его место
                closeAction.invoke()
                // Rebinding the holder makes the swiped-out view draw back in its normal position.
                adapter.notifyItemChanged(bindingAdapterPosition)
            }
            setOnCancelListener {
                closeAction.invoke()
                adapter.notifyItemChanged(bindingAdapterPosition)
            }
        }.create().show()
    }

}

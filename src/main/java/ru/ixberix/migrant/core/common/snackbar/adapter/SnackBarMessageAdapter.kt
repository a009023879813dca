/*
 * Lists snackbar messages grouped by icon, with a delimiter row between groups. addMessage stores
 * each message under its icon in groupedItems and schedules its automatic removal on a main-thread
 * handler. updateItems then rebuilds the flat list, ordering groups by the ordinal of the matching
 * SnackBarTypeMessage. A removal from either the timer or a holder's close button cancels the
 * message's pending timer, drops it and rebuilds the list. Removing the last remaining row also
 * calls hideSnackBar and empties everything.
 */
package ru.ixberix.migrant.core.common.snackbar.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import ru.ixberix.migrant.core.common.databinding.ItemSnackbarMessageBinding
import ru.ixberix.migrant.core.common.databinding.ItemSnackbarMessageDelimiterBinding
import ru.ixberix.migrant.core.common.snackbar.SnackBarItem
import ru.ixberix.migrant.core.common.snackbar.SnackBarMessage
import ru.ixberix.migrant.core.common.snackbar.SnackBarMessageDelimiter
import ru.ixberix.migrant.core.common.snackbar.SnackBarTypeMessage
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.core.presentation.adapter.SnackBarMessageViewHolder

/**
 * Адаптер для [SnackBarMessage]
 * @param hideSnackBar скрыть снек бар
 */
class SnackBarMessageAdapter(private val hideSnackBar: () -> Unit) :
    BaseVBAdapter<BaseViewHolder<SnackBarItem>, SnackBarItem>() {

    /**
     * Хендлер для отложенного закрытия сообщений
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Группировка сообщений
     */
    private var groupedItems = mutableMapOf<Int, MutableList<SnackBarMessage>>()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Anything that is not a SnackBarMessage, such as the delimiter object, gets the delimiter
        // type.
        return if (item !is SnackBarMessage) VIEW_TYPE_DELIMITER else VIEW_TYPE_MESSAGE
    }

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<SnackBarItem> {
        val binding =
            ItemSnackbarMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SnackBarMessageViewHolder(binding) { position: Int ->
            getItems().getOrNull(position)?.apply {
                if (this is SnackBarMessage) {
                    removeItem(this)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SnackBarItem>, position: Int) {
        (getItems()[position] as? SnackBarMessage)?.apply {
            if (reversed) {
                isFirstInGroup = groupedItems[icon]?.lastOrNull() == this
            } else {
                isFirstInGroup = groupedItems[icon]?.firstOrNull() == this
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<SnackBarItem> = when (viewType) {
        // View type 0 gives a message holder, and any other value gives a delimiter holder.
        VIEW_TYPE_MESSAGE -> takeViewHolder(parent)
        else -> {
            val binding = ItemSnackbarMessageDelimiterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SnackBarMessageDelimiterViewHolder(binding)
        }
    }

    /**
     * Добавить сообщение
     */
    fun addMessage(message: SnackBarMessage, reversed: Boolean = false) {
        val messages = groupedItems[message.icon].orEmpty().toMutableList()
        // A message already in its group is ignored completely: no timer is set and the list is
        // not rebuilt.
        if (!messages.contains(message)) {
            closeMessageDelayed(message)

            messages.add(message)
            groupedItems[message.icon] = messages

            updateItems(reversed)
        }
    }

    private fun closeMessageDelayed(message: SnackBarMessage) {
        val delayMilliSecond = getDelayMillisecond(message.duration).toLong()
        if (delayMilliSecond > 0) {
            val runnable: Runnable = Runnable {
                removeItem(message)
            }
            mHandler.postDelayed(runnable, delayMilliSecond)
            // The runnable is stored on the message so that removeItem and clearAll can cancel it.
            message.closeAction = runnable
        }
    }

    private fun removeItem(item: SnackBarMessage) {
        item.closeAction?.let { mHandler.removeCallbacks(it) }

        // An itemCount of 1 means this message is the only row. The snackbar is hidden and
        // everything is cleared; the group lookup below then finds nothing, so no rebuild follows.
        val isNeedToRemoveAll = itemCount == MIN_COUNT_ITEMS
        if (isNeedToRemoveAll) {
            hideSnackBar()
            groupedItems.clear()
            getItems().clear()
        }

        groupedItems[item.icon]?.let { messages ->
            messages.remove(item)
            // Empty groups are dropped so that their key, and the delimiter before them, disappear
            // from the list.
            if (messages.isEmpty()) groupedItems.remove(item.icon)

            // Rebuilds use the default reversed value of false, so removals always go through
            // setupItems.
            updateItems()
        }
    }

    private fun updateItems(reversed: Boolean = false) {
        /**
         * Проверка потребности разделителя между сообщениями
         */
        fun isDelimiterNeeded(currentItems: List<SnackBarItem>, messages: List<SnackBarMessage>) =
            currentItems.isNotEmpty() && messages.isNotEmpty()

        val messageList = mutableListOf<SnackBarItem>()
        val groupKeys = getGroupMessage()

        if (groupedItems.isNotEmpty()) {
            groupKeys.forEach { iconType ->
                val groupedMessages = groupedItems[iconType].orEmpty()

                // A delimiter goes only between non-empty groups. For example, INFO [a, b] and
                // WARN [c] give [a, b, delimiter, c].
                if (isDelimiterNeeded(messageList, groupedMessages)) {
                    messageList.add(SnackBarMessageDelimiter)
                }
                messageList.addAll(groupedMessages)
            }
        }

        if (reversed.not()) {
            setupItems(messageList)
        } else {
            setupReversedItems(messageList)
        }
    }

    private fun setupReversedItems(items: List<SnackBarItem>) {
        // The insert-or-remove notification is chosen by comparing the new size with the current
        // item count before the items are replaced; notifyDataSetChanged then refreshes every row.
        val callback: () -> Unit = if (items.size > itemCount) {
            { notifyItemInserted(itemCount - 1) }
        } else {
            { notifyItemRemoved(itemCount - 1) }
        }

        setItems(mutableListOf())
        getItems().addAll(items)
        callback()
        notifyDataSetChanged()
    }

    /**
     * Получить группировку сообщений
     */
    private fun getGroupMessage(): List<Int> {
        // Icons without a matching type sort last with Int.MAX_VALUE; sortedBy keeps insertion
        // order among equal keys.
        return groupedItems.keys.sortedBy { SnackBarTypeMessage.getByIcon(it)?.ordinal ?: Int.MAX_VALUE }
    }

    /**
     * Очистить все элементы адаптера
     * Удаляет все отложенные задачи
     */
    fun clearAll() {
        // Pending timers are cancelled first, so they cannot later remove messages that no longer
        // exist. hideSnackBar is not called.
        getItems().forEach {
            (it as? SnackBarMessage)?.apply {
                closeAction?.let { action -> mHandler.removeCallbacks(action) }
            }
        }
        getItems().clear()
        groupedItems.clear()
    }

    /**
     * Получение задержки до автоматического закрытия сообщения
     */
    private fun getDelayMillisecond(duration: Int): Int {
        // The Snackbar constants map to fixed delays, and any other value is taken as
        // milliseconds. For example, LENGTH_SHORT gives 1500 and 4000 gives 4000.
        // LENGTH_INDEFINITE gives 0, and no timer is set for 0 or less.
        return when (duration) {
            Snackbar.LENGTH_INDEFINITE -> WITHOUT_DELAY
            Snackbar.LENGTH_SHORT -> SHORT_DELAYED
            Snackbar.LENGTH_LONG -> LONG_DELAY
            else -> duration
        }
    }

    companion object {
        /**
         * Количество элементов, при удалении последнего из которых снекбар скрывается
         */
        private const val MIN_COUNT_ITEMS = 1

        /**
         * Тип сообщения
         */
        private const val VIEW_TYPE_MESSAGE = 0

        /**
         * Тип разделителя сообщений
         */
        private const val VIEW_TYPE_DELIMITER = 1

        /**
         * Delays in milliseconds.
         */
        private const val SHORT_DELAYED = 1500
        private const val LONG_DELAY = 2750
        private const val WITHOUT_DELAY = 0
    }
}

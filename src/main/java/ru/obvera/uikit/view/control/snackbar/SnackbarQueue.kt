package ru.obvera.uikit.view.control.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

/** Очередь показа снэкбаров */
open class SnackbarQueue<T : BaseTransientBottomBar<T>> : SnackbarQueueInterface<SnackbarConfig<T>> {
    /** Флаг, показывается ли в данный момент снэкбар или нет */
    private var isItemShowing = false

    /**
     * Holds pending items only. The one on screen has already been removed.
     */
    private var queueItems: MutableList<SnackbarConfig<T>> = mutableListOf()

    /** Добавить элемент в очередь */
    override fun add(item: SnackbarConfig<T>) {
        add(item, queueItems.size)

        // While a bar is showing, the new item waits for the dismiss callback.
        if (isItemShowing) return

        // The flag is set before showing so a nested add cannot start a second bar.
        isItemShowing = true
        showSnackbar()
    }

    /** Добавить элемент в очередь на конкретное место
     *
     * @param index порядковый номер в очереди
     */
    override fun add(item: SnackbarConfig<T>, index: Int) {
        // Index 0 makes the item next. Indices outside 0..size throw.
        queueItems.add(index, item)
    }

    /** Удалить элемент из очереди по тэгу
     *
     * @param tag тэг удаляемого элемента
     * @return удалил или не удалил получилось
     */
    override fun removeByTag(tag: String): Boolean {
        // Tags are not unique, so every match is removed.
        return queueItems.removeIf { it.tag == tag }
    }

    /** Заменить элемент в очереди по тэгу
     *
     * @param item новый элемент
     * @param tag тэг заменяемого элемента в очереди
     */
    override fun setByTag(item: SnackbarConfig<T>, tag: String) {
        // Only the first match is replaced. An unknown tag is ignored.
        val index = queueItems.indexOfFirst { it.tag == tag }
        if (index != -1) {
            queueItems[index] = item
        }
    }

    /** Вернуть индекс элемента в очереди
     *
     * @param tag тэг искомого объекта
     * @return позиция искомого объекта в очереди
     */
    override fun getIndexByTag(tag: String): Int {
        return queueItems.indexOfFirst { it.tag == tag }
    }

    /** Вернуть все элементы из текущей очереди */
    override fun getAll(): Collection<SnackbarConfig<T>> {
        return queueItems
    }

    /** Удалить все элементы из очереди */
    override fun clearAll() {
        queueItems.clear()
    }

    /** Вернуть размер очереди */
    override fun size(): Int {
        return queueItems.size
    }

    /** Показывает следующий снэкбар из очереди после скрытия предыдущего */
    private fun showSnackbar() {
        if (queueItems.isEmpty()) {
            isItemShowing = false
        } else {
            // Items are shown first in, first out. Once removed, an item can no longer be found by
            // tag.
            val snackbar = queueItems.removeAt(0)
            snackbar.snackbar
                .addCallback(object: BaseTransientBottomBar.BaseCallback<T>() {
                    override fun onDismissed(transientBottomBar: T, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // Each dismissal shows the next item. An empty queue clears the flag so
                        // the next add starts again.
                        showSnackbar()
                    }
                })
                .show()
        }
    }
}

/*
 * Shows snackbars strictly one after another. add appends an item and, when nothing is in
 * progress, starts showing; each shown bar gets a callback whose dismissal takes the next item
 * from the head. isItemShowing stays true from the first add until a dismissal finds the list
 * empty or clearAll runs. queueItems holds only waiting items, because the shown one is removed as
 * it starts.
 */
package ru.ixberix.migrant.core.common.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

import ru.obvera.uikit.view.control.snackbar.SnackbarConfig
import ru.obvera.uikit.view.control.snackbar.SnackbarQueueInterface

/**
 * Очередь для последовательного показа снэкбаров
 */
open class SnackbarQueue<T : BaseTransientBottomBar<T>> : SnackbarQueueInterface<SnackbarConfig<T>> {
    private var queueItems = mutableListOf<SnackbarConfig<T>>()
    private var isItemShowing = false

    override fun add(item: SnackbarConfig<T>) {
        add(item, queueItems.size)
        if (isItemShowing.not()) {
            isItemShowing = true
            showSnackbar()
        }
    }

    override fun add(item: SnackbarConfig<T>, index: Int) {
        // The index must be within 0..size, or an IndexOutOfBoundsException is thrown; this
        // overload never starts showing.
        queueItems.add(index, item)
    }

    override fun removeByTag(tag: String): Boolean {
        // Removes every waiting item with the tag, but not the bar already on screen; returns true
        // if any were removed.
        return queueItems.removeIf { it.tag == tag }
    }

    override fun setByTag(item: SnackbarConfig<T>, tag: String) {
        val index = queueItems.indexOfFirst { it.tag == tag }
        if (index != -1) {
            queueItems[index] = item
        }
    }

    override fun getIndexByTag(tag: String): Int {
        queueItems.forEachIndexed { index, snackbarConfig ->
            if (snackbarConfig.tag == tag) {
                // Returns the first matching position, or -1 when no item has the tag.
                return index
            }
        }
        return -1
    }

    override fun getAll(): Collection<SnackbarConfig<T>> {
        // Returns the live list itself, so later queue changes are visible through it.
        return queueItems
    }

    override fun clearAll() {
        queueItems.clear()
        // No bar is dismissed here; only the waiting items and the flag are reset.
        isItemShowing = false
    }

    override fun size(): Int {
        return queueItems.size
    }

    private fun showSnackbar() {
        if (queueItems.isNotEmpty()) {
            // The head is removed before show, so the next dismissal moves on to the following
            // item.
            queueItems.removeAt(0).run {
                snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<T>() {
                    override fun onDismissed(transientBottomBar: T, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        showSnackbar()
                    }
                }).show()
            }
        } else {
            isItemShowing = false
        }
    }

}

/*
 * Data binding adapter that sets a TextView to a message title, with the unread thread count
 * appended when there is one.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.bindingAdapters

import android.widget.TextView

import androidx.databinding.BindingAdapter

@BindingAdapter("message_title", "unread_thread")
internal fun TextView.bindMessageTitle(text: String?, unreadThread: Int?) {
    // A null title leaves the view's current text unchanged.
    text?.let {
        this.text = "${it}${getUnreadThreads(unreadThread)}"
    }
}

/**
 * A count of 3 gives the suffix " (3)", while a null, zero or negative count gives an empty
 * suffix.
 */
private fun getUnreadThreads(unreadThread: Int?): String = if ((unreadThread ?: 0) > 0) " ($unreadThread)" else ""

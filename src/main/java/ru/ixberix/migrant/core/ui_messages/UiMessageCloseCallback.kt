/*
 * A single-method callback told whether a message was closed by the user; it can be written as a
 * lambda.
 */
package ru.ixberix.migrant.core.ui_messages

fun interface UiMessageCloseCallback {
    fun onClose(byUser: Boolean)
}

/*
 * UI-thread callback told whether a message was closed by the user.
 */
package ru.obvera.uimessages

import androidx.annotation.UiThread

@UiThread
public fun interface UiMessageCloseCallback {

    public fun onClose(byUser: Boolean)
}

/*
 * Forwards each USB state broadcast to a callback as the adb-over-USB flag from isUsbConnected.
 */
package ru.obvera.safety.debugger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DebugModeBroadcastReceiver(private val callback: (Boolean) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Kotlin's nullable equals lets an intent without an action fail the match quietly, and
        // other actions are ignored.
        if (action.equals(changeUsbStateAction)) {
            callback(intent.isUsbConnected())
        }
    }

    companion object {

        private const val changeUsbStateAction = "android.hardware.usb.action.USB_STATE"

    }

}

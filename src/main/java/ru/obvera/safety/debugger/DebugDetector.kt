/*
 * Answers whether adb is active over USB, using the last USB state broadcast.
 */
package ru.obvera.safety.debugger

import android.content.Context
import android.content.IntentFilter
import javax.inject.Inject
import ru.obvera.core.di.ApplicationContext

class DebugDetector @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun isDebuggerConnected(): Boolean {
        // A null receiver registers nothing and returns the sticky intent, or null if there is
        // none.
        val intent = context.registerReceiver(null, IntentFilter("android.hardware.usb.action.USB_STATE"))
        return intent.isUsbConnected()
    }

}

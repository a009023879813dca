/*
 * Tracks adb-over-USB state for one activity. A receiver registered across the activity lifecycle
 * reports USB state broadcasts, and the callback fires only when the state differs from the last
 * known value. Direct queries go straight to DebugDetector.
 */
package ru.obvera.safety.debugger

import androidx.activity.ComponentActivity
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject

class DebuggerManager @Inject constructor(
    private val debugDetector: DebugDetector,
) {

    private var broadcastReceiver: DebugModeBroadcastReceiver? = null

    /**
     * This is seeded at construction from the sticky broadcast. Registering the receiver delivers
     * the current sticky intent at once, so the callback does not fire unless the state has
     * changed since then.
     */
    private var isDebugModeActive = debugDetector.isDebuggerConnected()

    fun isDebuggerConnected(): Boolean {
        return debugDetector.isDebuggerConnected()
    }

    fun subscribe(activity: ComponentActivity, callback: (Boolean) -> Unit) {
        // The field is not cleared on destroy, so each instance accepts only one subscribe call.
        check(broadcastReceiver == null) { "Already registered subscriber" }
        broadcastReceiver = DebugModeBroadcastReceiver { receiveConnectionState ->
            if (receiveConnectionState != isDebugModeActive) {
                isDebugModeActive = receiveConnectionState
                callback(isDebugModeActive)
            }
        }

        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Lifecycle brings a newly added observer up to the current state, so this runs
                // even if subscribe is called after onCreate.
                override fun onCreate(owner: LifecycleOwner) {
                    activity.registerReceiver(broadcastReceiver, IntentFilter("android.hardware.usb.action.USB_STATE"))
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    broadcastReceiver?.let { activity.unregisterReceiver(it) }
                }
            }
        )

    }

    companion object {

        private const val changeUsbStateAction = "android.hardware.usb.action.USB_STATE"

    }

}

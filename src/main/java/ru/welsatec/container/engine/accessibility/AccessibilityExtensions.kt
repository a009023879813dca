/*
 * Extension helpers connect views and contexts to the platform accessibility service and the
 * vibrator: delayed focus events, spoken announcements, a touch-exploration check, hooks on
 * accessibility actions and one-shot vibration. The focus helper runs through postDelayedSafe, so
 * its delayed work is tied to the view staying attached. The announcement and TalkBack helpers
 * both look up AccessibilityManager and quietly do nothing when it is absent.
 */
package ru.welsatec.container.engine.accessibility

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Sends a focused event after the delay, 100 ms by default, and drops it if the view detaches
 * before then.
 */
fun View.accessibilityDelayedFocusEvent(delayMillis: Long = 100L) {
    postDelayedSafe(delayMillis) {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}

fun Context.announceForAccessibility(announcement: String) {
    val accessibilityManager = ContextCompat.getSystemService(
        this,
        AccessibilityManager::class.java
    ) ?: return

    if (accessibilityManager.isEnabled) {
        // Only built when the service is enabled, since AccessibilityManager refuses to send
        // events while accessibility is off.
        val accessibilityEvent = AccessibilityEvent.obtain()
        accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        // Uses the runtime class of the Context, such as the concrete Activity, not the declared
        // receiver type.
        accessibilityEvent.className = this::class.java.name
        accessibilityEvent.packageName = packageName
        accessibilityEvent.text.add(announcement)

        accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
    }
}

fun Context.isTalkBackEnabled(): Boolean {
    val accessibilityManager = ContextCompat.getSystemService(
        this,
        AccessibilityManager::class.java
    ) ?: return false

    // Touch exploration stands in for TalkBack here, so any service that enables it also counts.
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

fun View.performActionWhenFocused(action: () -> Unit) {
    // Replaces any delegate already set on the view.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun performAccessibilityAction(host: View, actionId: Int, args: Bundle?): Boolean {
            val actionAllowedList = listOf(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                AccessibilityNodeInfoCompat.ACTION_FOCUS
            )

            // The action runs before the default handling and does not consume the event, because
            // the result always comes from super.
            if (actionId in actionAllowedList) {
                action()
            }

            return super.performAccessibilityAction(host, actionId, args)
        }
    })
}

/**
 * Posts the runnable and also drops it if the view detaches first, so it never runs against a
 * detached view. The listener removes itself on the first detach or once the runnable runs.
 */
internal fun View.postDelayedSafe(delayMillis: Long, runnable: Runnable) {
    // lateinit breaks the cycle: the runnable removes the listener, and the listener removes the
    // runnable.
    lateinit var listener: View.OnAttachStateChangeListener
    val wrapped = Runnable {
        removeOnAttachStateChangeListener(listener)
        runnable.run()
    }

    // Drop the pending callback once the view leaves the window
    listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(attachedView: View) {}

        override fun onViewDetachedFromWindow(detachedView: View) {
            removeOnAttachStateChangeListener(this)
            detachedView.removeCallbacks(wrapped)
        }
    }
    addOnAttachStateChangeListener(listener)
    postDelayed(wrapped, delayMillis)
}

@Suppress("DEPRECATION")
internal fun Context.vibrate(ms: Long, ampl: Int? = null) {
    // On Android 12 and later the default vibrator comes from VibratorManager, and older versions
    // use the deprecated service, hence the suppression.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (!vibrator.hasVibrator()) return

    vibrator.vibrate(
        VibrationEffect.createOneShot(
            ms,
            ampl ?: VibrationEffect.DEFAULT_AMPLITUDE
        )
    )
}

/*
 * Keeps track of one activity as the foreground activity through application lifecycle callbacks,
 * storing it through the Weak delegate and calling the change handler each time the stored
 * activity is set or cleared. Created and started only fill an empty slot. Resumed replaces any
 * other activity. Stopped clears the slot only for a finishing activity, and destroyed clears it
 * for the stored one.
 */
package iit.trustx.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import iit.trustlib.kotlin.Weak

class ForegroundActivityDispatcher : Application.ActivityLifecycleCallbacks {
    private var foregroundActivityRef: Activity? by Weak()

    val foregroundActivity: Activity? get() = foregroundActivityRef

    var foregroundActivityChangeHandler: (() -> Unit)? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (foregroundActivityRef != null) return
        foregroundActivityRef = activity
        foregroundActivityChangeHandler?.invoke()
    }

    override fun onActivityStarted(activity: Activity) {
        if (foregroundActivityRef != null) return
        foregroundActivityRef = activity
        foregroundActivityChangeHandler?.invoke()
    }

    override fun onActivityResumed(activity: Activity) {
        // Resume overrides whatever was stored; the handler is skipped when the activity is
        // unchanged.
        if (foregroundActivityRef == activity) return
        foregroundActivityRef = activity
        foregroundActivityChangeHandler?.invoke()
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // An activity that stops without finishing, for example when sent to the background, stays
        // stored.
        if (!activity.isFinishing) return
        if (foregroundActivityRef != activity) return
        foregroundActivityRef = null
        foregroundActivityChangeHandler?.invoke()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Emptying the slot lets the next created or started activity fill it.
        if (foregroundActivityRef != activity) return
        foregroundActivityRef = null
        foregroundActivityChangeHandler?.invoke()
    }
}

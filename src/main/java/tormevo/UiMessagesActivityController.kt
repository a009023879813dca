/*
 * Tracks activities that are both a FragmentActivity and a UiMessagesHostConfigProvider and keeps
 * one UiMessagesHostController for each of them. A controller is created before the activity's
 * onCreate runs, activated after onCreate returns, and dropped when the activity is destroyed. All
 * other lifecycle callbacks do nothing. The registry's keys are weakly referenced.
 */
package tormevo

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import java.util.WeakHashMap

import ru.obvera.uimessages.UiMessagesHostConfigProvider

import tormevo.internal.UiMessagesHostController

internal object UiMessagesActivityController : Application.ActivityLifecycleCallbacks {

    /**
     * Entries are added only by register and removed by unregister, or when the activity key is
     * garbage collected.
     */
    private val registry = WeakHashMap<FragmentActivity, UiMessagesHostController>()

    /**
     * Runs before the activity's own onCreate, so the controller exists before the activity's
     * setup code runs.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.isUiMessagesActive()) {
            register(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    /**
     * Runs after onCreate has returned; if no controller was registered for this activity, the
     * safe call makes it a no-op.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.isUiMessagesActive()) {
            activate(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.isUiMessagesActive()) {
            unregister(activity)
        }
    }

    /**
     * Both types are required: the controller needs a FragmentActivity, and the provider interface
     * marks an activity as a participating host.
     */
    private fun Activity.isUiMessagesActive() =
        this is FragmentActivity && this is UiMessagesHostConfigProvider

    private fun register(activity: Activity) {
        // isUiMessagesActive already guarantees this at every call site; the check also
        // smart-casts activity to FragmentActivity for the map access.
        check(activity is FragmentActivity)

        // If the pre-created callback fires twice for the same instance, the first controller is
        // kept.
        if (registry.containsKey(activity)) return

        registry[activity] = UiMessagesHostController(activity)
    }

    private fun unregister(activity: Activity) {
        check(activity is FragmentActivity)

        registry.remove(activity)
    }

    private fun activate(activity: Activity) {
        check(activity is FragmentActivity)

        registry[activity]?.activate()
    }
}

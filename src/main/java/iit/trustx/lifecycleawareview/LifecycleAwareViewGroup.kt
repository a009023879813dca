/*
 * Base for custom ViewGroups that follow the LifecycleOwner of their view tree while attached to a
 * window. Each owner event is forwarded to an overridable hook, and LiveData subscriptions from
 * observe are bound and unbound along with the view. When the view is unbound, the remaining
 * teardown hooks are run in order from the state the owner was in. A subclass therefore sees
 * balanced create/destroy pairs even when it is detached from a live owner.
 */
package iit.trustx.lifecycleawareview

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import iit.trustlib.kotlin.weak
import java.lang.ref.WeakReference

abstract class LifecycleAwareViewGroup(context: Context): ViewGroup(context) {
    private var currentLifecycle: WeakReference<Lifecycle>? = null

    private val lifecycleObserver = object: DefaultLifecycleObserver {
        // LifecycleRegistry replays missed events when addObserver is called, so binding to a
        // resumed owner runs onLifecycleCreate, onLifecycleStart and onLifecycleResume at once.
        override fun onCreate(owner: LifecycleOwner) {
            this@LifecycleAwareViewGroup.onLifecycleCreate()
        }

        override fun onStart(owner: LifecycleOwner) {
            this@LifecycleAwareViewGroup.onLifecycleStart()
        }

        override fun onResume(owner: LifecycleOwner) {
            this@LifecycleAwareViewGroup.onLifecycleResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            this@LifecycleAwareViewGroup.onLifecyclePause()
        }

        override fun onStop(owner: LifecycleOwner) {
            this@LifecycleAwareViewGroup.onLifecycleStop()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Clearing precedes the hook, so observe calls made from onLifecycleDestroy are not
            // wiped by this clear.
            liveDataObservers.clear()
            this@LifecycleAwareViewGroup.onLifecycleDestroy()
        }
    }

    open fun onLifecycleCreate() { }
    open fun onLifecycleStart() { }
    open fun onLifecycleResume() { }
    open fun onLifecyclePause() { }
    open fun onLifecycleStop() { }
    open fun onLifecycleDestroy() { }

    open val lifecycleCurrentState: Lifecycle.State
        get() {
            // Reports INITIALIZED when the view is unbound or its tree has no owner.
            return assignedLifecycleOwner?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED
        }

    private var isAssignedToLifecycle = false
    private val liveDataObservers: MutableList<LiveDataObserver> = mutableListOf()

    open fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        isAssignedToLifecycle = true
        currentLifecycle = WeakReference(lifecycleOwner.lifecycle)

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        liveDataObservers.forEach {
            it.assignToLifecycle(lifecycleOwner)
        }
    }

    open fun onUnassignFromLifecycle() {
        isAssignedToLifecycle = false

        liveDataObservers.forEach {
            it.unassignFromLifecycle()
        }

        // Read before the observer is removed and the reference cleared. If the lifecycle was
        // collected or never set, the DESTROYED default skips every hook below.
        var stateBefore = currentLifecycle?.get()?.currentState ?: Lifecycle.State.DESTROYED

        currentLifecycle?.get()?.removeObserver(lifecycleObserver)
        currentLifecycle = null

        // Steps down one state per hook. Starting from RESUMED, this runs pause, stop and destroy.
        // Starting from STARTED, it runs stop and destroy. Starting from CREATED, it runs only
        // destroy. Starting from INITIALIZED, no hook runs.
        if (stateBefore.isAtLeast(Lifecycle.State.RESUMED)) {
            onLifecyclePause()
            stateBefore = Lifecycle.State.STARTED
        }
        if (stateBefore.isAtLeast(Lifecycle.State.STARTED)) {
            onLifecycleStop()
            stateBefore = Lifecycle.State.CREATED
        }
        if (stateBefore.isAtLeast(Lifecycle.State.CREATED)) {
            onLifecycleDestroy()
        }
    }

    val assignedLifecycleOwner: LifecycleOwner?
        get() {
            return if (isAssignedToLifecycle) findViewTreeLifecycleOwner() else null
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On re-attach the subclass sees the old owner torn down through pause/stop/destroy before
        // the new owner replays create onwards.
        if (isAssignedToLifecycle) onUnassignFromLifecycle()

        val lifecycleOwner = findViewTreeLifecycleOwner()

        if (lifecycleOwner != null) onAssignToLifecycle(lifecycleOwner)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isAssignedToLifecycle) onUnassignFromLifecycle()
    }

    fun <T> observe(liveData: LiveData<T>, handler: (T) -> Unit): AutoCloseable {
        val result = LiveDataObserverImpl(liveData, handler)

        val lifecycleOwner = assignedLifecycleOwner
        if (lifecycleOwner != null) {
            // A destroyed owner yields an observer that is neither listed nor closable, since its
            // close handler stays null.
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return result
        }

        liveDataObservers.add(result)

        // Held weakly so the close handler keeps neither the view group nor the observer alive
        val wthis by weak(this)
        val wobserver by weak(result)
        result.closeHandler = closeHandler@{
            val observer = wobserver ?: return@closeHandler
            wthis?.liveDataObservers?.remove(observer)
            observer.unassignFromLifecycle()
        }

        // Unbound observers wait in liveDataObservers for onAssignToLifecycle to bind them.
        if (isAssignedToLifecycle && lifecycleOwner != null) {
            result.assignToLifecycle(lifecycleOwner)
        }

        return result
    }
}

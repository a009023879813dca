/*
 * Base for custom Views that subscribe to LiveData in step with the LifecycleOwner found in their
 * view tree. onAttachedToWindow binds the view to that owner, and onDetachedFromWindow unbinds it.
 * Binding or unbinding carries every observer from observe along with it. Observers created while
 * unbound are only listed and get bound later. Once the owner is destroyed, the list is emptied.
 */
package iit.trustx.lifecycleawareview

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import iit.trustlib.kotlin.weak
import java.lang.ref.WeakReference

abstract class LifecycleAwareView(context: Context): View(context) {
    /**
     * Records which lifecycle got lifecycleObserver, so the removal in onUnassignFromLifecycle
     * reaches that same lifecycle.
     */
    private var currentLifecycle: WeakReference<Lifecycle>? = null

    private val lifecycleObserver = object: DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // LiveData already removes observers tied to a destroyed owner, so only the view's
            // references are dropped here.
            liveDataObservers.clear()
        }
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
        currentLifecycle?.get()?.removeObserver(lifecycleObserver)
        currentLifecycle = null
    }

    val assignedLifecycleOwner: LifecycleOwner?
        get() {
            return if (isAssignedToLifecycle) findViewTreeLifecycleOwner() else null
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Clears any earlier binding before taking the current tree owner, so no observer is
        // registered on two owners.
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

        // assignedLifecycleOwner is null whenever the view is unbound, so the destroyed check
        // applies only to a bound owner.
        val lifecycleOwner = assignedLifecycleOwner
        if (lifecycleOwner != null) {
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return result
        }

        // Listing before binding lets later onAssignToLifecycle and onUnassignFromLifecycle calls
        // reach this observer.
        liveDataObservers.add(result)

        // Held weakly so the close handler keeps neither the view nor the observer alive
        val wthis by weak(this)
        val wobserver by weak(result)
        result.closeHandler = closeHandler@{
            val observer = wobserver ?: return@closeHandler
            wthis?.liveDataObservers?.remove(observer)
            observer.unassignFromLifecycle()
        }

        // When unbound, returning the listed but unbound observer defers its binding to the next
        // attach.
        if (isAssignedToLifecycle && lifecycleOwner != null) {
            result.assignToLifecycle(lifecycleOwner)
        }

        return result
    }
}

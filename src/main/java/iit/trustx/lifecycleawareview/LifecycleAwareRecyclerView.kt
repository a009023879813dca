/*
 * Lets a RecyclerView subscribe to LiveData in step with the LifecycleOwner that its view tree
 * provides while it is attached to a window. Attaching binds the view, and every observer
 * registered through observe, to that owner. Detaching unbinds them all. Observers added while the
 * view is unbound stay in a list until the next binding, and a lifecycle observer empties that
 * list once the owner is destroyed.
 */
package iit.trustx.lifecycleawareview

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import iit.trustlib.kotlin.weak
import java.lang.ref.WeakReference

open class LifecycleAwareRecyclerView(context: Context): RecyclerView(context) {
    /**
     * Records which lifecycle got lifecycleObserver, so onUnassignFromLifecycle removes it from
     * that same lifecycle.
     */
    private var currentLifecycle: WeakReference<Lifecycle>? = null

    private val lifecycleObserver = object: DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // LiveData itself drops observers bound to a destroyed owner, so this only drops the
            // view's own references to them.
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

        // Unbinding first keeps a re-attach from binding each observer twice or leaving it on the
        // previous owner.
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

        val lifecycleOwner = findViewTreeLifecycleOwner()
        // Against a destroyed owner the observer is returned without being listed or given a close
        // handler, so closing it does nothing.
        if (isAssignedToLifecycle && lifecycleOwner != null) {
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return result
        }

        liveDataObservers.add(result)

        // Held weakly so the close handler keeps neither the view nor the observer alive
        val wthis by weak(this)
        val wobserver by weak(result)
        result.closeHandler = closeHandler@{
            val observer = wobserver ?: return@closeHandler
            wthis?.liveDataObservers?.remove(observer)
            observer.unassignFromLifecycle()
        }

        // While unbound the observer is only listed, and the next onAssignToLifecycle binds it.
        if (isAssignedToLifecycle && lifecycleOwner != null) {
            result.assignToLifecycle(lifecycleOwner)
        }

        return result
    }
}

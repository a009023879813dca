package iit.trustx.lifecycleawareview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

internal class LiveDataObserverImpl<T>(val liveData: LiveData<T>, val handler: (T) -> Unit): LiveDataObserver {
    /**
     * Set by observe, but left null when the owner was already destroyed, so close is then a
     * no-op.
     */
    var closeHandler: (() -> Unit)? = null

    override fun close() {
        closeHandler?.invoke()
    }

    // The handler is SAM-converted directly; the wrappers compare equal by the
    // wrapped function, so removeObserver matches the one added in observe
    override fun assignToLifecycle(lifecycleOwner: LifecycleOwner) {
        liveData.observe(lifecycleOwner, handler)
    }

    override fun unassignFromLifecycle() {
        liveData.removeObserver(handler)
    }
}

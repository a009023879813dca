package iit.trusttool.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
Observer for app process in foraground.
*/
class ProcessActivityHelper : DefaultLifecycleObserver, AutoCloseable {

    /// Check if app in process is active in foreground.
    val isProcessActive: Boolean
        get() {
            return ProcessLifecycleOwner.get().lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        }

    /**
     * Handler function for process activity changes.
     * Invoked once when this property change with handler initial value.
     */
    var processActivityChangedHandler: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            // A new handler is called at once with the current state.
            value?.invoke(isProcessActive)
        }

    init {
        // addObserver replays lifecycle events up to the current state, so onStart may fire here
        // if the process is already started.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Foreground changes reach the handler only through these two events.
        processActivityChangedHandler?.invoke(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        processActivityChangedHandler?.invoke(false)
    }

    /**
     * Remove process observer.
     */
    override fun close() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}

/*
 * Lets a view bind, unbind and close one LiveData subscription.
 */
package iit.trustx.lifecycleawareview

import androidx.lifecycle.LifecycleOwner

internal interface LiveDataObserver: AutoCloseable {
    fun assignToLifecycle(lifecycleOwner: LifecycleOwner)
    fun unassignFromLifecycle()
}

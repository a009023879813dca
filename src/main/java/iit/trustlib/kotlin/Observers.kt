/*
 * Keeps a list of callbacks guarded by a lock on that list; addObserver registers one and returns
 * a handle whose close removes it, and notifyObservers calls each registered callback. Unless
 * needsNotifyObserverAfterAdding is false, a new callback also runs once right after it is added.
 */
package iit.trustlib.kotlin

class Observers(
    val needsNotifyObserverAfterAdding: Boolean = true
) {
    private val observers = mutableListOf<Observer>()

    fun addObserver(handler: () -> Unit): AutoCloseable = Observer(handler).also {
        val wthis by weak(this)
        val wobserver by weak(it)

        it.closeHandler = {
            wobserver?.let { removed ->
                synchronized(observers) {
                    wthis?.observers?.remove(removed)
                }
            }
        }

        synchronized(this.observers) {
            this.observers.add(it)
        }
        if (needsNotifyObserverAfterAdding) {
            it.handler()
        }
    }

    fun notifyObservers() {
        // Handlers run on a copy taken under the lock, so a handler may add or close observers
        // without changing the list being iterated.
        synchronized(observers) { observers.toList() }.forEach { it.handler() }
    }

    private class Observer(val handler: () -> Unit) : AutoCloseable {
        var closeHandler: (() -> Unit)? = null

        override fun close() {
            closeHandler?.invoke()
        }
    }
}

/*
 * A daemon thread waits on one shared reference queue and passes each enqueued reference to every
 * registered dispatcher under one lock. Dispatchers attach their weak references to this queue.
 */
package iit.trustssl.engine.helper.dispatcher

import java.lang.ref.ReferenceQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DispatcherController {
  val objectReferenceQueue = ReferenceQueue<DispatchedObject>()

  private val lock = ReentrantLock()
  private val dispatchers = mutableListOf<ObjectDispatcher>()

  /**
   * Declared after lock and dispatchers, so both exist before the thread starts.
   */
  private val cleanThread =
      Thread(this::cleanEmptyReferences, "DispatcherController.CleanThread").apply {
        isDaemon = true
        start()
      }

  private fun cleanEmptyReferences() {
    while (true) {
      // The 5000 ms timeout returns null and the loop continues, so the thread never exits.
      val objectRef = objectReferenceQueue.remove(5000) ?: continue
      lock.withLock {
        for (dispatcher in dispatchers) {
          dispatcher.finalizeObject(objectRef)
        }
      }
    }
  }

  fun registerDispatcher(dispatcher: ObjectDispatcher) =
      lock.withLock { dispatchers.add(dispatcher) }

  fun unregisterDispatcher(dispatcher: ObjectDispatcher) =
      lock.withLock { dispatchers.remove(dispatcher) }
}

/*
 * Wraps native key pointers and frees each native key once its wrapper is garbage collected. The
 * controller's thread reports the collected reference to finalizeObject. Every wrapper shares the
 * dispatcher's lock and is tracked by a weak reference on the controller's queue. Closing
 * invalidates all wrappers, so later pkeyPtr reads throw and their keys are not freed here.
 */
package iit.trustssl.engine.helper.dispatcher

import iit.trustssl.PKey
import iit.trustssl.PKeyDispatcher
import iit.trustssl.TrustSSLObjectInvalid
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PKeyDispatcherImpl(private val dispatcherController: DispatcherController) :
    PKeyDispatcher, AutoCloseable, ObjectDispatcher {

  // accessed under objectLock
  private var isClosed = false

  private val objectRefs = mutableListOf<PKeyImplRef>()
  private val objectLock = ReentrantLock()

  init {
    dispatcherController.registerDispatcher(this)
  }

  override fun close() {
    objectLock.withLock {
      if (!isClosed) {
        isClosed = true

        for (objectRef in objectRefs) {
          objectRef.invalidate()
        }
      }
    }
    dispatcherController.unregisterDispatcher(this)
  }

  override fun assignPKey(pkeyPtr: Long): PKey {
    // The pointer is wrapped so the dispatcher can invalidate it on close,
    // and the native key is freed once the wrapper is garbage collected.
    val pkeyImpl = PKeyImpl(objectLock, pkeyPtr)
    objectLock.withLock {
      // This runs under the lock so close cannot slip between the closed check and the add. If the
      // dispatcher is already closed, this key is never freed here.
      val pkeyObjectRef = PKeyImplRef(pkeyImpl, dispatcherController.objectReferenceQueue, pkeyPtr)
      if (isClosed) {
        pkeyObjectRef.invalidate()
      }
      objectRefs += pkeyObjectRef
    }
    return pkeyImpl
  }

  override fun finalizeObject(objectReference: Reference<out DispatchedObject>): Boolean {
    objectLock.withLock {
      // PKeyImplRef does not override equals, so indexOf matches by identity. A reference owned by
      // another dispatcher gives -1.
      val objRefIndex = objectRefs.indexOf(objectReference)
      if (objRefIndex < 0) return false
      val pkeyObjRef = objectRefs.removeAt(objRefIndex)
      pkeyObjRef.close()
    }
    return true
  }

  private data class PKeyImpl(
      private val lock: ReentrantLock,
      val pkeyPtrField: Long,
      var invalidated: Boolean = false
  ) : PKey, DispatchedObject {
    /**
     * Reading under the shared lock makes invalidation by close visible.
     */
    override val pkeyPtr: Long get() = lock.withLock { if (invalidated) throw TrustSSLObjectInvalid else pkeyPtrField }
  }

  private class PKeyImplRef(
      pkeyImpl: PKeyImpl,
      queue: ReferenceQueue<DispatchedObject>,
      val pKeyPtr: Long,
      var invalidated: Boolean = false) :
      WeakReference<PKeyImpl>(pkeyImpl, queue), AutoCloseable {

    fun invalidate() {
      invalidated = true
      get()?.invalidated = true
    }

    override fun close() {
      if (!invalidated) {
        EVP_PKEY_free(pKeyPtr)
      }
    }
  }
}

private external fun EVP_PKEY_free(pkeyPtr: Long)

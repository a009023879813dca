/*
 * Tracks X509, CRL and request objects that wrap native pointers, so the native memory is freed
 * when a wrapper is garbage-collected and every wrapper can be made invalid when the dispatcher
 * closes. Each assign call wraps a pointer in an X509Impl and adds a weak reference to it, tied to
 * the controller's reference queue. finalizeObject later takes such a reference back, removes it
 * and frees its pointer. One ReentrantLock is shared with every wrapper and guards the list, the
 * closed flag and each wrapper's invalidated flag, so pointer reads never overlap close().
 */
package iit.trustssl.engine.helper.dispatcher

import iit.trustssl.TrustSSLObjectInvalid
import iit.trustssl.X509
import iit.trustssl.X509CRL
import iit.trustssl.X509Dispatcher
import iit.trustssl.X509REQ
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Registers itself with the controller when built and unregisters in close().
 */
internal class X509DispatcherImpl(
    private val dispatcherController: DispatcherController,
) : X509Dispatcher, ObjectDispatcher, AutoCloseable {

    private val objectLock = ReentrantLock()
    private val objectRefs = mutableListOf<X509ImplRef>()
    /**
     * Once set it stays true, and wrappers assigned after close are invalidated at once.
     */
    private var isClosed = false

    init {
        dispatcherController.registerDispatcher(this)
    }

    override fun close() {
        objectLock.withLock {
            if (!isClosed) {
                isClosed = true
                // Invalidated references no longer free their pointer, and their live wrappers
                // throw TrustSSLObjectInvalid on access.
                objectRefs.forEach(X509ImplRef::invalidate)
            }
        }
        // Runs outside the lock on every call, including repeated ones.
        dispatcherController.unregisterDispatcher(this)
    }

    override fun finalizeObject(objectReference: Reference<out DispatchedObject>): Boolean {
        objectLock.withLock {
            // WeakReference does not override equals, so this matches by identity; a reference not
            // held here gives -1 and false.
            val index = objectRefs.indexOf(objectReference)
            if (index < 0) {
                return false
            }
            // Removal and freeing happen together under the lock, so each listed pointer is freed
            // at most once through this list.
            objectRefs.removeAt(index).close()
        }
        return true
    }

    override fun assignX509(x509Ptr: Long): X509 {
        // The wrapper gets the shared lock, so its getters wait while close() runs.
        val x509 = X509Impl(objectLock, x509Ptr)
        objectLock.withLock {
            X509ImplRef(x509, dispatcherController.objectReferenceQueue, x509Ptr, X509ImplRef.PtrType.X509).apply {
                // After close the wrapper is returned already invalid, and its pointer is never
                // freed here.
                if (isClosed) invalidate()
                objectRefs.add(this)
            }
        }
        return x509
    }

    override fun assignX509CRL(x509CRLPtr: Long): X509CRL {
        // CRLs use the same wrapper type; only PtrType differs, and it later picks X509CRL_free.
        val x509crl = X509Impl(objectLock, x509CRLPtr)
        objectLock.withLock {
            X509ImplRef(x509crl, dispatcherController.objectReferenceQueue, x509CRLPtr, X509ImplRef.PtrType.X509CRL).apply {
                if (isClosed) invalidate()
                objectRefs.add(this)
            }
        }
        return x509crl
    }

    override fun assignX509REQ(x509REQPtr: Long): X509REQ {
        val x509req = X509Impl(objectLock, x509REQPtr)
        objectLock.withLock {
            X509ImplRef(x509req, dispatcherController.objectReferenceQueue, x509REQPtr, X509ImplRef.PtrType.X509REQ).apply {
                if (isClosed) invalidate()
                objectRefs.add(this)
            }
        }
        return x509req
    }

    /**
     * One wrapper serves all three interfaces; each getter returns the same stored pointer or
     * throws once invalidated.
     */
    private data class X509Impl(
        private val lock: ReentrantLock,
        val x509PtrField: Long,
        var invalidated: Boolean = false,
    ) : X509, X509CRL, X509REQ, DispatchedObject {

        override val x509Ptr: Long
            get() = lock.withLock {
                if (invalidated) throw TrustSSLObjectInvalid
                x509PtrField
            }

        override val x509CRLPtr: Long
            get() = lock.withLock {
                if (invalidated) throw TrustSSLObjectInvalid
                x509PtrField
            }

        override val x509REQPtr: Long
            get() = lock.withLock {
                if (invalidated) throw TrustSSLObjectInvalid
                x509PtrField
            }
    }

    /**
     * Keeps the pointer and its kind itself, because the wrapper is already collected when the
     * queued reference is closed.
     */
    private class X509ImplRef(
        x509Impl: X509Impl,
        queue: ReferenceQueue<DispatchedObject>,
        private val x509Ptr: Long,
        private val ptrType: PtrType,
        private var invalidated: Boolean = false
    ) : WeakReference<X509Impl>(x509Impl, queue), AutoCloseable {

        enum class PtrType {
            X509,
            X509CRL,
            X509REQ
        }

        /**
         * Marks this reference and, if it is still reachable, the wrapper.
         */
        fun invalidate() {
            invalidated = true
            get()?.apply { invalidated = true }
        }

        override fun close() {
            // Invalidated pointers are left unfreed.
            if (invalidated) {
                return
            }
            when (ptrType) {
                PtrType.X509 -> X509_free(x509Ptr)
                PtrType.X509CRL -> X509CRL_free(x509Ptr)
                PtrType.X509REQ -> X509REQ_free(x509Ptr)
            }
        }
    }
}

/*
 * Wraps a native engine handle: construction initializes OpenSSL, obtains the handle, runs its
 * init command and builds the X509 dispatcher, and close undoes these steps in reverse order.
 * Sessions and the dispatcher are tied to one instance.
 */
package iit.trustssl.engine.engine

import iit.trustssl.X509Dispatcher
import iit.trustssl.engine.helper.dispatcher.DispatcherController
import iit.trustssl.engine.helper.dispatcher.X509DispatcherImpl
import iit.trustssl.engine.session.Session

/**
 * Wrapper class for Engine
 */
class Engine: AutoCloseable {
    companion object {
        val dispatcherController = DispatcherController()
    }

    val engine: Long
    private val objectDispatcher: X509DispatcherImpl

    init {
        initializeOpenSSL()
        engine = initializeITP11Engine()
        cmdInit()

        objectDispatcher = X509DispatcherImpl(dispatcherController)
    }

    override fun close() {
        // Any exception during teardown is swallowed, so the steps after the one that throws are
        // skipped.
        runCatching {
            objectDispatcher.close()
            cmdFinal()
            finalizeITP11Engine(engine)
            finalizeOpenSSL()
        }
    }

    fun session(slotID: Int, pin: String): Session {
        return Session(slotID = slotID, pin = pin, engine = this)
    }

    val x509Dispatcher: X509Dispatcher get() = objectDispatcher

}

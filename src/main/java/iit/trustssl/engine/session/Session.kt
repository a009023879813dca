/*
 * Opens a native session on a slot with a PIN, also opens the engine's token, and owns the private
 * keys assigned through it. The PIN is kept in a SafePin and read back through pin. close()
 * releases keys, token and session and swallows every failure.
 */
package iit.trustssl.engine.session

import iit.trustssl.PKey
import iit.trustssl.engine.engine.Engine
import iit.trustssl.engine.engine.cmdCloseToken
import iit.trustssl.engine.engine.cmdOpenToken
import iit.trustssl.engine.helper.SafePin
import iit.trustssl.engine.helper.dispatcher.PKeyDispatcherImpl

class Session(
    internal val slotID: Int,
    pin: String,
    internal val engine: Engine
) : AutoCloseable {

    internal val session: Long

    private val pkeys = PKeyDispatcherImpl(Engine.dispatcherController)

    private var safePin : SafePin

    init {
        session = Session_create(slotID, pin)
        runCatching {
            engine.cmdOpenToken(slotID, pin)
        }.getOrElse {  }
        try {
            safePin = SafePin(pin) { generateRandom(it) }
        } catch (e: Throwable) {
            // Frees what was already acquired, then rethrows.
            close()
            throw e
        }
    }

    val pin: String
        get() = safePin()

    override fun close() {
        runCatching {
            pkeys.close()
            engine.cmdCloseToken(slotID)
        }.getOrElse { }
        runCatching {
            Session_destroy(session)
        }.getOrElse { }
    }

    val isActive: Boolean
        get() = Session_isActive(session)

    fun changePin(newPin: String) {
        // The stored PIN changes only after the native call returns, so if that call throws, the
        // old PIN is kept.
        Session_setPin(session, pin, newPin)
        safePin = SafePin(newPin) { generateRandom(it) }
    }

    fun assignPKey(pkeyPtr: Long): PKey = pkeys.assignPKey(pkeyPtr)
}

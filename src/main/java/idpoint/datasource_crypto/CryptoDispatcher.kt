/*
 * Manages one crypto engine, its main session and a shared support session, all guarded by
 * engineLock. Callers reach the engine through activeEngine, which builds it on first use. The
 * support session is reference-counted through retainSupportSession and releaseSupportSession.
 * That count is tied to supportSessionSemaphore, so an engine reset or switch waits until every
 * retain is released. close tears everything down, and the engine can be rebuilt later.
 */
package idpoint.datasource_crypto

import android.util.Log
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain_gateway.crypto.CryptoError
import iit.trustlib.helper.priority
import iit.trustssl.cades.CADES
import iit.trustssl.engine.engine.Engine
import iit.trustssl.engine.engine.EntropyGenerator
import iit.trustssl.engine.engine.createToken
import iit.trustssl.engine.engine.isExistToken
import iit.trustssl.engine.session.Session
import iit.trustssl.xmlsec.XMLSec
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CryptoDispatcher(
    val settings: CryptoSettings,
    val rngCallback: CryptoRngCallback? = null
) : AutoCloseable {

    companion object {
        const val SUPPORT_SESSION_LABEL = "support"
        const val SUPPORT_SESSION_PIN = "0123456789"
    }

    /**
     * Sends messages to Android Log under the tag "CryptoController", at the priority mapped from
     * the level. It can be replaced.
     */
    var log : CryptoLog = { level, message ->
        Log.println(level.priority, "CryptoController", message)
    }
    internal var engine: Engine? = null
    internal val engineLock = ReentrantLock()

    /**
     * Handle returned by EntropyGenerator.setup and handed back to EntropyGenerator.finalize. It
     * stays 0 until the engine is first built.
     */
    internal var entropyGenerator: Long = 0

    internal var session: Session? = null

    internal var supportSession: Session? = null
    /**
     * Number of outstanding retains of supportSession, changed only under engineLock.
     */
    internal var supportSessionCounter: Int = 0

    internal var supports = mutableListOf<CryptoSupportImpl>()
    internal val supportsLock = ReentrantLock()

    // Held while at least one support session is retained
    internal val supportSessionSemaphore = Semaphore(1)

    override fun close() {
        // supports is cleared under its own lock before engineLock is taken, so close never holds
        // both locks at once.
        supportsLock.withLock { supports.clear() }
        engineLock.withLock {
            session?.close()
            session = null
            supportSession?.close()
            supportSession = null
            // The count is forced to zero and the semaphore released once, matching the single
            // acquire made on the 0-to-1 step. Later releaseSupportSession calls then see 0 and do
            // nothing.
            if (supportSessionCounter > 0) {
                supportSessionCounter = 0
                supportSessionSemaphore.release()
            }

            // Teardown order is XMLSec, CADES (which uses the raw engine handle), the engine
            // itself, then the entropy generator. Each finalizer swallows its own error so the
            // remaining steps still run.
            engine?.let {
                engine = null
                try {
                    XMLSec.finalize()
                } catch (_: Throwable) {
                }
                try {
                    CADES.finalize(it.engine)
                } catch (_: Throwable) {
                }
                it.close()
                try {
                    EntropyGenerator.finalize(entropyGenerator)
                } catch (_: Throwable) {
                }
            }
        }
    }

    internal val activeEngine: Engine
        get() = try {
            // Any Throwable from building the engine is logged and replaced by
            // CryptoError.EngineFailed, so callers see a single error type.
            engineLock.withLock { getInitializedEngine() }
        } catch (error: Throwable) {
            loggingError(error)
            throw CryptoError.EngineFailed
        }
    internal val activeSession: Session
        get() = engineLock.withLock { session ?: throw CryptoError.SessionClosed }

    /**
     * The semaphore is taken only when the count goes from 0 to 1 and given back when it goes from
     * 1 to 0. Each retain must be paired with exactly one release. With the count at 0 only an
     * engine reset or switch holds the semaphore, and it waits for engineLock, which the caller
     * holds: waiting here would never end, so the retain fails instead.
     */
    private fun incSupportSessionCounter() {
        if (supportSessionCounter == 0 && !supportSessionSemaphore.tryAcquire()) throw CryptoError.SessionClosed
        supportSessionCounter += 1
    }

    /**
     * For example, a count going from 2 to 1 keeps the semaphore, and a count going from 1 to 0
     * releases it.
     */
    private fun decSupportSessionCounter() {
        supportSessionCounter -= 1
        if (supportSessionCounter == 0) supportSessionSemaphore.release()
    }

    internal fun retainSupportSession(): Session {
        return engineLock.withLock {
            // Building the engine also opens supportSession, so the cached branch below usually
            // returns.
            getInitializedEngine()

            supportSession?.let {
                incSupportSessionCounter()
                return@withLock it
            }

            // activeEngine takes engineLock again, which is allowed because the lock is reentrant.
            if (!activeEngine.isExistToken(settings.supportSlotID))
                activeEngine.createToken(settings.supportSlotID, SUPPORT_SESSION_LABEL, SUPPORT_SESSION_PIN)

            activeEngine.session(settings.supportSlotID, SUPPORT_SESSION_PIN).also {
                supportSession = it
                // The count is raised only after the session has opened. If the semaphore cannot
                // be taken, SessionClosed is thrown, but the new session stays stored.
                incSupportSessionCounter()
            }
        }
    }
    internal fun releaseSupportSession() {
         engineLock.withLock {
             // This guard turns extra releases into no-ops, so the count never goes negative and
             // the semaphore is never released twice.
             if (supportSessionCounter > 0) decSupportSessionCounter()
         }
    }

}

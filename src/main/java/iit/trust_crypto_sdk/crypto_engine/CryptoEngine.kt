/*
 * Lazily builds one engine and one session under a single reentrant lock, then hands out support
 * objects bound to both. The first read of engine initializes the native library on the token
 * directory, sets up the entropy generator from the optional callback and caches the Engine.
 * supportsSession builds on engine, creating the token if it is absent and opening a session.
 * close marks the instance closed so that later reads throw CryptoEngineClosedError, then releases
 * the session, the support list, the engine and the entropy generator. Support objects are tracked
 * in a list guarded by a second lock.
 */
package iit.trust_crypto_sdk.crypto_engine

import android.util.Log
import iit.trust_crypto.TrustCryptoAccess
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.weak
import iit.trustssl.PKey
import iit.trustssl.X509Dispatcher
import iit.trustssl.engine.engine.Engine
import iit.trustssl.engine.engine.EntropyGenerator
import iit.trustssl.engine.engine.TrustSSLEngine
import iit.trustssl.engine.engine.createToken
import iit.trustssl.engine.engine.isExistToken
import iit.trustssl.engine.session.Session
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CryptoEngine(
        private val tokenDirectory: File,
        private val rngCallback: (((Float, Float) -> Float?) -> Unit)? = null
) : TrustCryptoAccess, AutoCloseable {
    // region Engine

    private var closed = false
    /**
     * Built on first access and cached in activeEngine, so later reads return the same Engine
     * until close clears it.
     */
    internal val engine: Engine
        get() = engineLock.withLock {
            if (closed) throw CryptoEngineClosedError
            var engine = activeEngine
            if (engine != null) engine else {
                if (!tokenDirectory.exists()) tokenDirectory.mkdirs()
                // wthis is nullable, so log lines that arrive after this object is gone are
                // dropped.
                val wthis by weak(this)
                TrustSSLEngine.initialize(tokenDirectory) {
                    wthis?.log?.invoke(LogLevel.INFO, "🔑 $it")
                }
                // The returned handle is kept so close can pass it to finalize.
                entropyGenerator = EntropyGenerator.setup(rngCallback)
                engine = Engine()
                activeEngine = engine
                engine
            }
        }

    /**
     * Reads engine while already holding engineLock, which only works because the lock is
     * reentrant.
     */
    internal val supportsSession: Session
        get() = engineLock.withLock {
            if (closed) throw CryptoEngineClosedError
            var session = activeSession
            if (session != null) session else {
                // The existence check lets a token directory that already holds the token be
                // reused instead of recreated.
                if (!engine.isExistToken(20221124)) {
                    engine.createToken(20221124, "support", "0123456789")
                }
                session = engine.session(20221124, "0123456789")
                activeSession = session
                session
            }
        }

    /**
     * A second call returns at once, because closed stays true.
     */
    override fun close() {
        engineLock.withLock {
            if (closed) return
            closed = true
            activeSession?.close()
            activeSession = null
            // supportsLock is taken while engineLock is held, so code that needs both must take
            // them in this order.
            supportsLock.withLock { supports.clear() }
            activeEngine?.close()
            activeEngine = null
            try {
                EntropyGenerator.finalize(entropyGenerator)
            } catch (e: Throwable) {
                // Failures while releasing the entropy generator are ignored.
            }
        }
    }

    // endregion

    // region Core

    var log: (LogLevel, String) -> Unit = { level, msg ->
        Log.println(level.priority, "TrustCryptoController", msg)
    }

    /**
     * Guards closed, activeEngine, entropyGenerator and activeSession.
     */
    private val engineLock = ReentrantLock()
    private var activeEngine: Engine? = null
    private var entropyGenerator: Long = 0L
    private var activeSession: Session? = null

    // endregion

    // region Supports

    internal val supportsLock = ReentrantLock()
    internal var supports: MutableList<CryptoSupport> = mutableListOf()

    /**
     * Returns null when the engine or session cannot be obtained, for example after close; the
     * cause is logged by retainCryptoSupport.
     */
    override fun captureCryptoSupport(): CryptoSupport? {
        val support = CryptoSupportImpl()
        return if (retainCryptoSupport(support)) support else null
    }

    // endregion

    // region PKey operation

    override val x509Dispatcher: X509Dispatcher? get() {
        // Any failure, including a closed engine, is logged and turned into null.
        return try {
            val engine = engine
            engine.x509Dispatcher
        } catch (e: Throwable) {
            loggingError(e)
            null
        }
    }

    override fun findPKey(keyLabel: String): PKey? {
        return null
    }

    // endregion
}

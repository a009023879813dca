/*
 * Builds the engine lazily and switches it between two entropy setups. A "blank_rng" marker file
 * in the token directory records whether the entropy generator runs without the RNG callback, and
 * the marker persists across restarts. resetEngineWithEntropy tears the engine down and sets the
 * marker. switchEngineToEntropyGeneratorWithRng rebuilds the engine with the callback and clears
 * the marker. Both take supportSessionSemaphore before engineLock, so they wait for every
 * support-session retain to be released.
 */
package idpoint.datasource_crypto

import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.weak
import iit.trustssl.cades.CADES
import iit.trustssl.engine.engine.Engine
import iit.trustssl.engine.engine.EntropyGenerator
import iit.trustssl.engine.engine.TrustSSLEngine
import iit.trustssl.engine.engine.createToken
import iit.trustssl.engine.engine.isExistToken
import iit.trustssl.engine.engine.removeToken
import iit.trustssl.xmlsec.XMLSec
import java.io.File
import kotlin.concurrent.withLock

/**
 * Callers hold engineLock. A cached engine is returned as is.
 */
internal fun CryptoDispatcher.getInitializedEngine(): Engine {
    engine?.let { return it }

    settings.tokenDirectory.let {
        if (!it.exists()) {
            it.mkdirs()
            // A missing token directory is treated as a first run: it is created and marked blank
            // unless alwaysUseRng is set.
            if (!settings.alwaysUseRng) settings.setBlankRng(true)
        }
    }

    // The weak reference keeps the library's log closure from holding the dispatcher alive.
    // Messages that arrive after the dispatcher is gone are dropped.
    val weakDispatcher by weak(this)
    TrustSSLEngine.initialize(settings.tokenDirectory, log = {
        weakDispatcher?.log?.invoke(LogLevel.INFO, "\uD83D\uDD11 $it")
    })

    val isBlankRng = settings.isBlankRng
    val rngCallback = rngCallback
    // The callback is passed only when one exists and the marker is absent.
    entropyGenerator = EntropyGenerator.setup(if (rngCallback == null || isBlankRng) null else rngCallback)

    val engine = Engine()
    XMLSec.initialize()
    // XMLSec and CADES are set up against the new engine's handle, and close finalizes them before
    // the engine.
    CADES.initialize(engine.engine)

    this.engine = engine

    if (!engine.isExistToken(settings.supportSlotID))
        engine.createToken(settings.supportSlotID, CryptoDispatcher.SUPPORT_SESSION_LABEL, CryptoDispatcher.SUPPORT_SESSION_PIN)
    // After initialization, supportSession is non-null, and a missing support token is created
    // first.
    supportSession = engine.session(settings.supportSlotID, CryptoDispatcher.SUPPORT_SESSION_PIN)

    return engine
}

fun CryptoDispatcher.resetEngineWithEntropy() {
    // The semaphore is taken before the lock. Releasing a retain needs engineLock, so waiting on
    // the semaphore while holding that lock would never end.
    supportSessionSemaphore.acquire()
    try {
    engineLock.withLock {
        val engine = getInitializedEngine()

        // If the marker is already set, the reset stops here and leaves the engine built.
        if (settings.isBlankRng) return@resetEngineWithEntropy
        this.supportSession?.close()
        this.supportSession = null

        this.session?.close()
        this.session = null

        // Removing the support token means a fresh one is created on the next build.
        try { activeEngine.removeToken(settings.supportSlotID) } catch (_: Throwable) { }

        try { XMLSec.finalize() } catch (_: Throwable) { }
        try { CADES.finalize(engine.engine) } catch (_: Throwable) { }

        engine.close()
        // The engine is left null, so the next activeEngine rebuilds it, without the callback if
        // the marker was written.
        this.engine = null


        try { EntropyGenerator.finalize(entropyGenerator, true) } catch (_: Throwable) { }

        if (!settings.alwaysUseRng) settings.setBlankRng(true)
    }
    } finally {
        supportSessionSemaphore.release()
    }
}

fun CryptoDispatcher.switchEngineToEntropyGeneratorWithRng() {
    supportSessionSemaphore.acquire()
    try {
    engineLock.withLock {
        val engine = getInitializedEngine()

        // Nothing changes unless the marker is set and a callback exists.
        if (!settings.isBlankRng) return@switchEngineToEntropyGeneratorWithRng
        val rngCallback = this.rngCallback
        if (rngCallback == null) return@switchEngineToEntropyGeneratorWithRng

        this.supportSession?.close()
        this.supportSession = null

        this.session?.close()
        this.session = null

        try { activeEngine.removeToken(settings.supportSlotID) } catch (_: Throwable) { }

        try { XMLSec.finalize() } catch (_: Throwable) { }
        try { CADES.finalize(engine.engine) } catch (_: Throwable) { }

        engine.close()
        this.engine = null

        try { EntropyGenerator.finalize(entropyGenerator, true) } catch (_: Throwable) { }

        // The marker is cleared before setup, so later restarts also use the callback.
        settings.setBlankRng(false)

        entropyGenerator = EntropyGenerator.setup(rngCallback)

        val newEngine = Engine()
        XMLSec.initialize()
        CADES.initialize(newEngine.engine)

        this.engine = newEngine

        if (!newEngine.isExistToken(settings.supportSlotID))
            newEngine.createToken(settings.supportSlotID, CryptoDispatcher.SUPPORT_SESSION_LABEL, CryptoDispatcher.SUPPORT_SESSION_PIN)
        supportSession = newEngine.session(settings.supportSlotID, CryptoDispatcher.SUPPORT_SESSION_PIN)
    }
    } finally {
        supportSessionSemaphore.release()
    }
}

// Marker file: while present, the entropy generator is set up without the RNG callback
private inline val CryptoSettings.isBlankRng : Boolean
    get() = File(tokenDirectory, "blank_rng").exists()
private fun CryptoSettings.setBlankRng(blankRng: Boolean) {
    val file = File(tokenDirectory, "blank_rng")
    // The file's content is irrelevant: only its existence counts. delete on a missing file simply
    // returns false.
    if (blankRng) file.writeText("blank_rng") else file.delete()
}

/*
 * Wraps the shared session to provide hashing and random bytes, and turns failures into library
 * error types. engine and session must be assigned before any call. A lateinit access before that
 * throws, and that exception is wrapped like any other failure.
 */
package iit.trust_crypto_sdk.crypto_engine

import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.HashCalculatorError
import iit.trustlib.kotlin.RandGeneratorError
import iit.trustssl.TrustSSLError
import iit.trustssl.engine.engine.Engine
import iit.trustssl.engine.session.Session
import iit.trustssl.engine.session.calculateHash
import iit.trustssl.engine.session.generateRandom

internal class CryptoSupportImpl : CryptoSupport {
    lateinit var engine: Engine
    lateinit var session: Session
    var closeHandler: (() -> Unit)? = null

    /**
     * Only runs the handler; the session is not closed here because every support object shares
     * it.
     */
    override fun close() {
        closeHandler?.invoke()
    }

    override fun calculate(dataCollector: ((ByteArray, Int?) -> Unit) -> Unit): ByteArray = try {
        session.calculateHash(dataCollector)
    } catch (e: TrustSSLError) {
        throw HashCalculatorError.HashCalculatingFailed(e)
    } catch (e: Throwable) {
        throw HashCalculatorError.DataCollectingFailed(e)
    }

    /**
     * Every failure is wrapped in RandGeneratorError.
     */
    override fun random(length: Int): ByteArray = try {
        session.generateRandom(length)
    } catch (e: Throwable) {
        throw RandGeneratorError(e)
    }
}

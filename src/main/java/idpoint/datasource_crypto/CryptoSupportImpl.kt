/*
 * Provides hashing and random generation over a session that retainCryptoSupport assigns, along
 * with closeHandler; calling either before that fails on the uninitialized session. Closing
 * releases the session, and later closes do nothing.
 */
package idpoint.datasource_crypto

import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.HashCalculatorError
import iit.trustlib.kotlin.RandGeneratorError
import iit.trustssl.TrustSSLError
import iit.trustssl.engine.session.Session
import iit.trustssl.engine.session.calculateHash
import iit.trustssl.engine.session.generateRandom

class CryptoSupportImpl() : CryptoSupport {
    lateinit var session: Session
        internal set

    var closeHandler: (()->Unit)? = null

    override fun close() {
        closeHandler?.invoke()
    }

    override fun calculate(dataCollector: (dataProcessor: (ByteArray, Int?) -> Unit) -> Unit): ByteArray {
        return try {
            session.calculateHash(dataCollector)
        } catch (e: TrustSSLError) {
            throw HashCalculatorError.HashCalculatingFailed(e)
        } catch (e: Throwable) {
            throw HashCalculatorError.DataCollectingFailed(e)
        }
    }

    override fun random(length: Int): ByteArray {
        return try {
            session.generateRandom(length)
        } catch (e: Throwable) {
            throw RandGeneratorError(e)
        }
    }
}

/*
 * Generates, stores and reads a password candidate in the dispatcher's active session under the
 * passwordCandidateKey label. Each operation logs at INFO, and on any Throwable logs it via
 * loggingError and rethrows it wrapped in CryptoError.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain_gateway.crypto.transactions.CandidateCryptoTransactions
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.engine.session.eraseValue
import iit.trustssl.engine.session.generateRandom
import iit.trustssl.engine.session.readValue
import iit.trustssl.engine.session.writeValue

@JvmInline
internal value class CandidateCryptoTransactionsImpl(
    private val dispatcher: CryptoDispatcher
) : CandidateCryptoTransactions {
    override fun generateCandidate(): String {
        dispatcher.log(LogLevel.INFO, String.log())
        return try {
            // Eight random bytes give an eight-character PIN via toPin, with each byte picking
            // from the 57-character alphabet minus the characters already used. A first byte of 60
            // gives index 60 rem 57 = 3, which is 'D'.
            dispatcher.activeSession.generateRandom(
                length = 8
            ).toPin()
        } catch (error: Throwable) {
            dispatcher.loggingError(error)
            throw CryptoError(error)
        }
    }

    override fun writeCandidate(candidate: String?) {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            // Erasing first lets a null candidate clear the old value, since the elvis return
            // below exits after the erase.
            dispatcher.activeSession.eraseValue(label = passwordCandidateKey)
            dispatcher.activeSession.writeValue(
                value = candidate?.toByteArray() ?: return,
                label = passwordCandidateKey
            )
        } catch (error: Throwable) {
            dispatcher.loggingError(error)
            throw CryptoError(error)
        }
    }

    override fun readCandidate(): String? {
        dispatcher.log(LogLevel.INFO, String.log())
        return try {
            // Only the first entry is decoded, and no entries gives null.
            dispatcher.activeSession.readValue(
                label = passwordCandidateKey
            )
                .firstOrNull()
                ?.decodeToString()
        } catch (error: Throwable) {
            dispatcher.loggingError(error)
            throw CryptoError(error)
        }
    }
}

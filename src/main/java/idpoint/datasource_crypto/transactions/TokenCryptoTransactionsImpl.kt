/*
 * Runs token lifecycle operations against the dispatcher's active engine in the configured storage
 * slot: creating the token, deleting it, and inspecting it. Each method logs its call at INFO,
 * runs engine extension functions, and on failure logs the error through the dispatcher and
 * rethrows it as a CryptoError. Creation must first switch the engine to an entropy generator with
 * RNG. Deletion closes and clears the shared session under the engine lock before removing the
 * token, then resets the engine with entropy.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.resetEngineWithEntropy
import idpoint.datasource_crypto.switchEngineToEntropyGeneratorWithRng
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.transactions.TokenCryptoTransactions
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.engine.engine.createToken
import iit.trustssl.engine.engine.isExistToken
import iit.trustssl.engine.engine.removeToken
import iit.trustssl.engine.engine.reglamentInspectToken
import kotlin.concurrent.withLock

@JvmInline
value class TokenCryptoTransactionsImpl(private val dispatcher: CryptoDispatcher) :
    TokenCryptoTransactions {
    override fun createToken(password: String) {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            // A failed switch is reported as EngineFailed instead of converting the cause, and
            // token creation is not attempted.
            dispatcher.switchEngineToEntropyGeneratorWithRng()
        } catch (err: Throwable) {
            dispatcher.loggingError(err)
            throw CryptoError.EngineFailed
        }

        try {
            dispatcher.activeEngine.createToken(dispatcher.settings.storageSlotID, "storage", password)
        } catch (err: Throwable) {
            dispatcher.loggingError(err)
            throw CryptoError(err)
        }
    }

    override fun deleteToken() {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            // With no token in the slot the method returns early, so the session is left open and
            // the engine is not reset.
            if (!dispatcher.activeEngine.isExistToken(dispatcher.settings.storageSlotID)) {
                return
            }

            // The session is closed and nulled under the same lock as the removal, so code holding
            // engineLock never sees an open session while its token is being removed.
            dispatcher.engineLock.withLock {
                dispatcher.session?.close()
                dispatcher.session = null

                dispatcher.activeEngine.removeToken(dispatcher.settings.storageSlotID)
            }
        } catch (err: Throwable) {
            dispatcher.loggingError(err)
            throw CryptoError(err)
        }

        try {
            // The reset runs only after a successful removal, and its failure is reported as
            // EngineFailed rather than converted from the cause.
            dispatcher.resetEngineWithEntropy()
        } catch (err: Throwable) {
            dispatcher.loggingError(err)
            throw CryptoError.EngineFailed
        }
    }

    override fun inspectToken() {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            dispatcher.activeEngine.reglamentInspectToken(dispatcher.settings.storageSlotID)
        } catch (err: Throwable) {
            dispatcher.loggingError(err)
            // TokenInspectionFailed is passed along with the cause, unlike the single-argument
            // conversions used elsewhere in this class.
            throw CryptoError(err, CryptoError.TokenInspectionFailed)
        }
    }
}

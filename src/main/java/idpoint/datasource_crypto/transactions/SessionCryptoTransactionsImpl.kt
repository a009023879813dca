/*
 * Manages the lifetime of the dispatcher's crypto session: opening it with a PIN, closing it,
 * checking it, changing its PIN and exporting the current PIN encrypted for the admin certificate.
 * openSession and closeSession replace dispatcher.session while holding engineLock. The other
 * methods go through dispatcher.activeSession without taking the lock. Library failures are logged
 * and rethrown through CryptoError.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.datasource_crypto.helper.getX509
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.transactions.SessionCryptoTransactions
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.createEncryptedCMS
import kotlin.concurrent.withLock
import kotlin.jvm.JvmInline

@JvmInline
internal value class SessionCryptoTransactionsImpl(
    private val dispatcher: CryptoDispatcher,
) : SessionCryptoTransactions {

    override fun checkSession() {
        dispatcher.log(LogLevel.INFO, String.log())
        // The value is read and discarded; any effect of this check comes from the activeSession
        // getter itself.
        dispatcher.activeSession
    }

    override fun closeSession() {
        dispatcher.log(LogLevel.INFO, String.log())
        dispatcher.engineLock.withLock {
            // Closing and clearing under the lock keeps them from interleaving with openSession.
            // When there is no session, the close is skipped.
            dispatcher.session?.close()
            dispatcher.session = null
        }
    }

    override fun openSession(password: String) {
        dispatcher.log(LogLevel.INFO, String.log())
        runCatching {
            dispatcher.engineLock.withLock {
                // Any previous session is closed and cleared first. If creating the new one
                // throws, dispatcher.session stays null and the error is wrapped below.
                dispatcher.session?.close()
                dispatcher.session = null
                dispatcher.session = dispatcher.activeEngine.session(
                    slotID = dispatcher.settings.storageSlotID,
                    pin = password,
                )
            }
        }.getOrElse {
            dispatcher.loggingError(it)
            throw CryptoError(it)
        }
    }

    override fun changeSessionPassword(password: String) {
        dispatcher.log(LogLevel.INFO, String.log())
        runCatching {
            dispatcher.activeSession.changePin(password)
        }.getOrElse {
            dispatcher.loggingError(it)
            throw CryptoError(it)
        }
    }

    override fun sessionEncryptedPassword(): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        // Reads the admin certificate as bytes through the settings' access block.
        val certificate = dispatcher.settings.adminCertificate.access {
            it.readBytes()
        }
        // Thrown outside runCatching, so a bad certificate is neither logged nor wrapped.
        val x509 = dispatcher.getX509(certificate) ?: throw CryptoError.CertificateFailed
        return runCatching {
            // The PIN is encoded with the default UTF-8 charset and wrapped in a CMS envelope
            // encrypted for the admin certificate.
            X509Util.createEncryptedCMS(dispatcher.activeSession.pin.toByteArray(), x509)
        }.getOrElse {
            dispatcher.loggingError(it)
            throw CryptoError(it)
        }
    }
}

/*
 * Builds one crypto facade in which a single CryptoDispatcher is shared by several transaction
 * objects and a console, and exposes them all through one CryptoController. The build factory
 * creates the dispatcher from the settings and an optional random-number callback, then passes
 * that same instance to every transaction implementation, so they all act on one engine, session
 * and log. CryptoControllerImpl forwards each gateway or console call unchanged to the delegate
 * that owns it. Closing the controller closes the shared dispatcher, so it should be the last
 * call. The log, x509Dispatcher, findPKey and pin members read the dispatcher directly instead of
 * going through a delegate.
 */
package idpoint.datasource_crypto

import idpoint.datasource_crypto.helper.loggingError
import idpoint.datasource_crypto.transactions.CandidateCryptoTransactionsImpl
import idpoint.datasource_crypto.transactions.CertificateRequestCryptoTransactionsImpl
import idpoint.datasource_crypto.transactions.FileCryptoTransactionsImpl
import idpoint.datasource_crypto.transactions.SecretKeysCryptoTransactionsImpl
import idpoint.datasource_crypto.transactions.SessionCryptoTransactionsImpl
import idpoint.datasource_crypto.transactions.TokenCryptoTransactionsImpl
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain_gateway.crypto.CryptoGateway
import idpoint.domain_gateway.crypto.transactions.CandidateCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.CertificateRequestCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.FileCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.SecretKeysCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.SessionCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.TokenCryptoTransactions

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoCertificateRequestInfo
import iit.trust_crypto.TrustCryptoConsole
import iit.trust_crypto.TrustCryptoKeyParams
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.PKey
import iit.trustssl.X509Dispatcher
import iit.trustssl.engine.session.getKeyPair

import java.io.File
import java.io.IOException

/**
 * Joins the domain gateway, the trust-crypto access and console contracts, and AutoCloseable, so
 * one object serves domain callers and trust-crypto callers alike and can be used in a use block.
 */
internal interface CryptoController : AutoCloseable, CryptoGateway, TrustCryptoAccess, TrustCryptoConsole {

    /**
     * In the implementation both get and set go straight to the dispatcher, so assigning a new
     * callback changes logging for every transaction object that shares it.
     */
    var log: (logLevel: LogLevel, message: String) -> Unit

    companion object {

        /**
         * Every call creates a new dispatcher, so controllers from separate build calls share no
         * session, engine or log state; rngCallback is passed to the dispatcher as given and stays
         * null when omitted.
         */
        fun build(
            settings: CryptoSettings,
            rngCallback: ((getRandomValue: (from: Float, until: Float) -> Float?) -> Unit)? = null
        ): CryptoController {

            // This one instance is handed to every delegate below and to the controller itself,
            // which is what lets close and log affect all of them at once.
            val dispatcher = CryptoDispatcher(settings, rngCallback)

            return CryptoControllerImpl(
                dispatcher = dispatcher,
                candidateCryptoTransactions = CandidateCryptoTransactionsImpl(dispatcher = dispatcher),
                certificateRequestCryptoTransactions = CertificateRequestCryptoTransactionsImpl(dispatcher = dispatcher),
                fileCryptoTransactions = FileCryptoTransactionsImpl(dispatcher = dispatcher),
                secretKeysCryptoTransactions = SecretKeysCryptoTransactionsImpl(dispatcher = dispatcher),
                sessionTransactions = SessionCryptoTransactionsImpl(dispatcher = dispatcher),
                tokenTransactions = TokenCryptoTransactionsImpl(dispatcher = dispatcher),
                trustCryptoConsole = TrustCryptoConsoleImpl(dispatcher = dispatcher)
            )
        }
    }

    /**
     * Being a data class, equality and hashCode compare the dispatcher and all delegate
     * references. Each explicit override below fixes which delegate answers a member, on top of
     * the by-delegation clauses.
     */
    private data class CryptoControllerImpl(
        val dispatcher: CryptoDispatcher,
        val candidateCryptoTransactions: CandidateCryptoTransactions,
        val certificateRequestCryptoTransactions: CertificateRequestCryptoTransactions,
        val fileCryptoTransactions: FileCryptoTransactions,
        val secretKeysCryptoTransactions: SecretKeysCryptoTransactions,
        val sessionTransactions: SessionCryptoTransactions,
        val tokenTransactions: TokenCryptoTransactions,
        val trustCryptoConsole: TrustCryptoConsole
    ) : CryptoController,
        CandidateCryptoTransactions by candidateCryptoTransactions,
        CertificateRequestCryptoTransactions by certificateRequestCryptoTransactions,
        FileCryptoTransactions by fileCryptoTransactions,
        SecretKeysCryptoTransactions by secretKeysCryptoTransactions,
        SessionCryptoTransactions by sessionTransactions,
        TokenCryptoTransactions by tokenTransactions,
        TrustCryptoConsole by trustCryptoConsole {

        override fun close() {
            // Only the dispatcher is closed; the delegates are not closed separately, but they
            // hold this same dispatcher, so none of them should be used afterwards.
            dispatcher.close()
        }

        override var log: (logLevel: LogLevel, message: String) -> Unit
            get() =
                dispatcher.log
            set(value) {
                dispatcher.log = value
            }

        /**
         * A new CryptoSupportImpl is created on every call and returned only when
         * retainCryptoSupport reports true; otherwise the caller gets null and the instance is
         * dropped.
         */
        override fun captureCryptoSupport(): CryptoSupport? =
            CryptoSupportImpl().takeIf { dispatcher.retainCryptoSupport(it) }

        /**
         * Any exception from reading the active engine turns silently into null here, with nothing
         * logged.
         */
        override val x509Dispatcher: X509Dispatcher?
            get() = runCatching { dispatcher.activeEngine.x509Dispatcher }.getOrNull()

        /**
         * Unlike x509Dispatcher, a failure is logged through the dispatcher before being turned
         * into null, so a missing label or closed session shows up in the log.
         */
        override fun findPKey(keyLabel: String): PKey? =
            runCatching { dispatcher.activeSession.getKeyPair(keyLabel) }.onFailure {
                dispatcher.loggingError(it)
            }.getOrNull()

        /**
         * No runCatching here, so if the active session cannot be read, the exception reaches the
         * caller instead of becoming null as in findPKey.
         */
        override val pin: String?
            get() = dispatcher.activeSession.pin

        /**
         * Opening, checking, changing the password of and closing the session, plus
         * sessionEncryptedPassword, all go to one session transactions object, which works on the
         * same dispatcher session that pin and findPKey read.
         */
        override fun changeSessionPassword(password: String) {
            sessionTransactions.changeSessionPassword(password)
        }

        override fun checkSession() {
            sessionTransactions.checkSession()
        }

        override fun closeSession() {
            sessionTransactions.closeSession()
        }

        /**
         * The two reissuing overloads differ only in input form, a domain certificate-and-key pair
         * or raw private key and certificate bytes; both return the request together with its
         * secret key.
         */
        override fun createCertificateReissuingRequest(
            info: IDPointCertificateRequestInfo,
            certificateAndSecretKey: IDPointCertificateAndSecretKey
        ): IDPointPKCS7AndSecretKey {

            return certificateRequestCryptoTransactions.createCertificateReissuingRequest(
                info, certificateAndSecretKey
            )
        }

        @Throws(IOException::class)
        override fun createCertificateReissuingRequest(
            info: IDPointCertificateRequestInfo, privateKey: ByteArray, certificate: ByteArray
        ): IDPointPKCS7AndSecretKey {

            return certificateRequestCryptoTransactions.createCertificateReissuingRequest(
                info, privateKey, certificate
            )
        }

        override fun createCertificateRequest(info: IDPointCertificateRequestInfo): IDPointPKCS10AndSecretKey {

            return certificateRequestCryptoTransactions.createCertificateRequest(info)
        }

        /**
         * Operations addressed by a key label, such as signing, verifying, generating and
         * destroying key pairs, go to the console rather than to a transaction object.
         */
        override fun createDataSignature(dataBytes: ByteArray, keysLabel: String): ByteArray =
            trustCryptoConsole.createDataSignature(dataBytes, keysLabel)

        /**
         * The three detached CMS overloads take the data as a file descriptor, a file path or a
         * byte array, each with the same certificate and key label.
         */
        override fun createDetachedCMSSignature(
            fileFd: Int,
            certificate: ByteArray,
            keysLabel: String
        ): ByteArray =
            trustCryptoConsole.createDetachedCMSSignature(fileFd, certificate, keysLabel)

        override fun createDetachedCMSSignature(
            filePath: String,
            certificate: ByteArray,
            keysLabel: String
        ): ByteArray =
            trustCryptoConsole.createDetachedCMSSignature(filePath, certificate, keysLabel)

        override fun createDetachedCMSSignature(
            dataBytes: ByteArray,
            certificate: ByteArray,
            keysLabel: String
        ): ByteArray =
            trustCryptoConsole.createDetachedCMSSignature(dataBytes, certificate, keysLabel)

        /**
         * Unlike the non-TLS requests, the TLS variants return only the PKCS7 or PKCS10 request,
         * with no secret key paired to it.
         */
        override fun createTLSCertificateReissuingRequest(
            info: IDPointCertificateRequestInfo,
            certificate: IDPointCertificate
        ): IDPointPKCS7 {

            return certificateRequestCryptoTransactions.createTLSCertificateReissuingRequest(
                info, certificate
            )
        }

        override fun createTLSCertificateRequest(info: IDPointCertificateRequestInfo): IDPointPKCS10 {

            return certificateRequestCryptoTransactions.createTLSCertificateRequest(info)
        }

        /**
         * Token creation, inspection and deletion all go to the same token transactions object.
         */
        override fun createToken(password: String) {
            tokenTransactions.createToken(password)
        }

        /**
         * The whole list of certificate-and-key pairs is passed through to the file transactions,
         * which decide how to use it.
         */
        override fun decryptFile(
            file: File,
            certificatesAndSecretKeys: List<IDPointCertificateAndSecretKey>
        ): ByteArray =
            fileCryptoTransactions.decryptFile(file, certificatesAndSecretKeys)

        /**
         * Although both act on a key label, deleteKeys goes to the secret-keys transactions while
         * destroyKeyPair goes to the console, so they may act differently.
         */
        override fun deleteKeys(keysLabel: String) {
            secretKeysCryptoTransactions.deleteKeys(keysLabel)
        }

        override fun deleteToken() {
            tokenTransactions.deleteToken()
        }

        override fun destroyKeyPair(keysLabel: String) {
            trustCryptoConsole.destroyKeyPair(keysLabel)
        }

        /**
         * Generating, reading and writing the candidate share one delegate; readCandidate may
         * return null and writeCandidate accepts null.
         */
        override fun generateCandidate(): String =
            candidateCryptoTransactions.generateCandidate()

        override fun generateCertificate(
            x509Request: ByteArray,
            keysLabel: String,
            validityPeriod: Int
        ): ByteArray =
            trustCryptoConsole.generateCertificate(x509Request, keysLabel, validityPeriod)

        override fun generateKeyPair(keyParams: TrustCryptoKeyParams): String =
            trustCryptoConsole.generateKeyPair(keyParams)

        override fun generateX509Request(
            info: TrustCryptoCertificateRequestInfo,
            keysLabel: String
        ): ByteArray =
            trustCryptoConsole.generateX509Request(info, keysLabel)

        override fun inspectToken() {
            tokenTransactions.inspectToken()
        }

        override fun openSession(password: String) {
            sessionTransactions.openSession(password)
        }

        override fun readCandidate(): String? =
            candidateCryptoTransactions.readCandidate()

        /**
         * reencryptPrivateKeys also needs a certificate, while reencryptSecretKeys takes only the
         * candidate; each returns the list the delegate produces.
         */
        override fun reencryptPrivateKeys(
            secretKeys: List<IDPointSecretKey>,
            certificate: ByteArray,
            candidate: String
        ): List<IDPointSecretKey> =
            secretKeysCryptoTransactions.reencryptPrivateKeys(secretKeys, certificate, candidate)

        override fun reencryptSecretKeys(
            secretKeys: List<IDPointSecretKey>,
            candidate: String
        ): List<IDPointSecretKey> =
            secretKeysCryptoTransactions.reencryptSecretKeys(secretKeys, candidate)

        /**
         * Returns the String the delegate produces for the saved pair; IOException is declared for
         * Java callers.
         */
        @Throws(IOException::class)
        override fun saveTLSKeyPair(privateKey: ByteArray, certificate: ByteArray): String =
            certificateRequestCryptoTransactions.saveTLSKeyPair(privateKey, certificate)

        override fun sessionEncryptedPassword(): ByteArray? =
            sessionTransactions.sessionEncryptedPassword()

        /**
         * signFile returns the signature bytes, while signXMLFile writes its result into
         * toSignedFile and returns nothing.
         */
        override fun signFile(
            file: File,
            certificateAndSecretKey: IDPointCertificateAndSecretKey
        ): ByteArray =
            fileCryptoTransactions.signFile(file, certificateAndSecretKey)

        override fun signXMLFile(
            file: File,
            certificateAndSecretKey: IDPointCertificateAndSecretKey,
            params: IDPointXMLDSigParams,
            toSignedFile: File
        ) {
            fileCryptoTransactions.signXMLFile(file, certificateAndSecretKey, params, toSignedFile)
        }

        /**
         * Returns Unit, so a failed check can reach the caller only as an exception thrown by the
         * console.
         */
        override fun verifyDataSignature(
            dataBytes: ByteArray,
            signature: ByteArray,
            keysLabel: String
        ) {
            trustCryptoConsole.verifyDataSignature(dataBytes, signature, keysLabel)
        }

        /**
         * A null candidate is passed through unchanged to the candidate transactions.
         */
        override fun writeCandidate(candidate: String?) {
            candidateCryptoTransactions.writeCandidate(candidate)
        }
    }
}

/*
 * Exposes key-pair handling, signing and certificate operations over whatever session the
 * dispatcher currently holds as active. Key pairs are addressed only by string label:
 * generateKeyPair mints a label, the signing, verification, request and certificate methods take
 * it to look the pair up again on each call, and destroyKeyPair removes it. Most methods log an
 * INFO entry, do their work inside a try, and on any Throwable log it through loggingError and
 * rethrow it wrapped in TrustCryptoError, so callers mostly see one error type.
 */
package idpoint.datasource_crypto

import idpoint.datasource_crypto.helper.ASN1
import idpoint.datasource_crypto.helper.ASN1Strings
import idpoint.datasource_crypto.helper.loggingError
import idpoint.datasource_crypto.helper.TrustCryptoError
import idpoint.datasource_crypto.helper.getX509
import idpoint.datasource_crypto.helper.keysLabel
import idpoint.datasource_crypto.helper.toSessionKeyInfo

import iit.trust_crypto.TrustCryptoCertificateRequestInfo
import iit.trust_crypto.TrustCryptoConsole
import iit.trust_crypto.TrustCryptoError
import iit.trust_crypto.TrustCryptoKeyParams
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.engine.session.getKeyPair
import iit.trustssl.engine.session.deleteKeyPair
import iit.trustssl.engine.session.generateKeyPair
import iit.trustssl.engine.session.getKeyPairGost3411Parameters
import iit.trustssl.engine.session.createHashedDataSignature
import iit.trustssl.engine.session.verifyHashedDataSignature
import iit.trustssl.engine.session.eraseValue
import iit.trustssl.x509.asn1oidOf
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.createDetachedCMS
import iit.trustssl.x509.x509REQFromData
import iit.trustssl.x509.generateCertificateRequest
import iit.trustssl.x509.generateCertificate

import java.util.UUID

/**
 * As an inline value class, the only state is the dispatcher, so every call acts on the session
 * that is active at the moment of the call.
 */
@JvmInline
internal value class TrustCryptoConsoleImpl(private val dispatcher: CryptoDispatcher) : TrustCryptoConsole {
    override fun createDataSignature(dataBytes: ByteArray, keysLabel: String): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            // The key pair is fetched anew on every call and not cached, so the label must still
            // exist in the active session or the lookup failure is wrapped and rethrown.
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            return dispatcher.activeSession.createHashedDataSignature(dataBytes, keyPair)
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            // The original throwable is kept as the cause, so the underlying session or library
            // failure stays visible to callers.
            throw TrustCryptoError(throwable)
        }
    }

    override fun verifyDataSignature(dataBytes: ByteArray, signature: ByteArray, keysLabel: String) {
        dispatcher.log(LogLevel.INFO, String.log())
        val result = try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            dispatcher.activeSession.verifyHashedDataSignature(dataBytes, signature, keyPair)
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
        // A false result is raised outside the try, so a mismatched signature reaches the caller
        // as UnverifiedSignature without being logged or wrapped, while lookup or checking
        // failures come out wrapped.
        if (!result) throw TrustCryptoError.UnverifiedSignature
    }

    override fun createDetachedCMSSignature(
        dataBytes: ByteArray,
        certificate: ByteArray,
        keysLabel: String,
    ): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        // The certificate is parsed before the key is looked up, and a null parse throws
        // CertificateFailed outside the try, so that error is not wrapped.
        val x509 = dispatcher.getX509(certificate)
        if (x509 == null) {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw TrustCryptoError.CertificateFailed
        }
        try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            return X509Util.createDetachedCMS(
                dataBytes,
                x509,
                keyPair.pkeyPtr,
            )
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }

    /**
     * Same flow as the byte-array overload, but the data to sign is named by a file path handed on
     * to createDetachedCMS.
     */
    override fun createDetachedCMSSignature(filePath: String, certificate: ByteArray, keysLabel: String): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        val x509 = dispatcher.getX509(certificate)
        if (x509 == null) {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw TrustCryptoError.CertificateFailed
        }
        try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            return X509Util.createDetachedCMS(
                filePath,
                x509,
                keyPair.pkeyPtr,
            )
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }

    /**
     * Same flow again, with the data given as an integer file descriptor passed on unchanged.
     */
    override fun createDetachedCMSSignature(fileFd: Int, certificate: ByteArray, keysLabel: String): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        val x509 = dispatcher.getX509(certificate)
        if (x509 == null) {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw TrustCryptoError.CertificateFailed
        }
        try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            return X509Util.createDetachedCMS(
                fileFd,
                x509,
                keyPair.pkeyPtr,
            )
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }

    override fun destroyKeyPair(keysLabel: String) {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            dispatcher.activeSession.deleteKeyPair(keysLabel)
            // Runs after deleteKeyPair; if the delete throws, the erase is skipped and the wrapped
            // error is raised.
            dispatcher.activeSession.eraseValue(keysLabel)
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }

    override fun generateKeyPair(keyParams: TrustCryptoKeyParams): String {
        dispatcher.log(LogLevel.INFO, String.log())
        // A random UUID makes each call produce a new label, which is the handle the caller passes
        // to the other methods.
        val keysLabel = UUID.randomUUID().keysLabel
        try {
            // The parameters are converted before anything touches the session, so bad parameters
            // fail without deleting or generating anything.
            val info = keyParams.toSessionKeyInfo()
            // Clear anything already stored under this label before generating
            dispatcher.activeSession.deleteKeyPair(keysLabel)
            dispatcher.activeSession.eraseValue(keysLabel)
            dispatcher.activeSession.generateKeyPair(info, keysLabel)
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
        // The label is returned only after generation succeeded; any failure above ends in a throw
        // instead.
        return keysLabel
    }

    override fun generateX509Request(info: TrustCryptoCertificateRequestInfo, keysLabel: String): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            // The hash OID comes from the key pair's GOST 34.11 parameters; a null OID throws
            // InvalidCertificateRequest inside the try, so it is caught, logged and rethrown
            // wrapped in another TrustCryptoError.
            val oid = asn1oidOf(dispatcher.activeSession.getKeyPairGost3411Parameters(keyPair))
                ?: throw TrustCryptoError.InvalidCertificateRequest
            return X509Util.generateCertificateRequest(
                info.subject.ASN1Strings,
                info.attributes?.ASN1,
                info.extensions?.ASN1,
                keyPair.pkeyPtr,
                oid,
            )
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }

    /**
     * Unlike the other methods, this one writes no INFO entry before starting; validityPeriod is
     * passed on unchanged.
     */
    override fun generateCertificate(x509Request: ByteArray, keysLabel: String, validityPeriod: Int): ByteArray {
        try {
            val keyPair = dispatcher.activeSession.getKeyPair(keysLabel)
            val oid = asn1oidOf(dispatcher.activeSession.getKeyPairGost3411Parameters(keyPair))
                ?: throw TrustCryptoError.InvalidCertificateRequest
            // The request is parsed with the active engine's x509Dispatcher; a null result is
            // treated like a missing OID and ends up wrapped by the catch below.
            val req = X509Util.x509REQFromData(x509Request, dispatcher.activeEngine.x509Dispatcher)
                ?: throw TrustCryptoError.InvalidCertificateRequest
            // The certificate is signed with the key pair under keysLabel, so the issuer key is
            // chosen by label, not by anything in the request.
            return X509Util.generateCertificate(
                req.x509REQPtr,
                keyPair.pkeyPtr,
                oid,
                validityPeriod,
            )
        } catch (throwable: Throwable) {
            dispatcher.loggingError(throwable)
            throw TrustCryptoError(throwable)
        }
    }
}

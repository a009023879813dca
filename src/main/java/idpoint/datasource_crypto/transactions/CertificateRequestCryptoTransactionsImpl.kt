/*
 * Builds certificate requests and reissue requests through the dispatcher, which owns the crypto
 * session and key storage. Each request method logs, makes a fresh key label from a random UUID,
 * and has the dispatcher generate a key pair and a PKCS#10 request under that label. The reissue
 * methods then wrap the new request in a CMS signed with an existing certificate's key. That key
 * is found by importing it, by saving supplied private key bytes into the active session, or by
 * looking up a stored pair by label. Parse and lookup failures are logged and thrown as
 * CryptoError variants.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.datasource_crypto.helper.keysLabel
import idpoint.datasource_crypto.helper.getX509
import idpoint.datasource_crypto.helper.importPrivateKey
import idpoint.datasource_crypto.helper.loggingError
import idpoint.datasource_crypto.helper.toSessionKeyInfo
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.transactions.CertificateRequestCryptoTransactions

import iit.trustlib.helper.byteArrayOfStringRepresentation
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.engine.session.getKeyPair
import iit.trustssl.engine.session.saveKeyPair
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.createCMS
import iit.trustssl.x509.publicKey
import iit.trustssl.x509.readPublicKeyInfo

import java.io.IOException
import java.util.UUID

import kotlin.jvm.JvmInline

/**
 * As a value class it holds only the dispatcher, so any session or key state these methods touch
 * lives behind that dispatcher.
 */
@JvmInline
internal value class CertificateRequestCryptoTransactionsImpl(
    private val dispatcher: CryptoDispatcher,
) : CertificateRequestCryptoTransactions {
    /**
     * The dispatcher returns a pair: the second element is the PKCS#10 request, and the first
     * element supplies the master key returned as secretKey.
     */
    override fun createCertificateRequest(
        info: IDPointCertificateRequestInfo,
    ): IDPointPKCS10AndSecretKey {
        dispatcher.log(LogLevel.INFO, String.log())
        // A new random UUID per call gives every generated pair its own label, and that label is
        // returned to the caller.
        val keysLabel = UUID.randomUUID().keysLabel
        val certificate = dispatcher.generateAndExportKeyPairAndCertificateRequest(
            info = info,
            keysLabel = keysLabel,
        )
        return IDPointPKCS10AndSecretKey(
            pkcs10 = certificate.second,
            secretKey = certificate.first.masterKey,
            keysLabel = keysLabel,
        )

    }

    /**
     * key.second fills the certificate slot of createCMS, where the other reissue overloads pass
     * the parsed x509.
     */
    override fun createCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
    ): IDPointPKCS7AndSecretKey {
        dispatcher.log(LogLevel.INFO, String.log())
        val keysLabel = UUID.randomUUID().keysLabel
        val certificate = dispatcher.generateAndExportKeyPairAndCertificateRequest(
            info = info,
            keysLabel = keysLabel,
        )

        val key = dispatcher.importPrivateKey(certificateAndSecretKey)
        // Any Throwable from signing, including Errors, is logged and then rethrown wrapped in
        // CryptoError.
        val cms = try {
            X509Util.createCMS(
                certificate.second,
                key.second,
                key.first.pkeyPtr,
            )
        } catch (e: Throwable) {
            dispatcher.loggingError(e)
            throw CryptoError(e)
        }
        return IDPointPKCS7AndSecretKey(
            pkcs7 = cms,
            secretKey = certificate.first.masterKey,
            keysLabel = keysLabel,
        )
    }

    /**
     * Reissue from raw key material: the certificate bytes are parsed and its public key and key
     * info extracted. The private key is saved into the active session next to them, and the
     * resulting handle signs the new request.
     */
    @Throws(IOException::class)
    override fun createCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        privateKey: ByteArray,
        certificate: ByteArray,
    ): IDPointPKCS7AndSecretKey {
        dispatcher.log(LogLevel.INFO, String.log())
        val keysLabel = UUID.randomUUID().keysLabel
        val request = dispatcher.generateAndExportKeyPairAndCertificateRequest(
            info = info,
            keysLabel = keysLabel,
        )
        // A null from getX509 means the bytes could not be parsed; this ends with
        // CertificateFailed before any key is saved.
        val x509 = dispatcher.getX509(certificate) ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw CryptoError.CertificateFailed
        }
        val rawKey = try {
            x509.publicKey
        } catch (e: Throwable) {
            null
        }
        // Spaces are stripped from the public key string before conversion, so "0A 1B" becomes
        // "0A1B". A thrown exception, a null string or a null conversion result all end in
        // CertificateFailed.
        val x509PublicKeyBytes = rawKey?.filterNot {
            it == ' '
        }?.let { byteArrayOfStringRepresentation(it) } ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось получить открытый ключ сертификата"),
            )
            throw CryptoError.CertificateFailed
        }
        // The key info read here is converted by toSessionKeyInfo into the form that saveKeyPair
        // takes.
        val publicKey = try {
            X509Util.readPublicKeyInfo(x509)
        } catch (e: Throwable) {
            null
        } ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось прочитать информацию о закрытом ключе сертификата"),
            )
            throw CryptoError.CertificateFailed
        }
        // This local shadows the info parameter; the parameter has already been used to build the
        // request above.
        val info = publicKey.toSessionKeyInfo()
        // The certificate's pair is stored under its own label, separate from keysLabel, and only
        // keysLabel is returned.
        val certificateKeysLabel = UUID.randomUUID().keysLabel
        // The fifth argument is true here, while saveTLSKeyPair omits it.
        val key = dispatcher.activeSession.saveKeyPair(
            privateKey,
            x509PublicKeyBytes,
            certificateKeysLabel,
            info,
            true,
        )
        val cms = try {
            X509Util.createCMS(
                request.second,
                x509,
                key.pkeyPtr,
            )
        } catch (e: Throwable) {
            dispatcher.loggingError(e)
            throw CryptoError(e)
        }
        return IDPointPKCS7AndSecretKey(
            pkcs7 = cms,
            secretKey = request.first.masterKey,
            keysLabel = keysLabel,
        )
    }

    /**
     * The pair is generated and saved rather than exported, so no secret key is returned; only the
     * request and its label are.
     */
    override fun createTLSCertificateRequest(
        info: IDPointCertificateRequestInfo,
    ): IDPointPKCS10 {
        dispatcher.log(LogLevel.INFO, String.log())
        val keysLabel = UUID.randomUUID().keysLabel
        // Here the result is the request itself, not a pair, so it is passed to IDPointPKCS10
        // directly.
        val response = dispatcher.generateAndSaveKeyPairAndCertificateRequest(
            info = info,
            keysLabel = keysLabel,
        )
        return IDPointPKCS10(
            pkcs10 = response,
            keysLabel = keysLabel,
        )
    }

    override fun createTLSCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificate: IDPointCertificate,
    ): IDPointPKCS7 {
        dispatcher.log(LogLevel.INFO, String.log())
        val keysLabel = UUID.randomUUID().keysLabel
        val request = dispatcher.generateAndSaveKeyPairAndCertificateRequest(
            info = info,
            keysLabel = keysLabel,
        )
        // The certificate's bytes must parse, or CertificateFailed is thrown.
        val x509 = dispatcher.getX509(certificate.certificate) ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw CryptoError.CertificateFailed
        }
        // The signing key is looked up by the certificate's keysLabel. A thrown lookup or a null
        // result both end in KeysNotFound, so the pair must already be saved in the active
        // session.
        val key = try {
            dispatcher.activeSession.getKeyPair(certificate.keysLabel)
        } catch (e: Throwable) {
            null
        } ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось получить приватные ключи"),
            )
            throw CryptoError.KeysNotFound
        }
        val cms = try {
            X509Util.createCMS(
                request,
                x509,
                key.pkeyPtr,
            )
        } catch (e: Throwable) {
            dispatcher.loggingError(e)
            throw CryptoError(e)
        }
        // Unlike the non-TLS reissue, no secret key is returned, because the new pair was saved,
        // not exported.
        return IDPointPKCS7(
            pkcs7 = cms,
            keysLabel = keysLabel,
        )
    }

    /**
     * Uses the same parse steps as the byte-array reissue overload, but only stores the pair. The
     * returned label is the handle for later lookups with getKeyPair.
     */
    @Throws(IOException::class)
    override fun saveTLSKeyPair(
        privateKey: ByteArray,
        certificate: ByteArray,
    ): String {
        dispatcher.log(LogLevel.INFO, String.log())
        val keysLabel = UUID.randomUUID().keysLabel
        val x509 = dispatcher.getX509(certificate) ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось обработать сертификат"),
            )
            throw CryptoError.CertificateFailed
        }
        val rawKey = try {
            x509.publicKey
        } catch (e: Throwable) {
            null
        }
        val x509PublicKeyBytes = rawKey?.filterNot {
            it == ' '
        }?.let { byteArrayOfStringRepresentation(it) } ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось получить открытый ключ сертификата"),
            )
            throw CryptoError.CertificateFailed
        }
        val publicKey = try {
            X509Util.readPublicKeyInfo(x509)
        } catch (e: Throwable) {
            null
        } ?: let {
            dispatcher.log(
                LogLevel.ERROR,
                String.log("Не удалось прочитать информацию о закрытом ключе сертификата"),
            )
            throw CryptoError.CertificateFailed
        }
        val info = publicKey.toSessionKeyInfo()
        // The saveKeyPair handle is not used; the caller gets only keysLabel.
        dispatcher.activeSession.saveKeyPair(
            privateKey,
            x509PublicKeyBytes,
            keysLabel,
            info,
        )
        return keysLabel
    }
}

/*
 * Rebuilds a usable private key for a stored certificate. It parses the certificate and derives
 * key info from its public key. It then reads three exported key parts from the active session,
 * under labels derived from keysLabel, and imports them together with the caller's secret key.
 * Every failure is logged and thrown as a CryptoError.
 */
package idpoint.datasource_crypto.helper

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_gateway.crypto.CryptoError

import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.PKey
import iit.trustssl.TrustSSLKeyAlgorithm
import iit.trustssl.X509
import iit.trustssl.engine.session.SessionExportedKeys
import iit.trustssl.engine.session.importPrivateKey
import iit.trustssl.engine.session.readValue
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.readPublicKeyInfo
import iit.trustssl.x509.x509FromData

// Returns null when the data can't be parsed as a certificate
internal fun CryptoDispatcher.getX509(certificateData: ByteArray): X509? =
    try {
        // The certificate is parsed with the active engine's x509 dispatcher. Any throwable it
        // raises becomes null instead of propagating.
        X509Util.x509FromData(certificateData, activeEngine.x509Dispatcher)
    } catch (e: Throwable) {
        null
    }

/**
 * Returns the imported key, the parsed certificate and the key algorithm. It throws
 * CertificateFailed, KeysNotFound, or the CryptoError mapped from an import failure.
 */
internal fun CryptoDispatcher.importPrivateKey(
    certificateAndSecretKey: IDPointCertificateAndSecretKey
): Triple<PKey, X509, TrustSSLKeyAlgorithm> {
    val certificate = getX509(certificateAndSecretKey.certificate) ?: run {
        log(LogLevel.ERROR, String.log("Не удалось обработать сертификат"))
        throw CryptoError.CertificateFailed
    }
    // An exception and a null result from readPublicKeyInfo both end in the same
    // CertificateFailed.
    val publicKeyInfo = try {
        X509Util.readPublicKeyInfo(certificate)
    } catch (e: Throwable) {
        null
    } ?: run {
        log(LogLevel.ERROR, String.log("Не удалось прочитать информацию о закрытом ключе сертификата"))
        throw CryptoError.CertificateFailed
    }
    // This key info is used both to import the key and to supply the returned algorithm.
    val keyType = publicKeyInfo.toSessionKeyInfo()

    // All three labels come from the same keysLabel, so they must match the labels under which the
    // parts were stored.
    val secretKeyLabel = String.exportedPrivateKeyLabelFromKeysLabel(certificateAndSecretKey.keysLabel)
    val twinKeyLabel = String.twinKeySeedLabelFromKeysLabel(certificateAndSecretKey.keysLabel)
    val saltLabel = String.secretKeySaltLabelFromKeysLabel(certificateAndSecretKey.keysLabel)
    // Only the first value stored under each label is used; a missing value gives null.
    val secretKeyA = activeSession.readValue(label = secretKeyLabel).firstOrNull()
    val secretKeyB = activeSession.readValue(label = twinKeyLabel).firstOrNull()
    val secretKeySalt = activeSession.readValue(label = saltLabel).firstOrNull()
    // Every one of the three parts is required, and a missing part aborts with KeysNotFound before
    // any import is attempted.
    if (secretKeyA == null || secretKeyB == null || secretKeySalt == null) {
        log(LogLevel.ERROR, String.log("Не удалось получить зашифрованный приватный ключ"))
        throw CryptoError.KeysNotFound
    }
    // The master key comes from the caller, not the session; the stored parts alone are not enough
    // to import the key.
    val secretKeyValues = SessionExportedKeys(
        masterKey = certificateAndSecretKey.secretKey,
        privateKey = secretKeyA,
        twinKeySeed = secretKeyB,
        secretKeySalt = secretKeySalt
    )

    val privateKey = try {
        activeSession.run {
            importPrivateKey(
                exportedKeys = secretKeyValues,
                keyInfo = keyType,
                label = certificateAndSecretKey.keysLabel
            )
        }
    } catch (e: Throwable) {
        // The error is logged before it is mapped, so an engine IncorrectPin reaches the caller as
        // InvalidPassword.
        loggingError(e)
        throw CryptoError(t = e)
    }
    return Triple(privateKey, certificate, keyType.algorithm)
}

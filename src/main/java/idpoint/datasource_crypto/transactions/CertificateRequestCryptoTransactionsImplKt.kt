/*
 * Generates a key pair in the active session under the caller's label and builds a certificate
 * signing request signed by that key, returned as bytes. The exporting variant also writes the
 * three exported parts (private key, twin key seed, secret key salt) into the session under labels
 * derived from keysLabel. The other variant keeps only the key pair under keysLabel. Both erase
 * keysLabel first so the new pair replaces any earlier one, and both log any failure inside the
 * try and rethrow it as CryptoError.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.datasource_crypto.helper.ASN1
import idpoint.datasource_crypto.helper.ASN1Strings
import idpoint.datasource_crypto.helper.exportedPrivateKeyLabelFromKeysLabel
import idpoint.datasource_crypto.helper.secretKeySaltLabelFromKeysLabel
import idpoint.datasource_crypto.helper.toSessionKeyInfo
import idpoint.datasource_crypto.helper.twinKeySeedLabelFromKeysLabel
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain.idpoint.IDPointCertificateRequestInfo

import iit.trustssl.engine.session.SessionExportedKeys
import iit.trustssl.engine.session.eraseValue
import iit.trustssl.engine.session.generateKeyPair
import iit.trustssl.engine.session.generateKeyPairAndExportPrivateKey
import iit.trustssl.engine.session.writeValue
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.generateCertificateRequest

import kotlin.Pair

/**
 * Returns the exported key parts paired with the request bytes, so the caller gets the exported
 * parts as well as the session copies written below.
 */
internal fun CryptoDispatcher.generateAndExportKeyPairAndCertificateRequest(
    info: IDPointCertificateRequestInfo,
    keysLabel: String,
): Pair<SessionExportedKeys, ByteArray> {

    // Runs outside the try, so an error from erasing or from converting the key info is neither
    // logged nor wrapped here.
    activeSession.eraseValue(keysLabel)
    val keyInfo = info.openKey.toSessionKeyInfo()

    try {
        val (key, exportedKeys) = activeSession.generateKeyPairAndExportPrivateKey(
            keyInfo,
            keysLabel
        )

        val exportedPrivateKeyLabel = String.exportedPrivateKeyLabelFromKeysLabel(keysLabel)
        val twinKeySeedLabel = String.twinKeySeedLabelFromKeysLabel(keysLabel)
        val secretKeySaltLabel = String.secretKeySaltLabelFromKeysLabel(keysLabel)

        // Each derived label is erased right before it is written, as keysLabel was above, so no
        // value from an earlier key stays under it.
        activeSession.eraseValue(exportedPrivateKeyLabel)
        activeSession.writeValue(exportedKeys.privateKey, exportedPrivateKeyLabel)

        activeSession.eraseValue(twinKeySeedLabel)
        activeSession.writeValue(exportedKeys.twinKeySeed, twinKeySeedLabel)

        activeSession.eraseValue(secretKeySaltLabel)
        activeSession.writeValue(exportedKeys.secretKeySalt, secretKeySaltLabel)

        // The request is signed with the freshly generated key, using the hash algorithm from the
        // same openKey that defined the key; attributes and extensions go in as null when absent.
        val x509Ptr = X509Util.generateCertificateRequest(
            subject = info.subject.ASN1Strings,
            attributes = info.attributes?.ASN1,
            extensions = info.extensions?.ASN1,
            signingKey = key.pkeyPtr,
            algorithm = info.openKey.hashAlgorithm,
        )

        return exportedKeys to x509Ptr

    } catch (e: Throwable) {
        loggingError(e)
        throw CryptoError(e)
    }
}

/**
 * Works like the exporting variant but writes nothing to the session except the key pair under
 * keysLabel.
 */
internal fun CryptoDispatcher.generateAndSaveKeyPairAndCertificateRequest(
    info: IDPointCertificateRequestInfo,
    keysLabel: String,
): ByteArray {
    activeSession.eraseValue(keysLabel)
    val keyInfo = info.openKey.toSessionKeyInfo()

    try {
        val key = activeSession.generateKeyPair(
            keyInfo,
            keysLabel
        )

        return X509Util.generateCertificateRequest(
            subject = info.subject.ASN1Strings,
            attributes = info.attributes?.ASN1,
            extensions = info.extensions?.ASN1,
            signingKey = key.pkeyPtr,
            algorithm = info.openKey.hashAlgorithm,
        )
    } catch (e: Throwable) {
        loggingError(e)
        throw CryptoError(e)
    }
}

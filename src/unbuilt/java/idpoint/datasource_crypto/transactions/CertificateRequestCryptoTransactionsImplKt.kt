package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.datasource_crypto.helper.getASN1
import idpoint.datasource_crypto.helper.getASN1Strings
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
 * Generates a key pair under keysLabel and exports its private part. It stores the three exported
 * values under labels derived from keysLabel, then builds a certificate request signed with the
 * new key.
 */
internal fun CryptoDispatcher.generateAndExportKeyPairAndCertificateRequest(
    info: IDPointCertificateRequestInfo,
    keysLabel: String,
): Pair<SessionExportedKeys, ByteArray> {

    // This runs outside the try, like toSessionKeyInfo, so failures in either escape without being
    // wrapped in CryptoError.
    eraseValue(activeSession, keysLabel)
    val keyInfo = info.openKey.toSessionKeyInfo()

    try {
        val (key, exportedKeys) = generateKeyPairAndExportPrivateKey(
            activeSession,
            keyInfo,
            keysLabel
        )

        val exportedPrivateKeyLabel = String.exportedPrivateKeyLabelFromKeysLabel(keysLabel)
        val twinKeySeedLabel = String.twinKeySeedLabelFromKeysLabel(keysLabel)
        val secretKeySaltLabel = String.secretKeySaltLabelFromKeysLabel(keysLabel)

        // Each derived slot is erased before it is written. If a later step throws, values already
        // written stay in the session, because the catch block does not remove them.
        eraseValue(activeSession, exportedPrivateKeyLabel)
        writeValue(activeSession, exportedKeys.privateKey, exportedPrivateKeyLabel)

        eraseValue(activeSession, twinKeySeedLabel)
        writeValue(activeSession, exportedKeys.twinKeySeed, twinKeySeedLabel)

        eraseValue(activeSession, secretKeySaltLabel)
        writeValue(activeSession, exportedKeys.secretKeySalt, secretKeySaltLabel)

        val x509Ptr = X509Util.generateCertificateRequest(
            subject = info.subject.getASN1Strings(),
            attributes = info.attributes?.getASN1(),
            extensions = info.extensions?.getASN1(),
            keyPtr = key.pkeyPtr,
            hashAlgoSN = info.openKey.hashAlgorithm,
        )

        return exportedKeys to x509Ptr

    } catch (e: Throwable) {
        loggingError(e)
        throw CryptoError(e)
    }
}

/**
 * Same as above, except the key pair stays in the session under keysLabel and nothing is exported.
 * Only the request bytes are returned.
 */
internal fun CryptoDispatcher.generateAndSaveKeyPairAndCertificateRequest(
    info: IDPointCertificateRequestInfo,
    keysLabel: String,
): ByteArray {
    eraseValue(activeSession, keysLabel)
    val keyInfo = info.openKey.toSessionKeyInfo()

    try {
        val key = generateKeyPair(
            activeSession,
            keyInfo,
            keysLabel
        )

        return X509Util.generateCertificateRequest(
            subject = info.subject.getASN1Strings(),
            attributes = info.attributes?.getASN1(),
            extensions = info.extensions?.getASN1(),
            keyPtr = key.pkeyPtr,
            hashAlgoSN = info.openKey.hashAlgorithm,
        )
    } catch (e: Throwable) {
        loggingError(e)
        throw CryptoError(e)
    }
}

/*
 * Re-encrypts stored secret keys under a new PIN and deletes key material. It works on values kept
 * in the dispatcher's active session under labels derived from each key's keysLabel. For every
 * IDPointSecretKey, the twin key seed and secret key salt, plus the exported private key for
 * reencryptPrivateKeys, are read by those labels. A missing value raises KeysNotFound, and library
 * failures are logged and rethrown through CryptoError. Mapping is eager, so a failure on one key
 * stops the remaining keys, while keys already handled by reencryptPrivateKeys stay rewritten in
 * the session.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.datasource_crypto.helper.getX509
import idpoint.datasource_crypto.helper.loggingError
import idpoint.datasource_crypto.helper.exportedPrivateKeyLabelFromKeysLabel
import idpoint.datasource_crypto.helper.secretKeySaltLabelFromKeysLabel
import idpoint.datasource_crypto.helper.toSessionKeyInfo
import idpoint.datasource_crypto.helper.twinKeySeedLabelFromKeysLabel
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.transactions.SecretKeysCryptoTransactions
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.engine.session.SessionExportedKeys
import iit.trustssl.engine.session.deleteKeyPair
import iit.trustssl.engine.session.eraseValue
import iit.trustssl.engine.session.readValue
import iit.trustssl.engine.session.reencryptMasterKey
import iit.trustssl.engine.session.reexportPrivateKey
import iit.trustssl.engine.session.writeValue
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.readPublicKeyInfo
import kotlin.jvm.JvmInline

/**
 * Holds nothing but the dispatcher, so each call uses whatever session is active when it runs.
 */
@JvmInline
internal value class SecretKeysCryptoTransactionsImpl(
    private val dispatcher: CryptoDispatcher,
) : SecretKeysCryptoTransactions {

    override fun reencryptSecretKeys(
        secretKeys: List<IDPointSecretKey>,
        candidate: String,
    ): List<IDPointSecretKey> {
        dispatcher.log(LogLevel.INFO, String.log())
        return secretKeys.map {
            val twinKeySeedLabel = String.twinKeySeedLabelFromKeysLabel(it.keysLabel)
            val secretKeySaltLabel = String.secretKeySaltLabelFromKeysLabel(it.keysLabel)
            // Only the first stored value is used; a label with no value yields null and counts as
            // missing.
            val seed = dispatcher.activeSession.readValue(twinKeySeedLabel).firstOrNull()
            val salt = dispatcher.activeSession.readValue(secretKeySaltLabel).firstOrNull()
            if (seed == null || salt == null) {
                dispatcher.log(LogLevel.ERROR, String.log("Не удалось получить зашифрованный приватный ключ"))
                // Thrown before runCatching, so callers receive KeysNotFound itself rather than a
                // wrapped error.
                throw CryptoError.KeysNotFound
            }
            runCatching {
                // The seed and salt in the session are only read here and never rewritten; only
                // the returned master key changes.
                val reencryptedMasterKey = dispatcher.activeSession.reencryptMasterKey(
                    masterKey = it.secretKey,
                    twinKeySeed = seed,
                    secretKeySalt = salt,
                    newPin = candidate,
                )
                IDPointSecretKey(
                    secretKey = reencryptedMasterKey,
                    keysLabel = it.keysLabel,
                )
            }.getOrElse { error ->
                dispatcher.loggingError(error)
                // Any exception from re-encryption or from building the result is logged first,
                // then rethrown through CryptoError.
                throw CryptoError(error)
            }
        }
    }

    override fun reencryptPrivateKeys(
        secretKeys: List<IDPointSecretKey>,
        certificate: ByteArray,
        candidate: String,
    ): List<IDPointSecretKey> {
        dispatcher.log(LogLevel.INFO, String.log())
        val cert =
            dispatcher.getX509(certificate) ?: kotlin.run {
                dispatcher.log(LogLevel.ERROR, String.log("Не удалось обработать сертификат"))
                throw CryptoError.CertificateFailed
            }
        val publicKeyInfo =
            runCatching { X509Util.readPublicKeyInfo(cert) }.getOrNull() ?: kotlin.run {
                dispatcher.log(LogLevel.ERROR, String.log("Не удалось прочитать информацию о закрытом ключе сертификата"))
                throw CryptoError.CertificateFailed
            }
        // Computed once and shared by every key in the list.
        val keyInfo = publicKeyInfo.toSessionKeyInfo()
        return secretKeys.map {
            val privateKeyLabel = String.exportedPrivateKeyLabelFromKeysLabel(it.keysLabel)
            val secretKeySaltLabel = String.secretKeySaltLabelFromKeysLabel(it.keysLabel)
            val twinKeySeedLabel = String.twinKeySeedLabelFromKeysLabel(it.keysLabel)
            val privateKey = dispatcher.activeSession.readValue(privateKeyLabel).firstOrNull()
            val twinKeySeed = dispatcher.activeSession.readValue(twinKeySeedLabel).firstOrNull()
            val secretKeySalt = dispatcher.activeSession.readValue(secretKeySaltLabel).firstOrNull()
            if (privateKey == null || twinKeySeed == null || secretKeySalt == null) {
                dispatcher.log(LogLevel.ERROR, String.log("Не удалось получить зашифрованный приватный ключ"))
                throw CryptoError.KeysNotFound
            }
            // Bundles the caller's master key with the three stored values, which
            // reexportPrivateKey consumes together.
            val keysToExport = SessionExportedKeys(
                masterKey = it.secretKey,
                privateKey = privateKey,
                twinKeySeed = twinKeySeed,
                secretKeySalt = secretKeySalt,
            )
            runCatching {
                // Returns a fresh set of private key, twin key seed, salt and master key, all
                // bound to the new PIN.
                val reencryptedKey = dispatcher.activeSession.reexportPrivateKey(
                    exportedKeys = keysToExport,
                    keyInfo = keyInfo,
                    label = it.keysLabel,
                    newPin = candidate,
                )
                // Each label is erased before its new value is written. If any step here throws,
                // the values already erased or rewritten stay that way, and the error is wrapped
                // below.
                dispatcher.activeSession.eraseValue(privateKeyLabel)
                dispatcher.activeSession.writeValue(reencryptedKey.privateKey, privateKeyLabel)
                dispatcher.activeSession.eraseValue(twinKeySeedLabel)
                dispatcher.activeSession.writeValue(reencryptedKey.twinKeySeed, twinKeySeedLabel)
                dispatcher.activeSession.eraseValue(secretKeySaltLabel)
                dispatcher.activeSession.writeValue(reencryptedKey.secretKeySalt, secretKeySaltLabel)
                // The new master key is only returned, not stored, so the caller must keep it to
                // match the rewritten session values.
                IDPointSecretKey(
                    secretKey = reencryptedKey.masterKey,
                    keysLabel = it.keysLabel,
                )
            }.getOrElse { error ->
                dispatcher.loggingError(error)
                throw CryptoError(error)
            }
        }
    }

    /**
     * Removes the key pair and four stored values: the label itself and its three derived labels.
     * The first failing step skips the rest and is rethrown through CryptoError.
     */
    override fun deleteKeys(keysLabel: String) {
        runCatching {
            dispatcher.activeSession.deleteKeyPair(keysLabel)
            dispatcher.activeSession.eraseValue(keysLabel)
            dispatcher.activeSession.eraseValue(String.exportedPrivateKeyLabelFromKeysLabel(keysLabel))
            dispatcher.activeSession.eraseValue(String.twinKeySeedLabelFromKeysLabel(keysLabel))
            dispatcher.activeSession.eraseValue(String.secretKeySaltLabelFromKeysLabel(keysLabel))
        }.getOrElse {
            dispatcher.loggingError(it)
            throw CryptoError(it)
        }
    }
}

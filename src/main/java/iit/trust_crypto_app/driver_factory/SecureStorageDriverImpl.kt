/*
 * Stores string values in a preferences file, each one encrypted with the public key of an Android
 * Keystore RSA pair and saved as Base64 text; reads decrypt them with the private key. The key
 * pair is created on first use, and its alias is saved unencrypted in the same file under
 * KEYSTORE_ALIAS so that later calls find the same pair.
 */
package iit.trust_crypto_app.driver_factory

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import idpoint.impl_infrastructure.driver.SecureStorageDriver

import iit.trustlib.helper.toShortString
import iit.trustlib.tool.getString
import iit.trustlib.tool.set
import iit.trustlib.tool.QueueController
import iit.trusttool.PreferencesStorageImpl

import java.io.File
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.cert.Certificate
import java.util.UUID

import javax.crypto.Cipher

/**
 * SecureStorageDriver implementation with - Android Keystore
 */
internal class SecureStorageDriverImpl(storageFile: File, queueController: QueueController) :
    SecureStorageDriver {

    private val storage = PreferencesStorageImpl(storageFile, queueController)

    /**
     * A null value deletes the entry, so a later get returns null.
     */
    override operator fun set(key: String, value: String?) {
        if (value != null) {
            writeData(key, value.toByteArray(Charsets.UTF_8))
        } else {
            storage.removeValue(key)
        }
    }

    override operator fun get(key: String): String? {
        val data = readData(key)
        return if (data != null) String(data, Charsets.UTF_8) else null
    }

    /**
     * Returns null when nothing is stored, the text is not valid Base64, or the private key cannot
     * be obtained; a decryption failure is not caught and propagates to the caller.
     */
    fun readData(key: String): ByteArray? {
        val data = storage.getString(key) ?: return null
        val dataDecoded = try {
            Base64.decode(data, Base64.NO_WRAP)
        } catch (_: Throwable) {
            null
        } ?: return null
        val privateKey = privateKey ?: return null
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(dataDecoded)
    }

    fun writeData(key: String, data: ByteArray) {
        // Without a certificate the value is not stored, and any earlier value is removed so that
        // a later read gives null rather than the old value.
        val certificate = certificate ?: return storage.removeValue(key)
        // If encryption fails, for example on data longer than one RSA block allows, the value is
        // not stored and any earlier value is removed the same way.
        val encryptedData = try {
            // With PKCS#1 v1.5 padding the input can be at most the key size in bytes minus 11,
            // for example 245 bytes for a 2048-bit key.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, certificate.publicKey)
            cipher.doFinal(data)
        } catch (_: Throwable) {
            null
        } ?: return storage.removeValue(key)
        // NO_WRAP keeps the text on one line; a 256-byte result, as produced with a 2048-bit key,
        // becomes 344 characters.
        val encryptedDataEncoded = Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        storage.set(key, encryptedDataEncoded)
    }

    /**
     * Any error, including one raised while generating the key pair, yields null, which writeData
     * treats as a missing certificate.
     */
    private val certificate: Certificate?
        get() {
            return try {
                val alias = this.prepareKeyPair()
                keystore.getCertificate(alias)
            } catch (_: Throwable) {
                null
            }
        }

    private val privateKey: Key?
        get() {
            return try {
                val alias = this.prepareKeyPair()
                keystore.getKey(alias, null)
            } catch (_: Throwable) {
                null
            }
        }

    /**
     * A fresh KeyStore instance is obtained and loaded on every access.
     */
    private val keystore get() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /**
     * Returns the saved alias if one exists; otherwise it generates a pair under a random alias
     * and saves that alias only after generation succeeds, so a failed generation leaves no alias
     * behind.
     */
    private fun prepareKeyPair(): String {
        val keyAlias = storage.getString("KEYSTORE_ALIAS")
        if (keyAlias != null) {
            return keyAlias
        }
        val newKeyAlias = UUID.randomUUID().toShortString(true)
        keystore.generateKeyPair(newKeyAlias)
        storage["KEYSTORE_ALIAS"] = newKeyAlias
        return newKeyAlias
    }

    private fun KeyStore.generateKeyPair(alias: String) {
        try {
            // Clearing any existing entry under the alias first lets generation start clean; a
            // missing entry or a removal error is ignored.
            deleteEntry(alias)
        } catch (_: Throwable) {
        }
        val keySpec = KeyGenParameterSpec.Builder(
            alias, KeyProperties.PURPOSE_DECRYPT
        ).run {
            setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            build()
        }
        val keyGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        keyGenerator.initialize(keySpec)
        keyGenerator.generateKeyPair()
    }
}

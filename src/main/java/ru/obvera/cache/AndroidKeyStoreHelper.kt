/*
 * Encrypts and decrypts byte arrays with a secret key kept in the Android KeyStore under one
 * alias, using the algorithm, block mode, padding and key size from the cipher config. Encryption
 * creates the key on first use, while decryption needs it to exist already. Key lookup and
 * creation run under a lock on the shared companion object, so concurrent instances do not race to
 * generate a key for the same alias. The IV that encrypt returns must be handed back to decrypt.
 */
package ru.obvera.cache

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class AndroidKeyStoreHelper(
    private val keyAlias: String,
    private val cipherConfig: CipherConfig
) {

    /**
     * The KeyStore must be loaded before entries can be read, and this happens lazily on the first
     * key access.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(KEY_STORE).also { it.load(null) }
    }

    fun encrypt(data: ByteArray, ivParameterSpec: IvParameterSpec?): Pair<ByteArray, IvParameterSpec?> {
        val cipher = Cipher.getInstance(cipherConfig.transformation)
        cipher.init(Cipher.ENCRYPT_MODE, getKey(true), ivParameterSpec)
        val buffer = cipher.doFinal(data)
        // The IV is null for transformations without one; otherwise it is the caller's IV or one
        // the cipher generated.
        val iv = cipher.iv?.let { IvParameterSpec(it) }
        return Pair(buffer, iv)
    }

    fun decrypt(
        data: ByteArray,
        ivParameterSpec: IvParameterSpec?
    ): ByteArray {
        val cipher = Cipher.getInstance(cipherConfig.transformation)
        cipher.init(Cipher.DECRYPT_MODE, getKey(false), ivParameterSpec)
        return cipher.doFinal(data)
    }

    private fun getKey(createIfAbsent: Boolean): SecretKey {
        return synchronized(Companion) {
            val secretKey = (keyStore.getEntry(keyAlias, null) as? KeyStore.SecretKeyEntry)
                ?.secretKey
            // With createIfAbsent false, a missing key throws rather than being generated, so
            // decrypt never silently uses a fresh key.
            if (secretKey != null || createIfAbsent.not()) {
                secretKey ?: throw java.lang.IllegalArgumentException("SecretKey for `$keyAlias` not found")
            } else {
                createKey()
            }
        }
    }

    private fun createKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(cipherConfig.algorithm)
        val keyGenParameterSpec =
            KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .apply {
                    setKeySize(cipherConfig.keySize)
                    setBlockModes(cipherConfig.blockMode)
                    setEncryptionPaddings(cipherConfig.padding)
                    setUserAuthenticationRequired(false)
                    // Turning off randomized encryption lets encrypt accept an IV supplied by the
                    // caller.
                    setRandomizedEncryptionRequired(false)
                }.build()
        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    private companion object {
        private const val KEY_STORE = "AndroidKeyStore"
    }

}

package ru.obvera.cache.internal

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import ru.obvera.cache.CipherConfig
import ru.obvera.cache.CipherProvider

/**
 * [CipherProvider] для создания экземпляров [javax.crypto.Cipher].
 *
 * @property secretKey Ключ шифрования.
 * @property cipherConfig Конфигурация шифрования.
 */
internal class CipherProviderImpl(
    private val secretKey: SecretKey,
    private val cipherConfig: CipherConfig
) : CipherProvider {

    /**
     * Создаёт [javax.crypto.Cipher] для операции шифрования [CipherProvider.createEncryptCipher.ivSpec].
     */
    override fun createEncryptCipher(
        ivSpec: IvParameterSpec
    ) = createCipher(Cipher.ENCRYPT_MODE, ivSpec)

    /**
     * Создаёт [javax.crypto.Cipher] для операции расшифрования [CipherProvider.createDecryptCipher].
     */
    override fun createDecryptCipher(
        ivSpec: IvParameterSpec
    ) = createCipher(Cipher.DECRYPT_MODE, ivSpec)


    /**
     * Создаёт [Cipher] для операций шифрования [Cipher.ENCRYPT_MODE] и расшифрования [Cipher.DECRYPT_MODE].
     */
    private fun createCipher(
        opMode: Int,
        ivSpec: IvParameterSpec
    ) = Cipher.getInstance(cipherConfig.transformation).apply {
        // Every call builds a new Cipher, so callers never share cipher state. Decryption only
        // works with the same key and the same IV that were used to encrypt.
        init(opMode, secretKey, ivSpec)
    }
}

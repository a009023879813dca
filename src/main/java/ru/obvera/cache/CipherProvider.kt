package ru.obvera.cache

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Data must be decrypted with the same IV it was encrypted with.
 */
interface CipherProvider {

    /**
     * Криптографический шифр для шифрования данных
     */
    fun createEncryptCipher(ivSpec: IvParameterSpec): Cipher

    /**
     * Криптографический шифр для расшифровки данных
     */
    fun createDecryptCipher(ivSpec: IvParameterSpec): Cipher

}

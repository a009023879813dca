/*
 * Encrypts and decrypts UTF-8 strings with BouncyCastle AES in CBC mode with PKCS7 padding, and
 * carries the ciphertext as Base64. The salted pair derives its key from a password and a Base64
 * salt through getSaltedKey, so decryption needs the same password and salt. encryptAes takes a
 * raw key and IV instead.
 */
package ru.ixberix.migrant.utils.encryptor

import java.security.SecureRandom
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.bouncycastle.crypto.modes.CBCBlockCipher
import org.bouncycastle.crypto.paddings.PKCS7Padding
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.util.encoders.Base64

object RSAEncryptor {
    /**
     * Padding rounds up to whole 16-byte blocks: 5 bytes encrypt to 16, and exactly 16 bytes
     * encrypt to 32.
     */
    fun encryptAesWithSalt(data: String, password: String, salt64: String): String {
        val aesCBCEngine = PaddedBufferedBlockCipher(CBCBlockCipher(AESEngine()), PKCS7Padding())
        val result = aesCBCEngine
            .apply {
                init(true, getSaltedKey(password, salt64))
            }
            .let {
                val byteArray = data.toByteArray()
                // When encrypting, getOutputSize equals the padded length, so the buffer fills
                // exactly.
                val resultData = ByteArray(it.getOutputSize(byteArray.size))
                val inputLen = it.processBytes(byteArray, 0, byteArray.size, resultData, 0)
                it.doFinal(resultData, inputLen)
                resultData
            }
        return Base64.toBase64String(result)
    }

    /**
     * Reverses encryptAesWithSalt; a wrong password or salt usually fails the padding check in
     * doFinal, which then throws.
     */
    fun decryptAesWithSalt(data: String, password: String, salt64: String): String {
        val aesCBCEngine = PaddedBufferedBlockCipher(CBCBlockCipher(AESEngine()), PKCS7Padding())
        return aesCBCEngine
            .run {
                val decodeData = Base64.decode(data)
                init(false, getSaltedKey(password, salt64))
                val resultData = ByteArray(getOutputSize(decodeData.size))
                val inputLen = processBytes(decodeData, 0, decodeData.size, resultData, 0)
                val output = doFinal(resultData, inputLen)
                // Keeps only the real plaintext: 32 ciphertext bytes give inputLen 16 and output
                // 0, a slice of 16.
                val betweenIndex = 0 until inputLen + output
                String(resultData.sliceArray(betweenIndex))
            }
    }

    /**
     * Takes the caller's key, which AES accepts at 16, 24 or 32 bytes, with no salting.
     */
    fun encryptAes(key: ByteArray, iv: ByteArray, data: String): String {
        val paddedBufferedBlockCipher =
            PaddedBufferedBlockCipher(CBCBlockCipher(AESEngine()), PKCS7Padding())
        // Only the first 16 bytes of iv are read, so iv must hold at least 16.
        paddedBufferedBlockCipher.init(true, ParametersWithIV(KeyParameter(key), iv, 0, 16))
        val byteData = data.toByteArray()
        val inputData = ByteArray(paddedBufferedBlockCipher.getOutputSize(byteData.size))
        val procLen: Int = paddedBufferedBlockCipher.processBytes(
            byteData,
            0,
            byteData.size,
            inputData,
            0
        )
        paddedBufferedBlockCipher.doFinal(inputData, procLen)
        return Base64.toBase64String(inputData)
    }

    /**
     * Derives a 256-bit AES key with PBKDF2 over 1000 iterations, so the same password and salt
     * always give the same key.
     */
    private fun getSaltedKey(password: String, salt64: String): KeyParameter {
        val saltBytes = Base64.decode(salt64)
        val pKCS5S2ParametersGenerator = PKCS5S2ParametersGenerator()
        pKCS5S2ParametersGenerator.init(password.toByteArray(), saltBytes, 1000)
        return pKCS5S2ParametersGenerator.generateDerivedParameters(256) as KeyParameter
    }

    /**
     * Returns len random bytes in Base64: len 16 yields 24 characters.
     */
    fun createSalt64(len: Int): String {
        val saltBytes = SecureRandom().generateSeed(len)
        return Base64.toBase64String(saltBytes)
    }

    /**
     * Subclasses Throwable, not Exception, so catch blocks for Exception miss it.
     */
    class RSAEncryptorException(
        message: String?,
        cause: Throwable
    ) : Throwable(message, cause)
}

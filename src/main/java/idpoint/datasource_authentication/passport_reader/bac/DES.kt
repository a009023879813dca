/*
 * Wraps javax.crypto Cipher for single and triple DES without padding, so messages must be
 * multiples of 8 bytes. A null IV selects ECB, and a given IV selects CBC. The triple-DES calls
 * expand 16-byte keys to 24 by repeating the first 8 bytes (K1 K2 K1). Each call builds a fresh
 * Cipher.
 */
package idpoint.datasource_authentication.passport_reader.bac

import iit.trustlib.helper.prefix

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * For example, (true, false, false) gives "DESede/CBC/NoPadding".
 */
private fun desTransformation(desEde: Boolean, ecb: Boolean = false, padding: Boolean = false): String =
    (if (desEde) "DESede" else "DES").let { "$it/${if (ecb) "ECB" else "CBC"}/${if (padding) "PKCS7Padding" else "NoPadding" }"  }

fun desTripleEncrypt(
    key: ByteArray,
    message: ByteArray,
    iv: ByteArray? = null
): ByteArray {
    // Two-key triple DES: K1 K2 K1.
    val key = if (key.size == 16) key + key.prefix(8) else key
    val desKey = SecretKeySpec(key, "DES")
    val desIv = iv?.let { IvParameterSpec(it) }
    // The ECB flag is exactly iv == null, so init never gets a null IV with CBC.
    val desCipher = Cipher.getInstance(desTransformation(true, iv == null, false))
    desCipher.init(Cipher.ENCRYPT_MODE, desKey, desIv)
    return desCipher.doFinal(message)
}

fun desTripleDecrypt(
    key: ByteArray,
    message: ByteArray,
    iv: ByteArray? = null
): ByteArray {
    val key = if (key.size == 16) key + key.prefix(8) else key
    val desKey = SecretKeySpec(key, "DES")
    val desIv = iv?.let { IvParameterSpec(it) }
    val desCipher = Cipher.getInstance(desTransformation(true, iv == null, false))
    desCipher.init(Cipher.DECRYPT_MODE, desKey, desIv)
    return desCipher.doFinal(message)
}

fun desEncrypt(
    key: ByteArray,
    message: ByteArray,
    iv: ByteArray? = null
): ByteArray {
    // Single DES needs an 8-byte key.
    val desKey = SecretKeySpec(key, "DES")
    val desIv = iv?.let { IvParameterSpec(it) }
    val desCipher = Cipher.getInstance(desTransformation(false, iv == null, false))
    desCipher.init(Cipher.ENCRYPT_MODE, desKey, desIv)
    return desCipher.doFinal(message)
}

fun desDecrypt(
    key: ByteArray,
    message: ByteArray,
    iv: ByteArray? = null
): ByteArray {
    val desKey = SecretKeySpec(key, "DES")
    val desIv = iv?.let { IvParameterSpec(it) }
    val desCipher = Cipher.getInstance(desTransformation(false, iv == null, false))
    desCipher.init(Cipher.DECRYPT_MODE, desKey, desIv)
    return desCipher.doFinal(message)
}

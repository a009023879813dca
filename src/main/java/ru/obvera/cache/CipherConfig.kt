package ru.obvera.cache

/**
 * Each value must suit both Cipher.getInstance and KeyGenParameterSpec. For example, "AES", "CBC"
 * and "PKCS7Padding" give "AES/CBC/PKCS7Padding".
 */
class CipherConfig(
    val keySize: Int,
    val algorithm: String,
    val blockMode: String,
    val padding: String
) {

    /**
     * Полное имя алгоритма и схемы шифрования
     */
    val transformation: String
        get() = algorithm + "/" + blockMode + "/" + padding

}

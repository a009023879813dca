package iit.trust_secure_transport

/**
 * Контейнер сертификата и метки ключей.
 */
data class SecureTransportCredentials(
    val certificate: ByteArray,
    val keysLabel: String
)

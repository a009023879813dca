package ru.welsatec.container.engine.sign

/**
 * Интерфейс, инкапсулирующий функциональность проверки подписи QR кода
 */
interface QrSignManager {
    /**
     * Обновить сертификаты
     */
    suspend fun updateCertificates(force: Boolean)

    /**
     * Проверить валидность подписи QR кода
     * @param sign Подпись QR кода
     * @param data Содержимое QR кода, для которого ищется подпись
     * @param publicCertId Идентификатор публичного сертификата. Если такой сертификат не найден, будет использован хардкоженный публичный сертификат
     */
    suspend fun verifyQrSignature(sign: ByteArray, data: ByteArray, publicCertId: ByteArray): Boolean
}

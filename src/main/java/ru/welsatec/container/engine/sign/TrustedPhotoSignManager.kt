package ru.welsatec.container.engine.sign

/**
 * Интерфейс, инкапсулирующий функциональность проверки подписи Trusted Photo
 */
interface TrustedPhotoSignManager {
    /**
     * Обновить сертификаты
     */
    suspend fun updateCertificates(force: Boolean)

    /**
     * Проверить валидность подписи TrustedPhoto по CMS
     * @param cms CMS Подпись + публичный сертификат
     * @param data Данные, у которых нужно проверить целостность
     * @return true, если подпись верна, иначе false
     */
    suspend fun verifyTrustedPhotoWithCertificate(cms: ByteArray, data: ByteArray): Boolean

    /**
     * Проверить валидность подписи Trusted Photo
     * @param cms Подпись Trusted Photo
     * @param data Содержимое, для которого ищется подпись
     */
    suspend fun verifyTrustedPhotoWithoutCertificate(cms: ByteArray, data: ByteArray): Boolean
}

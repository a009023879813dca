package ru.welsatec.contracts.sign

/**
 * Интерфейс для проверки подписей файлов из QR-кода без привязки к сети
 */
public interface OfflineQrSignVerifyContract {

    /**
     * Проверка QR подписи
     *
     * @param sign Подпись, полученная вместе с файлом
     * @param data Данные, полученные вместе с файлом
     * @param publicCertId Идентификатор сертификата
     *
     * @return Результат проверки
     * @throws CertificateVerificationErrorException Ошибка построения доверительной цепи сертификата.
     * @throws IntegrityErrorException Ошибка подсчёта контрольной суммы сертификата.
     * @throws SignatureVerificationErrorException Ошибка проверки подписи.
     */
    public suspend fun verifyQR(sign: ByteArray, data: ByteArray, publicCertId: ByteArray): Boolean

    /**
     * Функция обновления сертификатов локальных УЦ.
     */
    public suspend fun updateCertificates()
}

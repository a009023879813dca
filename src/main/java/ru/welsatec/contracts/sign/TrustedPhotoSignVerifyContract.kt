package ru.welsatec.contracts.sign

/**
 * Интерфейс для проверки CMS по доверенному фото.
 */
public interface TrustedPhotoSignVerifyContract {

    /**
     * Проверка подписи доверенного фото, когда сертификат фото содержится в подписи.
     *
     * @param cms  Подпись.
     * @param data Данные.
     *
     * @return результат проверки.
     * @throws CertificateVerificationErrorException ошибка построения доверительной цепи сертификата.
     * @throws IntegrityErrorException ошибка подсчёта контрольной суммы сертификата.
     * @throws SignatureVerificationErrorException ошибка проверки подписи.
     */
    public suspend fun verifyTrustedPhotoWithChaining(cms: ByteArray, data: ByteArray): Boolean

    /**
     * Проверка подписи доверенного фото, когда сертификат фото не определён.
     *
     * @param cms  Подпись.
     * @param data Данные.
     *
     * @return результат проверки.
     * @throws CertificateVerificationErrorException ошибка построения доверительной цепи сертификата.
     * @throws IntegrityErrorException ошибка подсчёта контрольной суммы сертификата.
     * @throws SignatureVerificationErrorException ошибка проверки подписи.
     */
    public suspend fun verifyTrustedPhotoWithoutChaining(cms: ByteArray, data: ByteArray): Boolean

    /**
     * Функция обновления сертификатов локальных УЦ.
     */
    public suspend fun updateCertificates()
}

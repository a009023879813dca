package idpoint.domain.idpoint

/**
 * Состояние внешнего процесса.
 */
enum class IDPointWorkflowState {
    /**
     * Активен.
     */
    ACTIVE,

    /**
     * Отмена.
     */
    CANCELED,

    /**
     * Выпуск сертификата.
     */
    CERTIFICATE_ISSUE,

    /**
     * Завершён.
     */
    COMPLETE,

    /**
     * Ошибка.
     */
    ERROR,

    /**
     * Обработка внешней активности.
     */
    PROCESSING_EXTERNAL_ACTIVITY,

    /**
     * Процесс отклонён.
     */
    REJECT,

    /**
     * Подпись отклонена.
     */
    SIGN_REJECTED,

    /**
     * Старт.
     */
    START,

    /**
     * Проверка.
     */
    VALIDATION,

    /**
     * Ожидание получения сертификата.
     */
    WAIT_CERTIFICATE_RECEIVE,

    /**
     * Ожидание подтверждения заказчика.
     */
    WAIT_CONSUMER_CONFIRMATION,

    /**
     * Ожидание идентификации заказчика.
     */
    WAIT_CONSUMER_IDENTIFICATION,

    /**
     * Ожидание дешифровки.
     */
    WAIT_DECRYPTION,

    /**
     * Ожидание внешней проверки.
     */
    WAIT_EXTERNAL_REVIEW,

    /**
     * Ожидание подтверждения оператора.
     */
    WAIT_OPERATOR_CONFIRMATION,

    /**
     * Ожидание информации об организации.
     */
    WAIT_ORGANIZATION_INFO,

    /**
     * Ожидание pkcs #10.
     */
    WAIT_PKCS10,

    /**
     * Ожидание перешифрования ключей.
     */
    WAIT_REENCRYPTE_KEYS,

    /**
     * Ожидание загрузки скан-копий.
     */
    WAIT_SCAN_UPLOAD,

    /**
     * Ожидание секретного ключа.
     */
    WAIT_SECRET_KEY,

    /**
     * Ожидание подписи.
     */
    WAIT_SIGNATURE,
}

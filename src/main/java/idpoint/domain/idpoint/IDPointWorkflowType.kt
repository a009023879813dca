package idpoint.domain.idpoint

/**
 * Тип внешнего процесса.
 */
enum class IDPointWorkflowType {
    /**
     * Пустой тип.
     */
    BLANK,
    /**
     * Выдача сертификата.
     */
    CERTIFICATE_ISSUING,

    /**
     * Перевыпуск сертификата.
     */
    CERTIFICATE_REISSUING,

    /**
     * Подписание документа.
     */
    DOCUMENT_SIGNING,

    /**
     * Внешняя активность.
     */
    EXTERNAL_ACTIVITY,

    /**
     * Дешифрация файлов.
     */
    FILE_DECRYPTION,

    /**
     * Идентификация.
     */
    IDENTIFICATION,

    /**
     * Прием информации об организации.
     */
    ORGANIZATION_INFORMATION_RECEIVING,

    /**
     * Перевыпуск TLS-сертификата.
     */
    TLS_CERTIFICATE_REISSUING,

    /**
     * Universal workflow.
     */
    UNIVERSAL,
}

package idpoint.domain.idpoint

/**
 * Возможный дополнительный статус во время выполнения внешнего процесса.
 */
enum class IDPointWorkflowStatus {
    /**
     * Получение сертификата.
     */
    CERTIFICATE_RECEIVE,

    /**
     * Документ просмотрен.
     */
    DOCUMENT_VIEWED,

    /**
     * Невозможно расшифровать.
     */
    IMPOSSIBLE_DECRYPT,

    /**
     * Удаление отклонено.
     */
    REMOVE_REJECTED,

    /**
     * Подпись отклонена.
     */
    SIGN_REJECTED,

    /**
     * Ожидание подписи.
     */
    WAIT_SIGNATURE,
}

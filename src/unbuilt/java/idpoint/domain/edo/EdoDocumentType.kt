package idpoint.domain.edo

/**
 * Тип документа.
 * Б2Б - БизнесБизнес
 *
 * счет-фактура и ДоП 2018
 * неформализованный
 * неформализованный с подписью
 */
enum class EdoDocumentType {
    /**
     * Declaration order fixes ordinals; reordering changes ordinal and compareTo results.
     */
    B2B_INVOICE_AND_DOP_2018,
    B2B_UNFORMALIZED,
    B2B_UNFORMALIZED_SIGN,
}

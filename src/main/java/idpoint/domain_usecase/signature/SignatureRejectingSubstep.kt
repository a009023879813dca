/*
 * Lists the stages of rejecting or withdrawing a signature as a sealed set, so a when over them
 * must handle every stage.
 */
package idpoint.domain_usecase.signature

import idpoint.domain_presentation.common.Document

/**
 * Only ViewDocuments carries data; the other stages are singleton objects compared by identity.
 */
sealed interface SignatureRejectingSubstep {
    /**
     * Получение информации.
     */
    data object InfoFetching : SignatureRejectingSubstep

    /**
     * Отзыв подписи.
     */
    data object Removing : SignatureRejectingSubstep

    /**
     * Просмотр документов.
     */
    @JvmInline
    value class ViewDocuments(val documents: List<Document>) : SignatureRejectingSubstep

    /**
     * Восстанавливание подписания.
     */
    data object Reparing : SignatureRejectingSubstep
}

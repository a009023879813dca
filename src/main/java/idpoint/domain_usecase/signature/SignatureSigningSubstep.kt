/*
 * Lists the stages of signing documents as a sealed set, so a when over a stage must handle each
 * one. Stages without data are singleton objects, while ViewDocuments bundles what the review
 * screen needs.
 */
package idpoint.domain_usecase.signature

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_presentation.common.Document

/**
 * ViewDocuments is a data class, so two review stages with equal documents, flag, role, signer
 * name and variant compare equal; signerName may be null.
 */
sealed interface SignatureSigningSubstep {
    /**
     * Получение информации.
     */
    data object InfoFetching : SignatureSigningSubstep

    /**
     * Получение сертификата.
     */
    data object CertificateFetching : SignatureSigningSubstep

    /**
     * Подписание и отправка.
     */
    data object SigningAndSending : SignatureSigningSubstep

    /**
     * Просмотр документов.
     */
    data class ViewDocuments(
        val documents: List<Document>,
        val isRejectable: Boolean,
        val role: IDPointRole,
        val signerName: String?,
        val signingVariant: IDPointCertificateVariant
    ) : SignatureSigningSubstep

    /**
     * Скачивание документов.
     */
    data object DownloadDocuments : SignatureSigningSubstep

    /**
     * Отклонение.
     */
    data object Rejecting : SignatureSigningSubstep

    /**
     * Фэйл.
     */
    data object Failure : SignatureSigningSubstep
}

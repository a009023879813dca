/*
 * Describes a workflow's detail view. It covers title, group, messages, contractor, certificate
 * status and fields, documents, and a remote archive file. Every property is nullable, so a view
 * can lack any of them.
 */
package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import iit.trustlib.kotlin.RemoteFile

interface WorkflowPresentation {
    val readableTitle: String?
    val readableGroup: String?
    val readableMessage: StickerWithTitle?
    val readableNonCompleteMessage: StickerWithTitle?
    val completeExclamation: String?
    val readableContractor: String?
    val readableCertificateStatus: RoleWithTitle?
    val readableCertificateFields: List<CertificateFieldsGroup>?
    val readableDocuments: List<Document>?
    /**
     * Null means the workflow has no archive.
     */
    val readableDocumentsArchive: RemoteFile?

    enum class Field {
        // No constant matches readableNonCompleteMessage or completeExclamation, so these two
        // properties have no Field entry.
        TITLE, MESSAGE, CONTRACTOR, DOCUMENTS, DOCUMENTS_ARCHIVE, CERTIFICATE_FIELDS, CERTIFICATE_STATUS, GROUP
    }
}

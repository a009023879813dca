/*
 * Holds one workflow as an immutable value: its kind, role, state and timestamps, any error with
 * its message, the certificate's state, variant and fields, and attached documents. Changes are
 * made by building new instances, for example with the generated copy.
 */
package idpoint.domain.entity

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

/**
 * Only handle is required, so WorkflowEntity(7) is a blank, natural-entity workflow at START with
 * a DRAFT, UNQUALIFIED certificate and every nullable field null. The datedState extension pairs
 * state with updateTime.
 */
data class WorkflowEntity(
    val handle: Int,
    val type: IDPointWorkflowType = IDPointWorkflowType.BLANK,
    val role: IDPointRole = IDPointRole.NATURAL_ENTITY,
    val title: String? = null,
    val state: IDPointWorkflowState = IDPointWorkflowState.START,
    val stateMessage: String? = null,
    val createTime: Long? = null,
    val updateTime: Long? = null,
    val unionTitle: String? = null,
    val error: IDPointWorkflowError? = null,
    val errorMessage: String? = null,
    val certificateState: IDPointCertificateState = IDPointCertificateState.DRAFT,
    val certificateVariant: IDPointCertificateVariant = IDPointCertificateVariant.UNQUALIFIED,
    val certificate: IDPointCertificateFields? = null,
    val documents: List<IDPointFile>? = null,
    val documentsArchive: String? = null,
    val contractorName: String? = null
)

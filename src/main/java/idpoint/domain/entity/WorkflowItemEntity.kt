/*
 * Holds one workflow with fewer fields than WorkflowEntity, reducing the certificate to its name,
 * state, validity period and variant.
 */
package idpoint.domain.entity

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

/**
 * Unlike WorkflowEntity, no field has a default, so every one must be passed and nullable ones
 * take null explicitly.
 */
data class WorkflowItemEntity(
    val handle: Int,
    val type: IDPointWorkflowType,
    val role: IDPointRole,
    val title: String?,
    val state: IDPointWorkflowState,
    val stateMessage: String?,
    val certificateName: String?,
    val certificateState: IDPointCertificateState,
    val certificateValidityPeriod: Long?,
    val certificateVariant: IDPointCertificateVariant,
    val contractorName: String?,
    val time: Long?,
)

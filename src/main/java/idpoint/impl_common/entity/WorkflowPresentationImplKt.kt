/*
 * Extension helpers that turn workflow entity data into presentation values. Each returns null
 * when the workflow state makes the value irrelevant: failed states hide certificate fields,
 * documents and the archive, and non-complete states hide certificate status. One helper decides
 * which changed source fields require the readable message to be re-sent.
 */
@file:JvmName("WorkflowPresentationImplKt")

package idpoint.impl_common.entity

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.entity.WorkflowEntity
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_common.helper.toPresentation

import iit.trustlib.kotlin.RemoteFile

import java.util.EnumSet

/**
 * With onlyForNonCompleteState set, a COMPLETE workflow yields null. Any other state, or the flag
 * left false, delegates to the presentator's full message.
 */
internal fun WorkflowEntity.readableMessage(presentator: Presentator, onlyForNonCompleteState: Boolean = false): StickerWithTitle?
{
    if (onlyForNonCompleteState && state == IDPointWorkflowState.COMPLETE) {
        return null
    }
    return presentator.workflowFullMessage(
        type, role, certificateVariant,
        state, stateMessage, error, errorMessage, updateTime
    )
}

/**
 * True if any listed source field changed. updateEntity uses it to decide whether MESSAGE must be
 * reported.
 */
internal fun EnumSet<WorkflowEntitySource.Field>.isWorkflowReadableMessageSensitiveToFields(): Boolean =
    contains(WorkflowEntitySource.Field.TYPE) ||
    contains(WorkflowEntitySource.Field.ROLE) ||
    contains(WorkflowEntitySource.Field.CERTIFICATE_STATE) ||
    contains(WorkflowEntitySource.Field.CERTIFICATE_VARIANT) ||
    contains(WorkflowEntitySource.Field.STATE) ||
    contains(WorkflowEntitySource.Field.ERROR) ||
    contains(WorkflowEntitySource.Field.UPDATE_TIME)

internal fun WorkflowEntity.readableCertificateOrNilForFailedState(presentator: Presentator):
    List<CertificateFieldsGroup>?
{
    // The failed state is checked first; a missing certificate also yields null.
    if (state.isFailed) {
        return null
    }
    val certificate = this.certificate ?: return null
    return presentator.certificateFields(certificate, role)
}

internal fun WorkflowEntity.readableCertificateStatusOrNilForNoncompleteState(presentator: Presentator): RoleWithTitle?
{
    if (state != IDPointWorkflowState.COMPLETE) {
        return null
    }

    // The validity end is passed only when a certificate exists, otherwise null.
    return presentator.certificateDescription(role, certificateState, certificate?.validityPeriodNotAfter)
}

internal fun WorkflowEntitySource.readableDocumentsOrNilForFailedState(): List<Document>? {
    // The comparison is true both when the entity is null (null != false) and when its state is
    // failed. Documents are therefore shown only for an existing, non-failed entity.
    if (entity?.let { it.state.isFailed } != false) {
        return null
    }
    return documents?.toPresentation()
}

internal fun WorkflowEntitySource.readableDocumentsArchiveOrNilForFailedState(): RemoteFile? {
    if (entity?.let { it.state.isFailed } != false) {
        return null
    }
    return documentsArchive
}

/**
 * Defined on a nullable receiver, so null counts as not failed. Only REJECT, ERROR and CANCELED
 * count as failed.
 */
internal val IDPointWorkflowState?.isFailed: Boolean
    get() = this == IDPointWorkflowState.REJECT || this == IDPointWorkflowState.ERROR ||
            this == IDPointWorkflowState.CANCELED

/*
 * Adapts a WorkflowEntitySource into a WorkflowPresentation. Each readable property reads the
 * source's current entity on demand and formats it through the presentator, returning null or a
 * default state when no entity is loaded. The init block builds the source from the handle and
 * registers updateEntity as its change handler. From then on, each source change is mapped to the
 * presentation fields that depend on it and pushed to fieldsChangedObserver. The last seen
 * workflow state is cached so that moving into or out of a failed or complete state also
 * invalidates documents and certificate data.
 */
package idpoint.impl_common.entity

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation

import iit.trustlib.kotlin.RemoteFile

import java.util.EnumSet

internal class WorkflowPresentationImpl(
    workflowHandle: Int,
    workflowEntitySourceCtor: (workflowHandle: Int) -> WorkflowEntitySource,
    val presentator: Presentator
) : WorkflowPresentation, AutoCloseable
{
    // Assigning a non-null handler invokes it at once, so a new subscriber sees the current
    // certificate state without waiting for a change. Assigning null only clears it.
    var certificateStateChangeHandler: (() -> Unit)? = null
        set(value) {
            field = value
            value?.invoke()
        }

    // Setting a non-null observer reports every presentation field as changed right away, so it
    // can render the full current state. After that it only receives the fields collected by
    // updateEntity.
    var fieldsChangedObserver: ((v: WorkflowPresentation, fields: EnumSet<WorkflowPresentation.Field>) -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                val fields = EnumSet.allOf(WorkflowPresentation.Field::class.java)
                value(this, fields)
            }
        }

    // Behaves like certificateStateChangeHandler: it is called on assignment, then again by
    // updateEntity whenever the source reports STATE, even if the value crossed no failed or
    // complete boundary.
    var workflowStateChangeHandler: (() -> Unit)? = null
        set(value) {
            field = value
            value?.invoke()
        }

    private val source: WorkflowEntitySource
    // The state as of the last STATE update, compared with the new state in updateEntity. It is
    // initialised in init from the entity, or START if there is no entity.
    private var currentWorkflowState: IDPointWorkflowState

    override fun close()
    {
        source.close()
    }

    // A missing entity reads as START with a null time.
    val workflowDatedState: IDPointWorkflowDatedState
        get() = IDPointWorkflowDatedState(
            state = source.entity?.state ?: IDPointWorkflowState.START,
            time = source.entity?.updateTime
        )

    val certificateState: IDPointCertificateState
        get() = source.entity?.certificateState ?: IDPointCertificateState.DRAFT

    // An explicit entity title wins; otherwise the presentator describes the workflow by type and
    // role. The result is null when there is no entity.
    override val readableTitle: String?
        get() = source.entity?.let {
            val title = it.title
            title ?: presentator.workflowDescription(it.type, it.role)
        }

    override val readableMessage: StickerWithTitle?
        get() = source.entity?.readableMessage(presentator)

    override val readableNonCompleteMessage: StickerWithTitle?
        get() = source.entity?.readableMessage(presentator, onlyForNonCompleteState = true)

    override val readableContractor: String?
        get() = source.entity?.contractorName

    override val readableDocuments: List<Document>?
        get() = source.readableDocumentsOrNilForFailedState()

    override val readableDocumentsArchive: RemoteFile?
        get() = source.readableDocumentsArchiveOrNilForFailedState()

    override val readableCertificateFields: List<CertificateFieldsGroup>?
        get() = source.entity?.readableCertificateOrNilForFailedState(presentator)

    override val readableCertificateStatus: RoleWithTitle?
        get() =  source.entity?.readableCertificateStatusOrNilForNoncompleteState(presentator)

    override val readableGroup: String?
        get() = source.entity?.unionTitle

    override val completeExclamation: String?
        get() = source.entity?.let { presentator.workflowCompleteMessage(it.type) }

    // Translates changed source fields into the presentation fields that depend on them
    private fun updateEntity(fields: EnumSet<WorkflowEntitySource.Field>)
    {
        // These stay false unless STATE changed. They mark crossings of the failed and complete
        // boundaries, which change visibility rules for documents and certificate data.
        var workflowStateIsFailedChanged = false
        var workflowStateIsCompleteChanged = false

        if (fields.contains(WorkflowEntitySource.Field.STATE))
        {
            val oldStateIsFailed = currentWorkflowState.isFailed
            val oldStateIsComplete = currentWorkflowState == IDPointWorkflowState.COMPLETE
            // Example: REJECT to COMPLETE gives failedChanged true and completeChanged true. That
            // adds DOCUMENTS, DOCUMENTS_ARCHIVE, CERTIFICATE_FIELDS and CERTIFICATE_STATUS, plus
            // MESSAGE, because STATE is in the message-sensitive set.
            currentWorkflowState = source.entity?.state ?: IDPointWorkflowState.START
            workflowStateIsFailedChanged = currentWorkflowState.isFailed != oldStateIsFailed
            workflowStateIsCompleteChanged = (currentWorkflowState == IDPointWorkflowState.COMPLETE) != oldStateIsComplete
            workflowStateChangeHandler?.invoke()
        }

        if (fields.contains(WorkflowEntitySource.Field.CERTIFICATE_STATE))
        {
            certificateStateChangeHandler?.invoke()
        }

        val collectedFields = EnumSet.noneOf(WorkflowPresentation.Field::class.java)

        // A type change matters because the fallback title is built from type and role.
        if (fields.contains(WorkflowEntitySource.Field.TITLE) ||
            fields.contains(WorkflowEntitySource.Field.TYPE))
            collectedFields.add(WorkflowPresentation.Field.TITLE)

        if (fields.contains(WorkflowEntitySource.Field.UNION_TITLE))
            collectedFields.add(WorkflowPresentation.Field.GROUP)

        if (fields.isWorkflowReadableMessageSensitiveToFields())
            collectedFields.add(WorkflowPresentation.Field.MESSAGE)

        if (fields.contains(WorkflowEntitySource.Field.CONTRACTOR))
            collectedFields.add(WorkflowPresentation.Field.CONTRACTOR)

        // readableDocuments is null while the workflow is failed, so a failed-state crossing
        // changes it even if the documents themselves did not change.
        if (fields.contains(WorkflowEntitySource.Field.DOCUMENTS) ||
            workflowStateIsFailedChanged)
            collectedFields.add(WorkflowPresentation.Field.DOCUMENTS)

        if (fields.contains(WorkflowEntitySource.Field.DOCUMENTS_ARCHIVE) ||
            workflowStateIsFailedChanged)
            collectedFields.add(WorkflowPresentation.Field.DOCUMENTS_ARCHIVE)

        if (fields.contains(WorkflowEntitySource.Field.ROLE) ||
            fields.contains(WorkflowEntitySource.Field.CERTIFICATE) ||
            workflowStateIsFailedChanged)
            collectedFields.add(WorkflowPresentation.Field.CERTIFICATE_FIELDS)

        // Certificate status is shown only in COMPLETE, so entering or leaving COMPLETE changes
        // it.
        if (fields.contains(WorkflowEntitySource.Field.ROLE) ||
            fields.contains(WorkflowEntitySource.Field.CERTIFICATE) ||
            fields.contains(WorkflowEntitySource.Field.CERTIFICATE_STATE) ||
            workflowStateIsCompleteChanged)
            collectedFields.add(WorkflowPresentation.Field.CERTIFICATE_STATUS)

        // The observer is not notified when none of the changed source fields maps to a
        // presentation field.
        if (collectedFields.isEmpty())
            return

        fieldsChangedObserver?.invoke(this, collectedFields)
    }

    init
    {
        // The source is created first, the state is cached from it, and the handler is attached
        // last. This order keeps updateEntity from running before currentWorkflowState is
        // initialised. Handlers and the observer are still null here, so nothing is reported yet.
        source = workflowEntitySourceCtor(workflowHandle)
        currentWorkflowState = source.entity?.state ?: IDPointWorkflowState.START
        source.entityChangedHandler = ::updateEntity
    }
}

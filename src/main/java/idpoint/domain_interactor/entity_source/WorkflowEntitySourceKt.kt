/*
 * Lists the workflow fields that differ between two entities. It compares each property with
 * equals and adds one Field per failed check, so identical entities yield an empty set.
 */
@file:JvmName("WorkflowEntitySourceKt")

package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.WorkflowEntity
import java.util.EnumSet

fun WorkflowEntity.compare(other: WorkflowEntity): EnumSet<WorkflowEntitySource.Field> =
    EnumSet.noneOf(WorkflowEntitySource.Field::class.java).apply {
        if (type != other.type) add(WorkflowEntitySource.Field.TYPE)
        if (role != other.role) add(WorkflowEntitySource.Field.ROLE)
        if (title != other.title) add(WorkflowEntitySource.Field.TITLE)
        // STATE covers both state and stateMessage, so a change only in the message still adds
        // STATE.
        if (state != other.state || stateMessage != other.stateMessage) add(WorkflowEntitySource.Field.STATE)
        if (createTime != other.createTime) add(WorkflowEntitySource.Field.CREATE_TIME)
        if (updateTime != other.updateTime) add(WorkflowEntitySource.Field.UPDATE_TIME)
        if (unionTitle != other.unionTitle) add(WorkflowEntitySource.Field.UNION_TITLE)
        // ERROR likewise folds error and errorMessage together: the same error with a new
        // errorMessage gives {ERROR}.
        if (error != other.error || errorMessage != other.errorMessage) add(WorkflowEntitySource.Field.ERROR)
        if (certificate != other.certificate) add(WorkflowEntitySource.Field.CERTIFICATE)
        if (certificateState != other.certificateState) add(WorkflowEntitySource.Field.CERTIFICATE_STATE)
        if (certificateVariant != other.certificateVariant) add(WorkflowEntitySource.Field.CERTIFICATE_VARIANT)
        if (documents != other.documents) add(WorkflowEntitySource.Field.DOCUMENTS)
        if (documentsArchive != other.documentsArchive) add(WorkflowEntitySource.Field.DOCUMENTS_ARCHIVE)
        // CONTRACTOR is decided only by contractorName.
        if (contractorName != other.contractorName) add(WorkflowEntitySource.Field.CONTRACTOR)
    }

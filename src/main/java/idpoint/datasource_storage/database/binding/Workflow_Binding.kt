/*
 * Copies workflow data from the IDPoint info types onto the Workflow list row and its WorkflowBag
 * detail row, and builds domain entities from those rows. setMainInfo fills only the Workflow row,
 * and setFullInfo fills both rows. setStateInfo changes just the state, the error and the times.
 * Each setter changes its target rows in place.
 */
package idpoint.datasource_storage.database.binding

import idpoint.datasource_storage.database.entity.Workflow
import idpoint.datasource_storage.database.entity.WorkflowWithBag
import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowFullInfo
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo

internal fun Workflow.setMainInfo(mainInfo: IDPointWorkflowMainInfo) {
    type = mainInfo.type
    role = mainInfo.role
    title = mainInfo.title
    state = mainInfo.state
    stateMessage = mainInfo.stateMessage

    certificateName = mainInfo.certificateName
    certificateState = mainInfo.certificateState
    certificateValidityPeriod = mainInfo.certificateValidityPeriod
    certificateVariant = mainInfo.certificateVariant

    contractorName = mainInfo.contractorName

    // The row time is the update time, or the creation time when there has been no update. For
    // example, createTime 100 with updateTime null gives 100, and with updateTime 200 it gives
    // 200.
    time = mainInfo.updateTime ?: mainInfo.createTime
}

/**
 * Unlike setMainInfo, this leaves certificateName and certificateValidityPeriod on the Workflow
 * row untouched. On the bag it changes neither unionTitle nor documents.
 */
internal fun WorkflowWithBag.setFullInfo(fullInfo: IDPointWorkflowFullInfo) {
    with(workflow) {
        type = fullInfo.type
        role = fullInfo.role
        title = fullInfo.title
        state = fullInfo.state
        stateMessage = fullInfo.stateMessage

        certificateState = fullInfo.certificateState
        certificateVariant = fullInfo.certificateVariant

        contractorName = fullInfo.contractorName

        time = fullInfo.updateTime ?: fullInfo.createTime
    }

    with(bag) {
        createTime = fullInfo.createTime
        updateTime = fullInfo.updateTime

        error = fullInfo.error
        errorMessage = fullInfo.errorMessage

        certificate = fullInfo.certificateFields

        // unionTitle - менять не нужно

        documentsArchive = fullInfo.documentsArchive
    }
}

/**
 * The state's time is written to both workflow.time and bag.updateTime, so the two stay equal, as
 * they are after setFullInfo when an update time is present. The title, type, role and certificate
 * fields are not touched.
 */
internal fun WorkflowWithBag.setStateInfo(stateInfo: IDPointWorkflowStateInfo) {
    with(workflow) {
        state = stateInfo.datedState.state
        stateMessage = stateInfo.stateMessage

        time = stateInfo.datedState.time
    }

    with(bag) {
        error = stateInfo.error
        errorMessage = stateInfo.errorMessage

        updateTime = stateInfo.datedState.time
    }
}

/**
 * Merges the list row and the bag into one WorkflowEntity. certificateName,
 * certificateValidityPeriod and time from the Workflow row are not carried over, and the
 * certificate data comes only from the bag.
 */
internal fun WorkflowWithBag.toEntity() = WorkflowEntity(
    // из workflow
    handle = workflow.handle,
    type = workflow.type,
    role = workflow.role,
    title = workflow.title,
    state = workflow.state,
    stateMessage = workflow.stateMessage,
    certificateState = workflow.certificateState,
    certificateVariant = workflow.certificateVariant,
    contractorName = workflow.contractorName,

    // из bag
    createTime = bag.createTime,
    updateTime = bag.updateTime,
    unionTitle = bag.unionTitle,
    error = bag.error,
    errorMessage = bag.errorMessage,
    certificate = bag.certificate,
    documents = bag.documents,
    documentsArchive = bag.documentsArchive
)

/**
 * Builds the lighter list item from the Workflow row alone, using nothing from the bag, so it
 * works without loading the detail row.
 */
internal fun Workflow.toEntity() = WorkflowItemEntity(
    handle = handle,
    type = type,
    role = role,
    title = title,
    state = state,
    stateMessage = stateMessage,
    certificateName = certificateName,
    certificateState = certificateState,
    certificateValidityPeriod = certificateValidityPeriod,
    certificateVariant = certificateVariant,
    contractorName = contractorName,
    time = time
)

/*
 * Builds a workflow list fetcher for the task-independent category and adds a check that reduces
 * the fetched list to a yes-or-no answer.
 */
@file:JvmName("RegistrationCompleteSubprocessKt")

package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_interactor.workflows.WorkflowListFetching

internal fun IndependentWorkflowsExistFetching(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
): WorkflowListFetching {
    return categoryWorkflowListFetchingCtor.invoke(IDPointWorkflowCategory.TASK_INDEPENDENT).apply {
        numberOfWorkflowsForLoad = 2
        isEphemeralResultStoring = true
        isSilentErrorHandling = true
    }
}

// Reports whether any independent workflow other than identification exists
internal fun WorkflowListFetching.fetchIndependentWorkflowsExist(completion: (Boolean) -> Unit) {
    fetchWorkflows { result ->
        val existWorkflow = result?.isEmpty() == false
        // Example: a result holding only an identification workflow gives false, and
        // identification plus any other type gives true. A null or empty result also gives false.
        val existNonIdentificationTask = result?.find {
            it.mainInfo.type != IDPointWorkflowType.IDENTIFICATION
        } != null
        completion.invoke(existWorkflow && existNonIdentificationTask)
    }
}

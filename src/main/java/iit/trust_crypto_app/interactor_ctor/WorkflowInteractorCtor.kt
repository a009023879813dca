/*
 * Builds interactors that act on a single workflow from the receiver's managers plus one key. For
 * all but one, the key is a numeric workflowHandle; the finding builder takes a string externalId
 * instead. The functions only wire dependencies through named arguments, so the order of arguments
 * in each call does not matter. All managers come from the same InfrastructureManagers instance,
 * so the interactors built from one receiver share those references. Results are typed as domain
 * interfaces, and no function here checks or changes the key it forwards.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowDeleting
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowMainInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow.WorkflowChainFetchingInteractor
import idpoint.impl_interactor.workflow.WorkflowDeletingInteractor
import idpoint.impl_interactor.workflow.WorkflowFindingInteractor
import idpoint.impl_interactor.workflow.WorkflowFullInfoFetchingInteractor
import idpoint.impl_interactor.workflow.WorkflowMainInfoFetchingInteractor
import idpoint.impl_interactor.workflow.WorkflowStateListeningInteractor
import idpoint.impl_interactor.workflow.WorkflowStatusUpdatingInteractor

fun InfrastructureManagers.makeWorkflowChainFetching(
	workflowHandle: Int
): WorkflowChainFetching {
	
	// Gets error, process, request and run but no storage manager, unlike every other builder in
	// this file.
	return WorkflowChainFetchingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run
	)
}

fun InfrastructureManagers.makeWorkflowDeleting(
	workflowHandle: Int
): WorkflowDeleting {
	
	// Leaves out the process manager but keeps storage.
	return WorkflowDeletingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

/**
 * Looks a workflow up by external identifier instead of by handle, yet returns the same
 * WorkflowMainInfoFetching interface as makeWorkflowMainInfoFetching. A caller holding the result
 * can therefore use it the same way whichever key it started from.
 */
fun InfrastructureManagers.makeWorkflowFinding(
	externalId: String
): WorkflowMainInfoFetching {
	
	return WorkflowFindingInteractor(
		externalId = externalId,
		errorManager      = this.error,
		processManager    = this.process,
		requestManager    = this.request,
		runManager        = this.run,
		storageManager    = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowFullInfoFetching(
	workflowHandle: Int
): WorkflowFullInfoFetching {
	
	return WorkflowFullInfoFetchingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowMainInfoFetching(
	workflowHandle: Int
): WorkflowMainInfoFetching {
	
	// Gets the same five managers as the full-info, state-listening and status-updating builders;
	// only the implementation class differs.
	return WorkflowMainInfoFetchingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowStateListening(
	workflowHandle: Int
): WorkflowStateListening {
	
	return WorkflowStateListeningInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowStatusUpdating(
	workflowHandle: Int
): WorkflowStatusUpdating {
	
	return WorkflowStatusUpdatingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

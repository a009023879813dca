/*
 * Builds the interactors for one workflow's documents. Each builder reads manager references from
 * an InfrastructureManagers receiver and passes them, with the caller's workflowHandle, to an
 * implementation class. Each function returns the domain interface rather than the implementation
 * type, so callers depend only on that contract. The handle is passed through unchanged, and
 * nothing here checks its value. Every call constructs a new interactor, so separate calls share
 * only the managers they are given, not interactor state.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_documents.WorkflowDocumentSignatureSendingInteractor
import idpoint.impl_interactor.workflow_documents.WorkflowDocumentsDecryptedSendingInteractor
import idpoint.impl_interactor.workflow_documents.WorkflowDocumentsFetchingInteractor
import idpoint.impl_interactor.workflow_documents.WorkflowDocumentsForSigningFetchingInteractor

fun InfrastructureManagers.makeWorkflowDocumentsDecryptedSending(
	workflowHandle: Int
): WorkflowDocumentsDecryptedSending {
	
	// Gets no process manager, unlike the two fetching builders below; its managers are the same
	// as those of the signature-sending builder.
	return WorkflowDocumentsDecryptedSendingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowDocumentsFetching(
	workflowHandle: Int
): WorkflowDocumentsFetching {
	
	return WorkflowDocumentsFetchingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

fun InfrastructureManagers.makeWorkflowDocumentsForSigningFetching(
	workflowHandle: Int
): WorkflowDocumentsForSigningFetching {
	
	// Gets remoteFile but no storage manager, the reverse of the other three builders in this
	// file.
	return WorkflowDocumentsForSigningFetchingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		processManager        = this.process,
		remoteFileManager     = this.remoteFile,
		requestManager        = this.request,
		runManager            = this.run
	)
}

fun InfrastructureManagers.makeWorkflowDocumentSignatureSending(
	workflowHandle: Int
): WorkflowDocumentSignatureSending {
	
	return WorkflowDocumentSignatureSendingInteractor(
		workflowHandle = workflowHandle,
		errorManager          = this.error,
		requestManager        = this.request,
		runManager            = this.run,
		storageManager        = this.storage
	)
}

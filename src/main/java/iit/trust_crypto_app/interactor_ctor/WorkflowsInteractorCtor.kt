/*
 * Builds the interactors for lists of workflows and unions. Unlike the single-workflow builders,
 * these also draw on the persistence and system managers. Three builders return the same
 * WorkflowListFetching interface, so code that consumes a list can take a category list, a
 * certificate list or a union's list without knowing which one it has. Each call only constructs
 * the implementation from the receiver's managers and any key the caller supplies.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.workflows.UnionInfoFetching
import idpoint.domain_interactor.workflows.UnionListFetching
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflows.AnyUnionInfoFetchingInteractor
import idpoint.impl_interactor.workflows.CategoryWorkflowListFetchingInteractor
import idpoint.impl_interactor.workflows.CertificateListFetchingInteractor
import idpoint.impl_interactor.workflows.UnionListFetchingInteractor
import idpoint.impl_interactor.workflows.UnionWorkflowListFetchingInteractor

fun InfrastructureManagers.makeAnyUnionInfoFetching(): UnionInfoFetching {
	
	return AnyUnionInfoFetchingInteractor(
		errorManager       = this.error,
		persistenceManager = this.persistence,
		requestManager     = this.request,
		runManager         = this.run,
		storageManager     = this.storage,
		systemManager      = this.system
	)
}

fun InfrastructureManagers.makeCategoryWorkflowListFetching(
	category: IDPointWorkflowCategory
): WorkflowListFetching {
	
	// The caller's category is passed through unchanged, alongside all six managers.
	return CategoryWorkflowListFetchingInteractor(
		category    = category,
		errorManager       = this.error,
		persistenceManager = this.persistence,
		requestManager     = this.request,
		runManager         = this.run,
		storageManager     = this.storage,
		systemManager      = this.system
	)
}

fun InfrastructureManagers.makeCertificatesFetching(): WorkflowListFetching {
	
	// Takes no key at all, yet is typed as WorkflowListFetching, so it can be used in place of the
	// category and union list builders.
	return CertificateListFetchingInteractor(
		errorManager       = this.error,
		persistenceManager = this.persistence,
		requestManager     = this.request,
		runManager         = this.run,
		storageManager     = this.storage,
		systemManager      = this.system
	)
}

fun InfrastructureManagers.makeUnionWorkflowListFetching(
	unionHandle: Int
): WorkflowListFetching {
	
	// Gets unionHandle but, alone among the builders in this file, no persistence manager.
	return UnionWorkflowListFetchingInteractor(
		unionHandle = unionHandle,
		errorManager       = this.error,
		requestManager     = this.request,
		runManager         = this.run,
		storageManager     = this.storage,
		systemManager      = this.system
	)
}

fun InfrastructureManagers.makeUnionListFetching(): UnionListFetching {
	
	return UnionListFetchingInteractor(
		errorManager       = this.error,
		persistenceManager = this.persistence,
		requestManager     = this.request,
		runManager         = this.run,
		storageManager     = this.storage,
		systemManager      = this.system
	)
}

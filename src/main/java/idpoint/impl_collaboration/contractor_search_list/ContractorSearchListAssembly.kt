/*
 * Builds the contractor search list use case by passing every factory and the presentator straight
 * into a ContractorSearchListCollaboration, which is returned as a ContractorList.
 */
package idpoint.impl_collaboration.contractor_search_list

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain_interactor.contractor.ContractorListFetching
import idpoint.domain_interactor.entity_source.ContractorListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.contractor_list.ContractorList

/**
 * The factories are passed as lambdas, so the collaboration and its controller call them during
 * construction to create their own fetching, source, repository and waiting objects.
 */
fun assembleContractorSearchListUseCase(
        contractorListFetchingCtor: (EdoContractorCategory) -> ContractorListFetching,
        contractorListSourceCtor: (EdoContractorCategory, (List<ContractorEntity>) -> List<ContractorListItemPresentation>) -> ContractorListSource<ContractorListItemPresentation>,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting,
        presentator: Presentator
) : ContractorList
        = ContractorSearchListCollaboration(contractorListFetchingCtor, contractorListSourceCtor, persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor, presentator)

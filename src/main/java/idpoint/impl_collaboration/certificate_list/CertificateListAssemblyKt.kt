/*
 * Builds the certificate list use case by passing every supplied constructor lambda and the
 * presentator unchanged to CertificateListCollaboration.
 */
package idpoint.impl_collaboration.certificate_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.domain_usecase.certificate_list.CertificateList

/**
 * Dependencies arrive as constructor lambdas, not instances, so each consumer calls them for its
 * own objects; persistenceRepositoryCtor, for example, is called once by the collaboration and
 * once more inside CertificateListController. The category source constructor also takes a mapping
 * function, which the collaboration supplies to turn raw workflow items into grouped presentation
 * rows.
 */
fun assembleCertificateListUseCase(
        accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
        categoryWorkflowListSourceCtor: (IDPointWorkflowCategory, (List<WorkflowItemEntity>) -> List<CertificateListItemPresentation>) -> WorkflowListSource<CertificateListItemPresentation>,
        certificateListFetchingCtor: () -> WorkflowListFetching,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting,
        presentator: Presentator): CertificateList =
        CertificateListCollaboration(accountCapabilitiesFetchingCtor, categoryWorkflowListSourceCtor,
                certificateListFetchingCtor, persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor,
                presentator)

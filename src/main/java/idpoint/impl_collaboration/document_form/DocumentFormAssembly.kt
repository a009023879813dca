/*
 * Provides one factory that builds the DocumentForm use case from nine collaborator factories.
 * Each factory is passed by name, unchanged and not yet invoked, to DocumentFormCollaboration.
 * That class decides when each factory is called and how often.
 */
package idpoint.impl_collaboration.document_form

import idpoint.domain_interactor.contractor.ContractorFetching
import idpoint.domain_interactor.edo_document.EdoDocumentFlowCreating
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.edo_document.RegionListFetching
import idpoint.domain_interactor.edo_document.UnitListFetching
import idpoint.domain_interactor.repository.DraftRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_usecase.document_form.DocumentForm

/**
 * Every parameter is a factory lambda, not an instance. To add a dependency, add a parameter here
 * and pass it by name to the DocumentFormCollaboration constructor, whose parameter names must
 * match.
 */
fun assembleDocumentFormUseCase(
    contractorFetchingCtor: () -> ContractorFetching,
    draftRepositoryCtor: () -> DraftRepository,
    edoDocumentFlowCreatingCtor: () -> EdoDocumentFlowCreating,
    edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
    edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    regionListFetchingCtor: () -> RegionListFetching,
    systemRepositoryCtor: () -> SystemRepository,
    unitListFetchingCtor: () -> UnitListFetching
) : DocumentForm = DocumentFormCollaboration(
    contractorFetchingCtor = contractorFetchingCtor,
    draftRepositoryCtor = draftRepositoryCtor,
    edoDocumentFlowCreatingCtor = edoDocumentFlowCreatingCtor,
    edoDocumentFlowSigningCtor = edoDocumentFlowSigningCtor,
    edoDocumentWorkflowReceivingCtor = edoDocumentWorkflowReceivingCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    regionListFetchingCtor = regionListFetchingCtor,
    systemRepositoryCtor = systemRepositoryCtor,
    unitListFetchingCtor = unitListFetchingCtor
)

package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.document_loading.DocumentLoading
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_collaboration.document_list.assembleDocumentListUseCase
import idpoint.impl_collaboration.document_loading.assembleDocumentLoadingUseCase
import idpoint.impl_collaboration.document_unformalized.assembleDocumentUnformalizedUseCase
import idpoint.impl_collaboration.ebs_authentication.assembleEbsAuthenticationUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSSessionCodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSSessionFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSVerificationTokenSending
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListFetching
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListSource
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFileChecking
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFileSending
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFlowSigning
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentWorkflowReceiving
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import java.io.File

// Assembles use cases from the infrastructure managers; interactor constructors
// are passed as references bound to the managers.
@JvmInline
value class UseCaseAssemblerImpl(
    private val managers: InfrastructureManagers
) : UseCaseAssembler {

    // USE-CASE ASSEMBLER

    override fun assembleDocumentList(): TaskList =
        assembleDocumentListUseCase(
            managers::makeCategoryWorkflowListFetching,
            managers::makeCategoryWorkflowListSource,
            managers::makePersistenceRepository,
            managers::makeSystemRepository,
            managers::makeTimeWaiting,
            PresentatorImpl
        )

    /**
     * Only this use case gets the file-checking constructor; the file is passed through unchanged,
     * and each constructor reference creates its interactor only when invoked.
     */
    override fun assembleDocumentLoading(
        documentFile: File
    ): DocumentLoading =
        assembleDocumentLoadingUseCase(
            documentFile,
            managers::makeEdoDocumentFileChecking,
            managers::makeEdoDocumentFileSending,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository
        )

    /**
     * Same steps as document loading but without the file-checking constructor, so an unformalized
     * document is sent, signed and received with no checking step.
     */
    override fun assembleDocumentUnformalized(
        documentFile: File
    ): DocumentUnformalized =
        assembleDocumentUnformalizedUseCase(
            documentFile,
            managers::makeEdoDocumentFileSending,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository
        )

    /**
     * Overload keyed by a workflow handle; unlike the purpose-based overload it hands the whole
     * managers object to makeEbsAuthenticationUseCase instead of bound constructor references.
     */
    override fun assembleEbsAuthentication(
        workflowHandle: Int
    ): OuterAuthentication =
        makeEbsAuthenticationUseCase(
            managers = managers,
            workflowHandle = workflowHandle
        )

    /**
     * Purpose-based overload; the three EBS session steps and the repository are given as
     * constructors bound to managers, so each is built only when the use case calls it.
     */
    override fun assembleEbsAuthentication(
        authenticationPurpose: IDPointAuthenticationPurpose
    ): OuterAuthentication =
        assembleEbsAuthenticationUseCase(
            authenticationPurpose,
            managers::makeAuthenticationEBSSessionCodeSending,
            managers::makeAuthenticationEBSSessionFetching,
            managers::makeAuthenticationEBSVerificationTokenSending,
            managers::makeInfrastructureRepository
        )

}

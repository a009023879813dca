package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.signature.Signature
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_collaboration.certificate_issuing.*
import idpoint.impl_collaboration.signature.*
import idpoint.impl_collaboration.task_list.*
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.*

// Builds each use case by wiring interactor factories bound to the infrastructure managers.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers): UseCaseAssembler {
    // Same wiring as assembleServiceCertificateIssuing_impl; keep the two in step when either
    // changes.
    override fun assembleServiceCertificateIssuing(): CertificateIssuing =
        assembleCertificateIssuingUseCase(
            certificateIssueLaunchingCtor = { makeServiceCertificateIssueLaunching(managers) },
            infrastructureCtor = { makeInfrastructureRepository(managers) }
        )

    // Delegates to the companion so callers holding only InfrastructureManagers can assemble
    // without this wrapper.
    override fun assembleSignature(workflowHandle: Int, wizardHandler: (IDPointWorkflowsWithWizard) -> Unit): Signature =
        assembleSignature_impl(managers, workflowHandle, wizardHandler)

    override fun assembleTaskList(): TaskList =
        assembleTaskList_impl(managers)

    // Static entry points for the same assembly, taking managers explicitly instead of from the
    // value class.
    companion object {
        fun assembleServiceCertificateIssuing_impl(managers: InfrastructureManagers): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                certificateIssueLaunchingCtor = { makeServiceCertificateIssueLaunching(managers) },
                infrastructureCtor = { makeInfrastructureRepository(managers) }
            )

        // Workflow factories get their workflow id from the use case at call time through `it`,
        // not from workflowHandle, which goes in only as workflowPID. Every collaborator is passed
        // as a factory lambda, so the use case decides when each one is built.
        fun assembleSignature_impl(managers: InfrastructureManagers, workflowHandle: Int, wizardHandler: (IDPointWorkflowsWithWizard) -> Unit): Signature =
            assembleSignatureUseCase(
                workflowPID = workflowHandle,
                cryptoVerificationCtor = { makeCryptoCertificateVerification(managers) },
                cryptoSigningCtor = { makeCryptoFileSigning(managers) },
                cryptoSigningXMLCtor = { makeCryptoFileXMLSigning(managers) },
                infrastructureCtor = { makeInfrastructureRepository(managers) },
                persistenceCtor = { makePersistenceRepository(managers) },
                workflowCertificateFetchingCtor = { makeWorkflowCertificateFetching(managers, workflowId = it) },
                workflowChainDownloadingCtor = { makeWorkflowChainFetching(managers, workflowId = it) },
                workflowDocumentsFetchingCtor = { makeWorkflowDocumentsFetching(managers, workflowId = it) },
                workflowDocumentsSigningCtor = { makeWorkflowDocumentsForSigningFetching(managers, workflowId = it) },
                workflowDocumentSignatureSendingCtor = { makeWorkflowDocumentSignatureSending(managers, workflowId = it) },
                workflowEntitySourceCtor = { makeWorkflowEntitySource(managers, workflowId = it) },
                workflowFullInfoFetchingCtor = { makeWorkflowFullInfoFetching(managers, workflowId = it) },
                workflowStateListeningCtor = { makeWorkflowStateListening(managers, workflowId = it) },
                workflowStatusUpdatingCtor = { makeWorkflowStatusUpdating(managers, workflowId = it) },
                presenter = PresentatorImpl,
                wizardHandler = wizardHandler
        )

        // Source factories take a worker from the use case, and the category source takes a
        // category too; managers is the only value bound here. PresentatorImpl is passed as a
        // single shared object, not created per use case.
        fun assembleTaskList_impl(managers: InfrastructureManagers): TaskList =
            assembleTaskListUseCase(
                categoryWorkflowsFetchingCtor = { makeCategoryWorkflowListFetching(managers, category = it) },
                categoryWorkflowsSourceCtor = { category, worker -> makeCategoryWorkflowListSource(managers, category, worker) },
                persistenceCtor = { makePersistenceRepository(managers) },
                systemCtor = { makeSystemRepository(managers) },
                timeCtor = { makeTimeWaiting(managers) },
                unionFetchingCtor = { makeAnyUnionInfoFetching(managers) },
                unionSourceCtor = { worker -> makeUnionListSource(managers, worker) },
                presenter = PresentatorImpl
            )
    }

}

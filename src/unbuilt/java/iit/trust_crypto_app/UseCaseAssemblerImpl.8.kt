package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.decryption.Decryption
import idpoint.domain_usecase.develop.Develop
import idpoint.domain_usecase.document_form.DocumentForm
import idpoint.impl_collaboration.decryption.assembleDecryptionUseCase
import idpoint.impl_collaboration.develop.assembleDevelopUseCase
import idpoint.impl_collaboration.document_form.assembleDocumentFormUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeContractorFetching
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileDecrypting
import iit.trust_crypto_app.interactor_ctor.makeDraftRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFlowCreating
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFlowSigning
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentWorkflowReceiving
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeRegionListFetching
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeUnitListFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsDecryptedSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsForSigningFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowReissuedCertificatesFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStatusUpdating
import kotlin.jvm.JvmInline

// Assembles the use cases, handing each one factories bound to the infrastructure managers.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers): UseCaseAssembler {
    /**
     * The assembly functions live in the companion and take the managers as a parameter, so they
     * can be called without an instance of this value class. The overrides below only forward the
     * wrapped managers to them.
     */
    companion object {
        /**
         * Decryption has no override in this class because it also needs a workflow handle and a
         * wizard callback, which this class does not hold. Callers pass all three in directly.
         * Each factory is a bound reference, so nothing is built here. A repository or fetcher is
         * created only when the use case invokes the reference, and it always runs against the
         * managers given to this call.
         */
        @JvmStatic
        fun assembleDecryption_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int,
            wizardHandler: (IDPointWorkflowsWithWizard) -> Unit,
        ): Decryption = assembleDecryptionUseCase(
            workflowHandle,
            managers::makeCryptoCertificateVerification,
            managers::makeCryptoFileDecrypting,
            managers::makeInfrastructureRepository,
            managers::makePersistenceRepository,
            managers::makeWorkflowCertificateFetching,
            managers::makeWorkflowReissuedCertificatesFetching,
            managers::makeWorkflowChainFetching,
            managers::makeWorkflowDocumentsDecryptedSending,
            managers::makeWorkflowDocumentsFetching,
            managers::makeWorkflowDocumentsForSigningFetching,
            managers::makeWorkflowEntitySource,
            managers::makeWorkflowFullInfoFetching,
            managers::makeWorkflowStateListening,
            managers::makeWorkflowStatusUpdating,
            PresentatorImpl,
            wizardHandler,
        )

        @JvmStatic
        fun assembleDevelop_impl(
            managers: InfrastructureManagers,
        ): Develop = assembleDevelopUseCase(
            managers::makeLifecycleRepository,
        )

        @JvmStatic
        fun assembleDocumentForm_impl(
            managers: InfrastructureManagers,
        ): DocumentForm = assembleDocumentFormUseCase(
            managers::makeContractorFetching,
            managers::makeDraftRepository,
            managers::makeEdoDocumentFlowCreating,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository,
            managers::makeRegionListFetching,
            managers::makeSystemRepository,
            managers::makeUnitListFetching,
        )
    }


    /**
     * Each call assembles a fresh use case from the same managers, and this class caches nothing,
     * so two calls never share an instance through it.
     */
    override fun assembleDevelop(): Develop = assembleDevelop_impl(managers)

    override fun assembleDocumentForm(): DocumentForm = assembleDocumentForm_impl(managers)
}

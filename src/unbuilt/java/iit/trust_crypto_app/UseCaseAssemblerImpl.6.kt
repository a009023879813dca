package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.combain.Combain
import idpoint.domain_usecase.contractor.Contractor
import idpoint.impl_collaboration.combain.assembleCombainUseCase
import idpoint.impl_collaboration.contractor.assembleContractorUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeContractorEntitySource
import iit.trust_crypto_app.interactor_ctor.makeContractorFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeContractorInviteSending
import iit.trust_crypto_app.interactor_ctor.makeContractorStatusListening
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileDecrypting
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileSigning
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileXMLSigning
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentSignatureSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsDecryptedSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsForSigningFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowReissuedCertificatesFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStatusUpdating

// Assembles the combain and contractor use cases from the infrastructure managers.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler {


    /**
     * Delegates to the companion helper, so the wiring is written once and can also be called with
     * only the managers.
     */
    override fun assembleContractor(contractorId: String): Contractor =
        assembleContractor_impl(managers, contractorId)


    companion object {
        // @JvmStatic makes these static methods. They take the managers as a parameter, so a
        // caller needs no UseCaseAssemblerImpl instance.
        @JvmStatic
        fun assembleCombain_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int, wizardHandler: (IDPointWorkflowsWithWizard) -> Unit,
        ): Combain {
            // Arguments are positional and must stay in the order assembleCombainUseCase declares
            // them. Each interactor is passed as a lambda, so nothing is built here. A factory
            // runs each time the use case invokes it, with the value the use case passes in as it.
            // PresentatorImpl and wizardHandler are passed as they are.
            return assembleCombainUseCase(
                workflowHandle,
                { managers.makeCryptoCertificateVerification() },
                { managers.makeCryptoFileDecrypting() },
                { managers.makeCryptoFileSigning() },
                { managers.makeCryptoFileXMLSigning() },
                { managers.makeInfrastructureRepository() },
                { managers.makePersistenceRepository() },
                { managers.makeTimeWaiting() },
                { managers.makeWorkflowCertificateFetching(it) },
                { managers.makeWorkflowChainFetching(it) },
                { managers.makeWorkflowDocumentsDecryptedSending(it) },
                { managers.makeWorkflowDocumentsFetching(it) },
                { managers.makeWorkflowDocumentsForSigningFetching(it) },
                { managers.makeWorkflowDocumentSignatureSending(it) },
                { managers.makeWorkflowEntitySource(it) },
                { managers.makeWorkflowFullInfoFetching(it) },
                { managers.makeWorkflowReissuedCertificatesFetching(it) },
                { managers.makeWorkflowStateListening(it) },
                { managers.makeWorkflowStatusUpdating(it) },
                PresentatorImpl,
                wizardHandler,
            )
        }


        @JvmStatic
        fun assembleContractor_impl(
            managers: InfrastructureManagers, contractorId: String,
        ): Contractor {
            // Uses the same deferred pattern: only contractorId and PresentatorImpl are passed as
            // values. The four factories run only when the contractor use case calls them.
            return assembleContractorUseCase(
                contractorId,
                { managers.makeContractorEntitySource(it) },
                { managers.makeContractorFullInfoFetching(it) },
                { managers.makeContractorInviteSending(it) },
                { managers.makeContractorStatusListening(it) },
                PresentatorImpl,
            )
        }
    }
}

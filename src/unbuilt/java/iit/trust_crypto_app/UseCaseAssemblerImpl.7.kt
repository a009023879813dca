package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.domain_usecase.contractor_picker.ContractorPicker
import idpoint.domain_usecase.decryption.Decryption
import idpoint.impl_collaboration.contractor_invitation.assembleContractorInvitationUseCase
import idpoint.impl_collaboration.contractor_list.assembleContractorListUseCase
import idpoint.impl_collaboration.contractor_picker.assembleContractorPickerUseCase
import idpoint.impl_collaboration.contractor_search_list.assembleContractorSearchListUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeContractorListFetching
import iit.trust_crypto_app.interactor_ctor.makeContractorListSource
import iit.trust_crypto_app.interactor_ctor.makeContractorsFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAbonentFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAbonentInvitationSending
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting

@JvmInline
public value class UseCaseAssemblerImpl(public val managers: InfrastructureManagers) : UseCaseAssembler {

    /**
     * These arguments are positional, so their order must match the parameter order of
     * assembleContractorInvitationUseCase. The bound references only capture managers; each make
     * function runs when the use case calls it.
     */
    override fun assembleContractorInvitation(): ContractorInvitation = assembleContractorInvitationUseCase(
        managers::makeEdoAbonentFetching,
        managers::makeEdoAbonentInvitationSending,
        managers::makeInfrastructureRepository,
    )

    override fun assembleContractorList(): ContractorList =
        assembleContractorListUseCase(
            makeContractorListFetching = managers::makeContractorListFetching,
            makeContractorListSource = managers::makeContractorListSource,
            makePersistenceRepository = managers::makePersistenceRepository,
            makeSystemRepository = managers::makeSystemRepository,
            makeTimeWaiting = managers::makeTimeWaiting,
            presentator = PresentatorImpl,
        )

    override fun assembleContractorPicker(): ContractorPicker =
        assembleContractorPickerUseCase(
            makeContractorsFetching = managers::makeContractorsFetching,
            makeSystemRepository = managers::makeSystemRepository,
            presentator = PresentatorImpl,
        )

    /**
     * This takes the same factories as assembleContractorList and returns the same ContractorList
     * type, but a different builder assembles it.
     */
    override fun assembleContractorSearchList(): ContractorList =
        assembleContractorSearchListUseCase(
            makeContractorListFetching = managers::makeContractorListFetching,
            makeContractorListSource = managers::makeContractorListSource,
            makePersistenceRepository = managers::makePersistenceRepository,
            makeSystemRepository = managers::makeSystemRepository,
            makeTimeWaiting = managers::makeTimeWaiting,
            presentator = PresentatorImpl,
        )

    /**
     * workflowHandle and wizardHandler are passed on unchanged, together with managers.
     */
    override fun assembleDecryption(
        workflowHandle: Int,
        wizardHandler: (IDPointWorkflowsWithWizard) -> Unit,
    ): Decryption = assembleDecryption_impl(
        managers,
        workflowHandle,
        wizardHandler,
    )

}

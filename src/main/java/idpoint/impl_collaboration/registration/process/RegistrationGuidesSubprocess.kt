/*
 * Runs the user-agreements step of registration as a small state machine: it loads the guides,
 * shows them, sends the acceptance and then calls the completion given at start.
 * beginGuidesAccepting must come first. If acceptance is already stored, it calls completion at
 * once; otherwise it fetches the guides and reports Loading, then Viewing, through
 * updateSubstepHandler. acceptGuides acts only while viewing. It stores acceptance, sends it with
 * a timestamp, reports Accepting, and ends in COMPLETE. reset clears the flow, and close releases
 * both interactors.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain_interactor.account_guide.AccountAgreementAccepting
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_usecase.registration.RegistrationGuidesSubstep

class RegistrationGuidesSubprocess(
    accountAgreementAcceptingCtor: () -> AccountAgreementAccepting,
    accountGuidesFetchingCtor: () -> AccountGuidesFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    systemRepositoryCtor: () -> SystemRepository,
): AutoCloseable {

    private enum class State {
        LOADING,
        VIEWING,
        ACCEPTING,
        COMPLETE
    }

    private val accountAgreementAccepting = accountAgreementAcceptingCtor()

    private val accountGuidesFetching = accountGuidesFetchingCtor()

    private val infrastructureRepository = infrastructureRepositoryCtor()

    private val lifecycleRepository = lifecycleRepositoryCtor()

    private val systemRepository = systemRepositoryCtor()

    private var completion: (() -> Unit)? = null


    /**
     * Null means no flow is running; beginGuidesAccepting only proceeds from null.
     */
    private var state: State? = null

    var updateSubstepHandler: ((RegistrationGuidesSubstep) -> Unit)? = null

    override fun close() {
        accountAgreementAccepting.close()
        accountGuidesFetching.close()
    }

    fun beginGuidesAccepting(completion: () -> Unit) {
        // Repeated starts are ignored until reset() returns the state to null.
        if (state != null) return

        // When the guides are already accepted, state stays null and no substep update is sent.
        if (lifecycleRepository.isUserGuidesAccepted) {
            completion.invoke()
            return
        }

        this.completion = completion
        loadGuides()
    }


    fun acceptGuides() {
        if (state != State.VIEWING) return

        infrastructureRepository.log("Регистрация: пользователь принял соглашения, отправка информации о принятии соглашений на сервер")
        // The local flag is set before the server reply arrives, so a later start skips this step.
        lifecycleRepository.isUserGuidesAccepted = true

        accountAgreementAccepting.isActive
        accountAgreementAccepting.acceptAgreement(
            time = systemRepository.timestamp
        ) {
            infrastructureRepository.log("Регистрация: принятие пользовательских соглашений выполнено")
            state = State.COMPLETE
            completion?.invoke()
        }

        // ACCEPTING makes further acceptGuides calls no-ops.
        state = State.ACCEPTING
        updateSubstepHandler?.invoke(RegistrationGuidesSubstep.Accepting)
    }

    private fun loadGuides() {
        infrastructureRepository.log("Регистрация: Загрузка пользовательских соглашений")

        accountGuidesFetching.isActive
        accountGuidesFetching.fetchGuides {
            infrastructureRepository.log("Регистрация: отображение пользователю соглашений")
            state = State.VIEWING
            // Viewing carries the guides delivered by the fetch callback.
            updateSubstepHandler?.invoke(RegistrationGuidesSubstep.Viewing(it))
        }

        state = State.LOADING
        updateSubstepHandler?.invoke(RegistrationGuidesSubstep.Loading)
    }

    /**
     * The stored accepted flag is left as it is, so after reset a new start may complete
     * immediately.
     */
    fun reset() {
        this.state = null
        this.completion = null
        accountAgreementAccepting.cancel()
        accountGuidesFetching.cancel()
    }
}

/*
 * Runs the preparation stage of authorization as a three-state machine. launch either shows the
 * welcome step or goes straight to the environment-info fetch. The fetch callback either completes
 * at once or shows the info, and skipEnvironmentInfo completes from there. Steps are reported
 * through updateStep, and completion is called after reset has cleared the state, so launch can
 * start a new run.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authorization.AuthorizationStep

internal class AuthorizationPreparingSubprocess(
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {
    private val accountEnvironmentInfoFetching = accountEnvironmentInfoFetchingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    var updateStep: ((AuthorizationStep) -> Unit)? = null

    private var completion: (()->Unit)? = null
    private var state: State? = null

    override fun close() {
        accountEnvironmentInfoFetching.close()
    }

    fun launch(afterInitialization: Boolean, completion: () -> Unit) {
        // A second launch during a run is ignored until reset or completion clears the state.
        if (state != null) return
        this.completion = completion
        state = State.WELCOME

        // skipWelcome only proceeds in WELCOME, so it must run after the assignment above.
        if (afterInitialization || infrastructureRepository.isApplicationSupportsExternalCustomers) {
            skipWelcome()
        }
        else {
            updateStep?.invoke(AuthorizationStep.Welcome)
        }
    }

    fun skipWelcome() {
        if (state != State.WELCOME) return
        fetchEnvironmentInfo()
    }

    fun skipEnvironmentInfo() {
        if (state != State.DISPLAY_ENVIRONMENT_INFO) return
        complete()
    }

    fun reset() {
        state = null
        completion = null
        // Also cancels any fetch still in progress from the current run.
        accountEnvironmentInfoFetching.cancel()
    }

    private fun fetchEnvironmentInfo() {
        assert(state == State.WELCOME)

        infrastructureRepository.log("Авторизация: запрос информации о состоянии сервера")

        assert(!accountEnvironmentInfoFetching.isActive)
        accountEnvironmentInfoFetching.fetchEnvironmentInfo { environmentInfo ->
            assert(state == State.FETCH_ENVIRONMENT_INFO)
            state = State.DISPLAY_ENVIRONMENT_INFO
            // A null result skips the display step and finishes the subprocess directly.
            if (environmentInfo == null) {
                complete()
            }
            else {
                updateStep?.invoke(AuthorizationStep.EnvironmentInfo(info = environmentInfo))
            }
        }
        state = State.FETCH_ENVIRONMENT_INFO
        updateStep?.invoke(AuthorizationStep.EnvironmentInfoFetching)
    }

    private fun complete() {
        assert(state == State.DISPLAY_ENVIRONMENT_INFO)
        // The callback is copied before reset clears the field, so it runs with state already null
        // and may call launch again.
        val completion = completion
        reset()
        completion?.invoke()
    }

    private enum class State {
        WELCOME,
        FETCH_ENVIRONMENT_INFO,
        DISPLAY_ENVIRONMENT_INFO
    }
}

/*
 * Tracks an autoinformer call for observers by combining a state listener and a call requester,
 * both built from the same dispatcher target. Listener updates are ignored while a call request is
 * running. requestCall publishes Call at once, and when the request finishes it forces the
 * listener to report again, falling back to Unavailable on failure. An observer receives the
 * current state as soon as it is assigned.
 */
package idpoint.impl_collaboration.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_interactor.autoinformer.AutoinformerCallRequesting
import idpoint.domain_interactor.autoinformer.AutoinformerStateListening
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.domain_usecase.autoinformer.AutoinformerState

internal class AutoinformerCollaboration(
    dispatcherTarget: IDPointDispatcherTarget,
    autoinformerCallRequestingCtor: (IDPointDispatcherTarget) -> AutoinformerCallRequesting,
    autoinformerStateListeningCtor: (IDPointDispatcherTarget) -> AutoinformerStateListening,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    systemRepositoryCtor: () -> SystemRepository
) : Autoinformer {
    override var stateObserver: ((AutoinformerState) -> Unit)? = null
        set(value) {
            field = value
            // Replays the current state, so a new observer does not wait for the next change.
            value?.invoke(state)
        }

    private val callRequesting = autoinformerCallRequestingCtor(dispatcherTarget)
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val stateListening = autoinformerStateListeningCtor(dispatcherTarget)
    private val systemRepository = systemRepositoryCtor()

    private var state: AutoinformerState

    init {
        // Converts call info using the current system timestamp, and a null call info becomes
        // Unavailable.
        stateListening.listenState { callInfo ->
            if (!callRequesting.isActive) {
                val state = callInfo?.toAutoinformerState(timestamp = systemRepository.timestamp)
                    ?: AutoinformerState.Unavailable
                setState(state)
            }
        }
        state = AutoinformerState.Unavailable
    }

    override fun close() {
        callRequesting.close()
        stateListening.close()
    }

    private fun setState(value: AutoinformerState) {
        state = value
        stateObserver?.invoke(value)
    }

    override fun requestCall() {
        // Repeated requests are ignored while one is in flight.
        if (callRequesting.isActive) return
        infrastructureRepository.log("Autoinformer: вызов звонка автоинформатора")
        callRequesting.requestCall { success ->
            stateListening.forceListeningState()
            if (!success) {
                setState(AutoinformerState.Unavailable)
            }
        }
        // Call is shown right after the request starts; the callback or the listener may later
        // replace it.
        setState(AutoinformerState.Call)
    }
}

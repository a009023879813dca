/*
 * Drives the last step of registration recovery: it fetches the identification chain, offers a
 * deeplink to the first executable workflow, and then finishes when the caller confirms. State
 * moves from null to INFO to READY to COMPLETE. complete() starts the cycle, finish() ends it, and
 * reset() returns to idle so complete() can run again.
 */
package idpoint.impl_collaboration.registration_recovery.process

import idpoint.domain_interactor.identification.IdentificationChainFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_common.helper.firstExecutableWorkflow
import idpoint.impl_common.helper.workflowDeeplink

internal class RegistrationRecoveryCompleteSubprocess(
    identificationChainFetchingCtor: () -> IdentificationChainFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
) : AutoCloseable {

    private enum class State { INFO, READY, COMPLETE }

    private val identificationChainFetching = identificationChainFetchingCtor()

    private val infrastructureRepository = infrastructureRepositoryCtor()

    private val lifecycleRepository = lifecycleRepositoryCtor()

    /**
     * A null state means idle. complete() acts only from null, and finish() acts only from READY.
     */
    private var state: State? = null

    private var completion: (() -> Unit)? = null

    var updateStepHandler: ((RegistrationRecoveryStep) -> Unit)? = null

    override fun close() {
        identificationChainFetching.close()
    }

    fun complete(completion: () -> Unit) {
        if (state != null) return

        // The callback takes the first component of the fetch result as the workflow list. It
        // keeps the completion only once the chain arrives, so finish() has nothing to call before
        // then.
        identificationChainFetching.fetchChain { (workflowList) ->
            this.completion = completion
            state = State.READY

            // When no workflow is executable, the Ready step carries a null command and so no
            // deeplink.
            val workflow = workflowList.firstExecutableWorkflow
            updateStepHandler?.invoke(RegistrationRecoveryStep.Ready(
                command = workflow?.let { infrastructureRepository.workflowDeeplink(it) }
            ))
        }
        state = State.INFO

        updateStepHandler?.invoke(RegistrationRecoveryStep.Info)
    }

    fun finish() {
        // Calls made before the chain arrives, or after completion, are ignored, so the completion
        // runs at most once per cycle.
        if (state != State.READY) return

        lifecycleRepository.isRegistrationRecoveryActive = false
        state = State.COMPLETE

        completion?.invoke()
    }

    fun reset() {
        state = null
        completion = null

        // Cancelling the fetch keeps a late callback from the abandoned cycle from moving the
        // state to READY.
        identificationChainFetching.cancel()
    }
}

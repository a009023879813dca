/*
 * Runs a two-stage token check and reports progress as TokenInspectionStep values. Construction
 * creates the workers and starts the inspection. A passing result triggers the image hash
 * calculation, and a hash yields InspectionPassed. A private State tracks the stage apart from the
 * published step, and a failure at either stage stops the chain.
 */
package idpoint.impl_collaboration.token_inspection

import idpoint.domain_interactor.crypto_token.CryptoTokenInspecting
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.token_inspection.TokenInspectionStep

class TokenInspectionProcess(
    cryptoTokenInspectingCtor: () -> CryptoTokenInspecting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating
) : AutoCloseable {

    /**
     * Assigning an observer immediately reports the current step, so a late observer still learns
     * how the run went.
     */
    var stepChangeObserver: ((step: TokenInspectionStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    private var step: TokenInspectionStep = TokenInspectionStep.TokenInspection
        set(value) {
            field = value
            stepChangeObserver?.invoke(value)
        }

    private val cryptoTokenInspecting: CryptoTokenInspecting = cryptoTokenInspectingCtor()
    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()

    private val integrityRegistrationRequisitesCalculating =
        integrityRegistrationRequisitesCalculatingCtor()

    /**
     * Moves from INSPECT_TOKEN to IMAGE_HASH_CALCULATING to READY, and to COMPLETE on finish.
     * Nothing here leaves FAILED or INSPECT_TOKEN_FAILED.
     */
    private var state: State = State.INSPECT_TOKEN

    init {
        inspectToken()
    }

    override fun close() {
        cryptoTokenInspecting.close()
        integrityRegistrationRequisitesCalculating.close()
    }

    /**
     * Does nothing unless the hash was obtained, so a call made early, after a failure or a second
     * time changes nothing.
     */
    fun finish() {
        if (state != State.READY) return
        state = State.COMPLETE
        step = TokenInspectionStep.Finished
    }

    private fun inspectToken() {
        // These asserts run only when JVM assertions are enabled.
        assert(state == State.INSPECT_TOKEN)
        infrastructureRepository.log("Проверка токена: регламентная проверка токена")
        cryptoTokenInspecting.isActive
        cryptoTokenInspecting.inspectToken {
            assert(state == State.INSPECT_TOKEN)

            // A null result ends the run as FAILED with Finished, while false publishes
            // InspectionFailed instead.
            if (it == null) {
                infrastructureRepository.log("Проверка токена: не удалось выполнить регламентную проверку токена")
                state = State.FAILED
                step = TokenInspectionStep.Finished
                return@inspectToken
            }

            if (!it) {
                infrastructureRepository.log("Проверка токена: регламентная проверка токена не пройдена")
                state = State.INSPECT_TOKEN_FAILED
                step = TokenInspectionStep.InspectionFailed
                return@inspectToken
            }

            infrastructureRepository.log("Проверка токена: регламентная проверка токена выполнена")
            calculateImageHash()
        }
    }

    private fun calculateImageHash() {
        assert(state == State.INSPECT_TOKEN)
        infrastructureRepository.log("Проверка токена: вычисление контрольной суммы образа приложения")
        integrityRegistrationRequisitesCalculating.isActive
        integrityRegistrationRequisitesCalculating.calculateRegistrationRequisites(String()) {
            assert(state == State.IMAGE_HASH_CALCULATING)

            if (it == null) {
                infrastructureRepository.log("Проверка токена: сбой при вычислении контрольной суммы образа приложения")
                state = State.FAILED
                step = TokenInspectionStep.Finished
            } else {
                state = State.READY
                step = TokenInspectionStep.InspectionPassed(it.imageHash)
            }
        }
        // This assignment comes after the request is issued. The callback's check for
        // IMAGE_HASH_CALCULATING therefore holds only when the result arrives after this method
        // returns.
        state = State.IMAGE_HASH_CALCULATING
    }

    private enum class State {
        INSPECT_TOKEN,
        INSPECT_TOKEN_FAILED,
        IMAGE_HASH_CALCULATING,
        READY,
        FAILED,
        COMPLETE
    }
}

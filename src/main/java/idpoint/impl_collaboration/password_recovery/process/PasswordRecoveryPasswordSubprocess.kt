/*
 * Drives one password change during password recovery as a chain of asynchronous subprocesses:
 * token access for the stored encrypted recovery password, candidate preparation, secret key
 * re-encryption with that candidate, and finalization. Each stage starts only from the success
 * callback of the stage before it. A nullable state tracks the run: null means idle, PROCESS means
 * a run is in progress, and FAILURE means a stopped run that waits for a repeat or an interrupt.
 * Progress goes out through updateStep, and the caller's completion is reached only through
 * complete, which clears all state before invoking it.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCompleteSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_presentation.common.CandidateCommand
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_common.subprocess.CandidateSubprocess
import idpoint.impl_common.subprocess.SecretKeysReencryptionSubprocess

internal class PasswordRecoveryPasswordSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCandidateApplyingCtor: () -> CryptoCandidateApplying,
    cryptoCandidateGeneratingCtor: () -> CryptoCandidateGenerating,
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    recoveryPasswordCompleteSendingCtor: () -> RecoveryPasswordCompleteSending,
    recoveryPasswordDecryptedPasswordFetchingCtor: () -> RecoveryPasswordDecryptedPasswordFetching,
    secretKeysFetchingCtor: () -> SecretKeysFetching,
    secretKeysReencryptingCtor: (Boolean) -> SecretKeysReencrypting,
    secretKeysSendingCtor: (Boolean) -> SecretKeysSending,
    timeWaitingCtor: () -> TimeWaiting,
): AutoCloseable {
    private val candidateSubprocess = CandidateSubprocess(cryptoCandidateGeneratingCtor, infrastructureRepositoryCtor)

    private val finalizeSubprocess = PasswordRecoveryFinalizeSubprocess(
        credentialRepositoryCtor,
        cryptoCandidateApplyingCtor,
        infrastructureRepositoryCtor,
        recoveryPasswordCompleteSendingCtor,
    )

    private val reencryptionSubprocess =
        SecretKeysReencryptionSubprocess(
            true,
            credentialRepositoryCtor,
            infrastructureRepositoryCtor,
            secretKeysFetchingCtor,
            secretKeysReencryptingCtor,
            secretKeysSendingCtor,
        )

    private val tokenSubprocess =
        PasswordRecoveryTokenSubprocess(
            cryptoSessionClosingCtor,
            cryptoSessionOpeningCtor,
            infrastructureRepositoryCtor,
            recoveryPasswordDecryptedPasswordFetchingCtor,
            timeWaitingCtor,
        )

    private val infrastructureRepository = infrastructureRepositoryCtor()

    private val lifecycleRepository = lifecycleRepositoryCtor()

    /**
     * Null while idle. changePassword only starts from null, while repeatChangePassword and
     * interruptChangePasword act only from FAILURE.
     */
    private var state: State? = null

    /**
     * Kept from changePassword until complete. complete clears it through reset before invoking
     * it, so a stored completion runs at most once.
     */
    private var completion: ((IDPointWorkflowDatedState?) -> Unit)? = null

    var updateStep: ((PasswordRecoveryStep) -> Unit)? = null

    /**
     * If either subprocess reports recovery as disabled, the flow ends through complete with a
     * null result, even mid-run. Candidate states are wrapped as PasswordRecoveryStep.Candidate,
     * while finalize steps pass through unchanged.
     */
    init {
        tokenSubprocess.passwordRecoveryDisabledHandler = { complete() }
        finalizeSubprocess.passwordRecoveryDisabledHandler = { complete() }

        candidateSubprocess.updateState = { updateStep?.invoke(PasswordRecoveryStep.Candidate(it)) }
        finalizeSubprocess.updateStep = { updateStep?.invoke(it) }
    }

    override fun close() {
        candidateSubprocess.close()
        finalizeSubprocess.close()
        reencryptionSubprocess.close()
        tokenSubprocess.close()
    }

    /**
     * A call made while a run is in progress or has failed is ignored, and its completion is
     * dropped.
     */
    fun changePassword(completion: (IDPointWorkflowDatedState?) -> Unit) {
        if (state != null) return
        this.completion = completion
        process()
    }

    /**
     * Restarts every stage from the beginning and keeps the completion given to changePassword.
     */
    fun repeatChangePassword() {
        if (state != State.FAILURE) return
        state = null
        process()
    }

    /**
     * Ends a failed run by handing null to the completion.
     */
    fun interruptChangePasword() {
        if (state != State.FAILURE) return
        complete()
    }

    fun handleCandidateCommand(command: CandidateCommand) {
        candidateSubprocess.handleCommand(command)
    }

    /**
     * Returns to idle without invoking the completion.
     */
    fun reset() {
        state = null
        completion = null
        resetSubprocess()
    }

    private fun resetSubprocess() {
        candidateSubprocess.reset()
        finalizeSubprocess.reset()
        reencryptionSubprocess.reset()
        tokenSubprocess.reset()
    }

    private fun process() {
        // The state is set before the null check, so a missing encrypted password still ends in
        // FAILURE through failure().
        state = State.PROCESS

        val encryptedPassword = lifecycleRepository.recoveryEncryptedPassword

        if (encryptedPassword == null) {
            infrastructureRepository.log("Восстановление пароля: отсутствуют данные для восстановления пароля")
            failure()
            return
        }

        updateStep?.invoke(PasswordRecoveryStep.Preparing)

        tokenSubprocess.accessToToken(encryptedPassword) { result ->
            if (result) {
                // The candidate string from prepareCandidate is used both to re-encrypt the keys
                // and to finalize.
                candidateSubprocess.prepareCandidate { reencryptKeys(it) }
            } else {
                failure()
            }
        }
    }

    private fun reencryptKeys(candidate: String) {
        updateStep?.invoke(PasswordRecoveryStep.ReencryptingKeys)
        reencryptionSubprocess.reencodingKeys(candidate) { result ->
            if (result) {
                // A null state from finalize counts as failure. Any non-null state completes the
                // run with that state.
                finalizeSubprocess.finalize(candidate) { state ->
                    if (state == null) failure() else complete(state)
                }
            } else {
                failure()
            }
        }
    }

    private fun failure() {
        // Subprocesses are reset before FAILURE is recorded, so a later repeatChangePassword runs
        // each stage from a clean start.
        resetSubprocess()
        state = State.FAILURE
        updateStep?.invoke(PasswordRecoveryStep.CandidateError)
    }

    private fun complete(datedState: IDPointWorkflowDatedState? = null) {
        // The completion is copied before reset, because reset sets the field to null. The
        // callback runs last, when this object is already idle, so it may start changePassword
        // again.
        val completion = completion
        reset()
        completion?.invoke(datedState)
    }

    private enum class State {
        PROCESS,
        FAILURE,
    }
}

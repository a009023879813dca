/*
 * Runs the last stage of password recovery. finalize applies the candidate password to the token
 * through CryptoCandidateApplying, and on success stores the returned hash in the recovery
 * directory. commitRecovery then sends completion to the server with the TLS certificate. state
 * records which asynchronous step is pending. complete clears everything and gives the caller a
 * workflow state, or null on failure. If the server answers with null,
 * passwordRecoveryDisabledHandler fires instead, and the completion stays pending until reset.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCompleteSending
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_common.helper.recoveryPasswordCandidateHashFile

////////////////////////////////////////////////////////////////////////

class PasswordRecoveryFinalizeSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCandidateApplyingCtor: () -> CryptoCandidateApplying,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    recoveryPasswordCompleteSendingCtor: () -> RecoveryPasswordCompleteSending
): AutoCloseable {

    /////////////////////////////////////////

    private val credentialRepository = credentialRepositoryCtor()
    private val cryptoCandidateApplying = cryptoCandidateApplyingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val recoveryPasswordCompleteSending = recoveryPasswordCompleteSendingCtor()

    /////////////////////////////////////////

    private var completion: ((IDPointWorkflowDatedState?) -> Unit)? = null
    var updateStep: ((PasswordRecoveryStep) -> Unit)? = null
    /**
     * Called when completion sending yields null; the completion is then not invoked and state
     * stays UPDATE_STATE until reset.
     */
    var passwordRecoveryDisabledHandler: (() -> Unit)? = null

    /////////////////////////////////////////

    override fun close() {
        // close ends both interactors, while reset only cancels them and keeps this object
        // reusable.
        cryptoCandidateApplying.close()
        recoveryPasswordCompleteSending.close()
    }

    /////////////////////////////////////////

    private enum class State {
        APPLY_CANDIDATE,
        UPDATE_STATE,
    }

    /////////////////////////////////////////

    private var state: State? = null

    /////////////////////////////////////////

    fun finalize(
        candidate: String,
        completion: (IDPointWorkflowDatedState?) -> Unit,
    ) {
        // A non-null state means a run is in flight, so a second finalize and its completion are
        // dropped.
        if (state != null) return
        this.completion = completion
        applyCandidate(candidate)
    }

    /////////////////////////////////////////

    fun reset() {
        state = null
        completion = null
        // Cancelling aborts whichever asynchronous step is pending; complete also goes through
        // here once a run has ended.
        cryptoCandidateApplying.cancel()
        recoveryPasswordCompleteSending.cancel()
    }

    /////////////////////////////////////////

    private fun applyCandidate(candidate: String) {
        infrastructureRepository.log("Восстановление пароля: применение пароля-кандидата в качестве пароля для токена")
        cryptoCandidateApplying.isActive
        // The callback asserts APPLY_CANDIDATE, which is assigned only after apply returns, so the
        // result is expected to arrive later and not inside this call.
        cryptoCandidateApplying.apply(candidate = candidate) { result ->
            assert(this.state == State.APPLY_CANDIDATE)

            when (result) {
                is CryptoCandidateApplying.Result.Success -> {
                    try {
                        // Directory creation and the hash write both swallow errors, so a failed
                        // write does not stop the commit; the Complete subprocess then reads a
                        // missing file as no hash.
                        infrastructureRepository.recoveryPasswordDirectory.mkdirs()
                    } catch (_: Throwable) {}

                    // Persist hash of the newly applied password
                    result.encryptedPasswordHash?.also { hash ->
                        try {
                            infrastructureRepository
                                .recoveryPasswordCandidateHashFile
                                .writeBytes(hash)
                        } catch (_: Throwable) {}
                    }

                    // The server is contacted only after the token accepted the candidate.
                    commitRecovery()
                }
                CryptoCandidateApplying.Result.Failure -> {
                    infrastructureRepository.log(
                        "Восстановление пароля: сбой при применении пароля-кандидата в качестве пароля для токена"
                    )
                    // Ends with the default null, the same outcome the caller gets for a missing
                    // TLS certificate.
                    complete()
                }
            }
        }
        state = State.APPLY_CANDIDATE
        updateStep?.invoke(PasswordRecoveryStep.ApplyingCandidate)
    }

    /////////////////////////////////////////

    private fun commitRecovery() {
        assert(state == State.APPLY_CANDIDATE)
        infrastructureRepository.log("Восстановление пароля: завершения процесса по смене пароля")

        val tlsCertificate = credentialRepository.tlsCertificate
        if (tlsCertificate == null) {
            infrastructureRepository.log("Восстановление пароля: отсутствует tls-сертификат")
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            complete()
            return
        }

        recoveryPasswordCompleteSending.isActive
        // The lambda parameter named state shadows the field, which is why the field is reached as
        // this.state here and below.
        recoveryPasswordCompleteSending.sendComplete(tlsCertificate) { state ->
            assert(this.state == State.UPDATE_STATE)
            // A null answer leaves the run open: the handler fires, but the completion is not
            // called.
            if (state == null) {
                passwordRecoveryDisabledHandler?.invoke()
                return@sendComplete
            }
            complete(state)
        }
        // Assigned after sendComplete returns, which matches the assertion in its callback.
        this.state = State.UPDATE_STATE
    }

    /////////////////////////////////////////

    private fun complete(idPointWorkflowDatedState: IDPointWorkflowDatedState? = null) {
        // The completion is captured before reset nulls it, and reset runs first so the callback
        // can start a new finalize that will be accepted.
        val c = completion
        this.reset()
        c?.invoke(idPointWorkflowDatedState)
    }

    /////////////////////////////////////////

}

////////////////////////////////////////////////////////////////////////

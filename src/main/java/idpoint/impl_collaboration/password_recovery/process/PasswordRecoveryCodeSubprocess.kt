/*
 * Drives the verification-code step of password recovery as a small state machine. beginCheckCode
 * moves from idle (null) to WAIT and shows code entry, and sendCode issues the request and moves
 * to SEND. The request's result then moves the state back to WAIT or on to COMPLETE, which invokes
 * the completion. reset returns to idle, and an authorization change re-shows code entry while
 * waiting.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCodeSending
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep

internal class PasswordRecoveryCodeSubprocess(
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    recoveryPasswordCodeSendingCtor: () -> RecoveryPasswordCodeSending,
) : AutoCloseable {

    private var state: State? = null

    private var completion: ((Boolean) -> Unit)? = null

    var updateStep: ((PasswordRecoveryStep) -> Unit)? = null

    override fun close() {
        authorizationChangedObserver.close()
        recoveryPasswordCodeSending.close()
    }

    fun beginCheckCode(completion: (Boolean) -> Unit) {
        // A run already in progress or finished is left alone; only reset lets a new
        // beginCheckCode take effect.
        if (state != null) return
        this.completion = completion
        state = State.WAIT
        updateStep?.invoke(
            PasswordRecoveryStep.Code(
                autoinformer = getAutoinformerDispatcherTarget()
            )
        )
    }

    fun sendCode(code: String) {
        // Accepted only in WAIT, so a second code cannot be sent while one is in flight (SEND) or
        // after COMPLETE.
        if (state != State.WAIT) return
        recoveryPasswordCodeSending.sendCode(code = code) { result ->
            when (result) {
                RecoveryPasswordCodeSending.Result.SUCCESS -> {
                    state = State.COMPLETE
                    completion?.invoke(true)
                }
                RecoveryPasswordCodeSending.Result.WRONG_CODE -> {
                    state = State.WAIT
                    updateStep?.invoke(
                        PasswordRecoveryStep.Code(
                            isCodeInvalid = true,
                            autoinformer = getAutoinformerDispatcherTarget()
                        )
                    )
                }
                RecoveryPasswordCodeSending.Result.PASSWORD_RECOVERY_DISABLED -> {
                    state = State.COMPLETE
                    completion?.invoke(false)
                }
                RecoveryPasswordCodeSending.Result.FAILURE -> {
                    state = State.WAIT
                    // Keep the entered code so it can be resent
                    updateStep?.invoke(
                        PasswordRecoveryStep.Code(
                            code = code,
                            autoinformer = getAutoinformerDispatcherTarget()
                        )
                    )
                }
            }
        }
        // SEND is set after the request is issued, which keeps sendCode shut until the result
        // callback moves the state on.
        state = State.SEND
        updateStep?.invoke(
            PasswordRecoveryStep.SendingCode
        )
    }

    fun reset() {
        state = null
        completion = null
        // Clears the run so beginCheckCode can start a new one, and cancels any request that
        // sendCode started.
        recoveryPasswordCodeSending.cancel()
    }

    //
    // Private
    //

    private enum class State {
        WAIT,
        SEND,
        COMPLETE
    }

    private val authorizationRepository = authorizationRepositoryCtor()
    private val credentialRepository = credentialRepositoryCtor()
    private val recoveryPasswordCodeSending = recoveryPasswordCodeSendingCtor()

    /**
     * Returns null when credentials, requisites or phone is missing, and the Code step then
     * carries no autoinformer target.
     */
    private fun getAutoinformerDispatcherTarget(): IDPointDispatcherTarget? {
        return credentialRepository.credentials?.requisites?.phone?.let {
            IDPointDispatcherTarget.Phone(it)
        }
    }

    private val authorizationChangedObserver = authorizationRepository.addAuthorizationChangedObserver {
        // Re-shows code entry only while waiting, so a change during sending or after completion
        // has no effect; the step is rebuilt to pick up the phone from the current credentials.
        if (state != State.WAIT) return@addAuthorizationChangedObserver
        updateStep?.invoke(
            PasswordRecoveryStep.Code(
                autoinformer = getAutoinformerDispatcherTarget()
            )
        )
    }
}

/*
 * Runs a password recovery workflow: server workflow states arrive through a state listener, each
 * is mapped to a step handled by one of five subprocesses, and the current step is published to an
 * optional observer. Every dependency comes in as a factory lambda and is handed on to the
 * subprocesses, which report step changes back through callbacks set in init. Server states go
 * through updateState, which resets all subprocesses before dispatching, while user commands go
 * through command() straight to the matching subprocess. Listening is cancelled during password
 * change, completion, stop and interrupt, and the final outcome is passed to completion as true or
 * false.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCodeSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCompleteSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordInterruptSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordStateListening
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_usecase.password_recovery.PasswordRecoveryCommand
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_common.subprocess.ClientAuthenticationSubprocess

/**
 * Coordinates the recovery subprocesses and owns the step state; it must be closed to close every
 * subprocess and the state listener it created.
 */
@Suppress("LongParameterList")
class PasswordRecoveryProcess(
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForPurposeCtor: (IDPointAuthenticationPurpose) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationPassportTokenSending,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCandidateApplyingCtor: () -> CryptoCandidateApplying,
    cryptoCandidateGeneratingCtor: () -> CryptoCandidateGenerating,
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    recoveryPasswordCodeSendingCtor: () -> RecoveryPasswordCodeSending,
    recoveryPasswordCompleteSendingCtor: () -> RecoveryPasswordCompleteSending,
    recoveryPasswordDecryptedPasswordFetchingCtor: () -> RecoveryPasswordDecryptedPasswordFetching,
    recoveryPasswordInterruptSendingCtor: () -> RecoveryPasswordInterruptSending,
    recoveryPasswordStateListeningCtor: () -> RecoveryPasswordStateListening,
    secretKeysFetchingCtor: () -> SecretKeysFetching,
    secretKeysReencryptingCtor: (Boolean) -> SecretKeysReencrypting,
    secretKeysSendingCtor: (Boolean) -> SecretKeysSending,
    timeWaitingCtor: () -> TimeWaiting,
    val completion: (Boolean) -> Unit,
) : AutoCloseable {
    // Authentication is fixed to the PASSWORD_RECOVERY purpose; its state changes are wrapped into
    // an Authentication step in init.
    private val authenticationSubprocess = ClientAuthenticationSubprocess(
        authenticationPurpose = IDPointAuthenticationPurpose.PASSWORD_RECOVERY,
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor = authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    )

    // Handles sending and checking the confirmation code entered by the user.
    private val codeSubprocess = PasswordRecoveryCodeSubprocess(
        authorizationRepositoryCtor = authorizationRepositoryCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        recoveryPasswordCodeSendingCtor = recoveryPasswordCodeSendingCtor,
    )

    private val completeSubprocess = PasswordRecoveryCompleteSubprocess(
        credentialRepositoryCtor = credentialRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        identificationRepositoryCtor = identificationRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    )

    // Runs the interruption sequence used by interrupt(), which reports completion(false) when it
    // finishes.
    private val interruptSubprocess = PasswordRecoveryInterruptSubprocess(
        cryptoSessionClosingCtor = cryptoSessionClosingCtor,
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        recoveryPasswordDecryptedPasswordFetchingCtor = recoveryPasswordDecryptedPasswordFetchingCtor,
        recoveryPasswordInterruptSendingCtor = recoveryPasswordInterruptSendingCtor,
        timeWaitingCtor = timeWaitingCtor,
    )

    // Performs the key re-encryption stage; its callback hands back the next workflow state, or
    // null.
    private val passwordSubprocess = PasswordRecoveryPasswordSubprocess(
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoCandidateApplyingCtor = cryptoCandidateApplyingCtor,
        cryptoCandidateGeneratingCtor = cryptoCandidateGeneratingCtor,
        cryptoSessionClosingCtor = cryptoSessionClosingCtor,
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        recoveryPasswordCompleteSendingCtor = recoveryPasswordCompleteSendingCtor,
        recoveryPasswordDecryptedPasswordFetchingCtor = recoveryPasswordDecryptedPasswordFetchingCtor,
        secretKeysFetchingCtor = secretKeysFetchingCtor,
        secretKeysReencryptingCtor = secretKeysReencryptingCtor,
        secretKeysSendingCtor = secretKeysSendingCtor,
        timeWaitingCtor = timeWaitingCtor,
    )

    // Created eagerly; listening starts at the end of init and is cancelled or restarted by the
    // stage handlers below.
    private val stateListening = recoveryPasswordStateListeningCtor()

    // Assigning an observer immediately calls it with the current step, so a late subscriber still
    // receives Preparing or the latest step.
    var stepObserver: ((PasswordRecoveryStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    // Every assignment notifies the observer, even when the new step equals the old one, since the
    // setter does no comparison.
    private var step: PasswordRecoveryStep = PasswordRecoveryStep.Preparing
        set(value) {
            field = value
            stepObserver?.invoke(value)
        }

    // Last workflow state handled by updateState, kept so a repeated identical value is ignored
    // instead of re-running its stage.
    private var datedState: IDPointWorkflowDatedState? = null
    // Set once password change, completion or interruption has begun, so a later Cancel command is
    // ignored; resetSubprocess clears it again.
    private var cancelNotAvailable: Boolean = false

    // The subprocess callbacks are assigned before listenState is called, so the first state
    // delivered already reaches the step setter through them.
    init {
        authenticationSubprocess.stateChanging = {
            step = PasswordRecoveryStep.Authentication(state = it)
        }
        codeSubprocess.updateStep = {
            step = it
        }
        completeSubprocess.updateStep = {
            step = it
        }
        interruptSubprocess.updateStep = {
            step = it
        }
        passwordSubprocess.updateStep = {
            step = it
        }

        stateListening.listenState(::updateState)
    }

    // Closes each subprocess and then the state listener; nothing here checks for calls made after
    // close.
    override fun close() {
        authenticationSubprocess.close()
        codeSubprocess.close()
        completeSubprocess.close()
        interruptSubprocess.close()
        passwordSubprocess.close()
        stateListening.close()
    }

    private fun resetSubprocess() {
        authenticationSubprocess.reset()
        codeSubprocess.reset()
        completeSubprocess.reset()
        interruptSubprocess.reset()
        passwordSubprocess.reset()
        cancelNotAvailable = false
    }

    // A null state means the workflow is gone and triggers interrupt(). A value equal to
    // datedState under == is dropped. Any other value is stored, every subprocess is reset, and
    // the state picks the handler; for example, WAIT_CONSUMER_CONFIRMATION starts the code check,
    // and a repeat of that same dated value does nothing.
    private fun updateState(newValue: IDPointWorkflowDatedState?) {
        if (newValue == null) {
            interrupt()
            return
        }

        if (datedState == newValue) {
            return
        }
        datedState = newValue

        // Resetting here also clears cancelNotAvailable, so each new state starts from a
        // cancellable baseline until its handler sets the flag again.
        resetSubprocess()

        when (newValue.state) {
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> waitCode()
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> checkCode()
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> consumerAuthentication()
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> changePassword()
            IDPointWorkflowState.COMPLETE -> complete()
            // Terminal states only stop listening and show Stop; completion is not called on this
            // path.
            IDPointWorkflowState.CANCELED,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.REJECT -> stop()

            // States with no role in password recovery are shown as Unknown, and listening
            // continues.
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.START,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_PKCS10,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.WAIT_SIGNATURE -> unknown()
        }
    }

    // Routes a user command to the subprocess that owns it; commands do not check the current step
    // first.
    fun command(command: PasswordRecoveryCommand) {
        when (command) {
            is PasswordRecoveryCommand.SendCode -> {
                codeSubprocess.sendCode(
                    code = command.code,
                )
            }
            is PasswordRecoveryCommand.Authenticate -> {
                authenticationSubprocess.authentificateWithExperience(
                    experience = command.experience,
                )
            }
            PasswordRecoveryCommand.RepeatAuthentication -> {
                authenticationSubprocess.repeatAuthentication()
            }

            is PasswordRecoveryCommand.Candidate -> {
                passwordSubprocess.handleCandidateCommand(
                    command = command.command,
                )
            }
            PasswordRecoveryCommand.RepeatChangePassword -> {
                passwordSubprocess.repeatChangePassword()
            }

            PasswordRecoveryCommand.Finish -> {
                completeSubprocess.finish()
            }
            PasswordRecoveryCommand.Cancel -> {
                // The password subprocess is told to stop before cancel(), and this call happens
                // even when cancel() then returns early because cancelNotAvailable is set.
                passwordSubprocess.interruptChangePasword()
                cancel()
            }
        }
    }

    private fun unknown() {
        step = PasswordRecoveryStep.Unknown
    }

    private fun stop() {
        stateListening.cancel()
        step = PasswordRecoveryStep.Stop
    }

    private fun waitCode() {
        step = PasswordRecoveryStep.WaitingCode
    }

    private fun checkCode() {
        // On success the listener is asked to fetch the state now rather than wait; on failure the
        // null path of updateState interrupts the recovery.
        codeSubprocess.beginCheckCode {
            if (it) {
                stateListening.forceListeningState()
            } else {
                updateState(newValue = null)
            }
        }
    }

    private fun consumerAuthentication() {
        // updateState is passed as the callback, so the state that authentication produces goes
        // through the same duplicate check and dispatch.
        authenticationSubprocess.beginAuthentication(::updateState)
    }

    // Listening is paused while keys are re-encrypted. When the subprocess finishes, listening
    // resumes and its result is fed to updateState; a null result leads to interrupt().
    private fun changePassword() {
        cancelNotAvailable = true
        stateListening.cancel()
        passwordSubprocess.changePassword {
            stateListening.listenState(::updateState)
            updateState(newValue = it)
        }
    }

    // Listening stops for good here, and the completion subprocess's Boolean result is passed to
    // completion unchanged.
    private fun complete() {
        cancelNotAvailable = true
        stateListening.cancel()
        completeSubprocess.complete {
            completion(it)
        }
    }

    // Ignored once a non-cancellable stage or an interrupt is under way.
    private fun cancel() {
        if (cancelNotAvailable) {
            return
        }

        interrupt()
    }

    // The reset runs first because it clears cancelNotAvailable; only after that is the flag set
    // to true, so a Cancel arriving during the interruption is ignored. Listening stops before the
    // interrupt subprocess runs, and completion(false) is called from its callback.
    private fun interrupt() {
        resetSubprocess()
        cancelNotAvailable = true
        stateListening.cancel()
        interruptSubprocess.interruptRecovery {
            completion(false)
        }
    }
}

/*
 * Exposes the password recovery use case through the PasswordRecovery interface by forwarding
 * every call to a single PasswordRecoveryProcess that it builds at construction. The constructor
 * takes factories rather than ready objects. It hands each of them, along with the completion
 * callback, unchanged to the process, so when and how often each collaborator is created is up to
 * the process. Step observation, commands and closing all pass straight through. The process
 * therefore holds all recovery state, and this class holds nothing of its own besides the process
 * reference.
 */
package idpoint.impl_collaboration.password_recovery

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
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
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.password_recovery.PasswordRecovery
import idpoint.domain_usecase.password_recovery.PasswordRecoveryCommand
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_collaboration.password_recovery.process.PasswordRecoveryProcess

/**
 * Several factories take an IDPointAuthenticationPurpose or a Boolean, which lets the process
 * create a differently configured collaborator for each argument; the rest take no arguments.
 * Every factory goes to the process under the same parameter name, so adding a dependency means
 * adding it here, in the process constructor and in the forwarding list at the bottom. The process
 * is the only property with an initializer and sits after the members that use it, which works
 * because none of those members can run until construction has finished.
 */
internal class PasswordRecoveryCollaboration(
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
    completion: (Boolean) -> Unit
) : PasswordRecovery {

    // A fixed value with no backing field, identifying this flow as the password recovery entry no
    // matter what state the process is in.
    override val entry: Entry
        get() = Entry.PASSWORD_RECOVERY

    // Has no backing field of its own: reads and writes go straight to the process, so the
    // observer seen here is always the one the process currently holds, and replacing it here
    // replaces it there.
    override var stepObserver: ((PasswordRecoveryStep) -> Unit)?
        get() = process.stepObserver
        set(value) {
            process.stepObserver = value
        }

    // Every command goes to the process unchanged, whatever its kind; this class does no
    // validation or filtering of its own.
    override fun command(command: PasswordRecoveryCommand) {
        process.command(command)
    }

    // Closing is delegated entirely, because this class owns no resources besides the process, so
    // releasing collaborators rests on the process's close.
    override fun close() {
        process.close()
    }

    //
    // Private
    //

    private val process = PasswordRecoveryProcess(
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor = authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        authorizationRepositoryCtor = authorizationRepositoryCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoCandidateApplyingCtor = cryptoCandidateApplyingCtor,
        cryptoCandidateGeneratingCtor = cryptoCandidateGeneratingCtor,
        cryptoSessionClosingCtor = cryptoSessionClosingCtor,
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        identificationRepositoryCtor = identificationRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        recoveryPasswordCodeSendingCtor = recoveryPasswordCodeSendingCtor,
        recoveryPasswordCompleteSendingCtor = recoveryPasswordCompleteSendingCtor,
        recoveryPasswordDecryptedPasswordFetchingCtor = recoveryPasswordDecryptedPasswordFetchingCtor,
        recoveryPasswordInterruptSendingCtor = recoveryPasswordInterruptSendingCtor,
        recoveryPasswordStateListeningCtor = recoveryPasswordStateListeningCtor,
        secretKeysFetchingCtor = secretKeysFetchingCtor,
        secretKeysReencryptingCtor = secretKeysReencryptingCtor,
        secretKeysSendingCtor = secretKeysSendingCtor,
        timeWaitingCtor = timeWaitingCtor,
        completion = completion
    )
}

/*
 * Builds the password recovery use case by forwarding 28 arguments unchanged into
 * PasswordRecoveryCollaboration and returning it as the PasswordRecovery interface. Every
 * dependency arrives as a factory lambda rather than an instance, so nothing is created here, and
 * when or how often each factory runs is left to the collaboration. Six authentication factories
 * take an IDPointAuthenticationPurpose, the secret key reencrypting and sending factories take a
 * Boolean, and the others take no arguments. The completion callback is passed through as well.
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
import idpoint.domain_usecase.password_recovery.PasswordRecovery

/**
 * The suppression silences the static-analysis rule against long parameter lists, which this
 * signature triggers with 27 factories plus a callback. Parameters are ordered alphabetically by
 * name, with completion last. A new dependency needs a parameter here, a matching named argument
 * below and a constructor parameter of the same name in the collaboration. The factories share a
 * few shapes but differ in result type, so a factory passed into the wrong slot fails to compile.
 */
@Suppress("LongParameterList")
internal fun assemblePasswordRecoveryUseCase(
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
): PasswordRecovery {
    // Named arguments bind each value to the constructor parameter of the same name. The
    // constructor's parameter order can therefore change without touching this call, and a renamed
    // parameter fails to compile here instead of shifting arguments into the wrong slots. Each
    // lambda is handed over without being invoked, so any side effects of building interactors or
    // repositories happen later inside PasswordRecoveryCollaboration, not at assembly time.
    return PasswordRecoveryCollaboration(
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

package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.password_recovery.PasswordRecovery
import idpoint.impl_collaboration.password_recovery.assemblePasswordRecoveryUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateApplying
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionClosing
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionOpening
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordCodeSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordCompleteSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordDecryptedPasswordFetching
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordInterruptSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordStateListening
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysFetching
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysReencrypting
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysSending
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting

/**
 * As a value class this may hold only the single managers property; adding any other state means
 * turning it into a regular class. Callers may see it boxed wherever it is used as
 * UseCaseAssembler.
 */
@JvmInline
public value class UseCaseAssemblerImpl(val managers: InfrastructureManagers) : UseCaseAssembler {

    /**
     * Builds the password recovery use case by wiring the infrastructure managers into the
     * interactor factories and handing the resulting set to the assembler.
     */
    override fun assemblePasswordRecovery(
        completion: (Boolean) -> Unit
    ): PasswordRecovery {
        // Every factory is wrapped in a lambda, so nothing is built here. Each managers.make call
        // runs only when, and as often as, the assembled use case invokes that lambda.
        val accountInfoFetching = { managers.makeAccountInfoFetching() }

        // The repository factories are deferred the same way. Whether repeated calls share one
        // instance depends on managers, not on this wiring.
        val authorizationRepository = { managers.makeAuthorizationRepository() }
        val credentialRepository = { managers.makeCredentialRepository() }
        val cryptoCandidateApplying = { managers.makeCryptoCandidateApplying() }
        val cryptoCandidateGenerating = { managers.makeCryptoCandidateGenerating() }
        val cryptoSessionClosing = { managers.makeCryptoSessionClosing() }
        val cryptoSessionOpening = { managers.makeCryptoSessionOpening() }
        val edoCredentialRepository = { managers.makeEdoCredentialRepository() }
        val edoIdentificationRepository = { managers.makeEdoIdentificationRepository() }
        val identificationRepository = { managers.makeIdentificationRepository() }
        val infrastructureRepository = { managers.makeInfrastructureRepository() }
        val lifecycleRepository = { managers.makeLifecycleRepository() }

        val secretKeysFetching = { managers.makeSecretKeysFetching() }
        // The Boolean is forwarded unchanged on each call, so the caller chooses it per invocation
        // rather than fixing it at assembly time.
        val secretKeysReencrypting = { value: Boolean -> managers.makeSecretKeysReencrypting(value) }
        val secretKeysSending = { value: Boolean -> managers.makeSecretKeysSending(value) }

        val timeWaiting = { managers.makeTimeWaiting() }

        // Named arguments keep each lambda bound to its parameter regardless of order. The
        // authentication factories receive their purpose only at call time, and completion is
        // passed through untouched for the assembled use case to report its Boolean result.
        return assemblePasswordRecoveryUseCase(
            accountInfoFetching = accountInfoFetching,
            authenticationAutoCheckingSending = { purpose -> managers.makeAuthenticationAutoCheckingSending(purpose) },
            authenticationEBSConfirmationCodeSending = { purpose -> managers.makeAuthenticationEBSConfirmationCodeSending(purpose) },
            authenticationEPGUExternalURLFetching = { purpose -> managers.makeAuthenticationEPGUExternalURLFetching(purpose) },
            authenticationESIACodeSending = { purpose -> managers.makeAuthenticationESIACodeSending(purpose) },
            authenticationMethodsFetching = { purpose -> managers.makeAuthenticationMethodsFetching(purpose) },
            authenticationPassportTokenSending = { purpose -> managers.makeAuthenticationPassportTokenSending(purpose) },

            authorizationRepository = authorizationRepository,
            credentialRepository = credentialRepository,
            cryptoCandidateApplying = cryptoCandidateApplying,
            cryptoCandidateGenerating = cryptoCandidateGenerating,
            cryptoSessionClosing = cryptoSessionClosing,
            cryptoSessionOpening = cryptoSessionOpening,
            edoCredentialRepository = edoCredentialRepository,
            edoIdentificationRepository = edoIdentificationRepository,
            identificationRepository = identificationRepository,
            infrastructureRepository = infrastructureRepository,
            lifecycleRepository = lifecycleRepository,

            recoveryPasswordCodeSending = { managers.makeRecoveryPasswordCodeSending() },
            recoveryPasswordCompleteSending = { managers.makeRecoveryPasswordCompleteSending() },
            recoveryPasswordDecryptedPasswordFetching = { managers.makeRecoveryPasswordDecryptedPasswordFetching() },
            recoveryPasswordInterruptSending = { managers.makeRecoveryPasswordInterruptSending() },
            recoveryPasswordStateListening = { managers.makeRecoveryPasswordStateListening() },

            secretKeysFetching = secretKeysFetching,
            secretKeysReencrypting = secretKeysReencrypting,
            secretKeysSending = secretKeysSending,

            timeWaiting = timeWaiting,

            completion = completion
        )
    }
}

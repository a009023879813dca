package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.password_update.PasswordUpdate
import idpoint.domain_usecase.profile.Profile
import idpoint.domain_usecase.push_notifications.PushNotifications
import idpoint.impl_collaboration.password_update.assemblePasswordUpdateUseCase
import idpoint.impl_collaboration.profile.assembleProfileUseCase
import idpoint.impl_collaboration.push_notifications.assemblePushNotificationsUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountCapabilitiesFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountGuidesFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountNotificationDeviceTokenSending
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateApplying
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateReading
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateRemembering
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysFetching
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysReencrypting
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysSending

/**
 * Kotlin boxes this value class whenever it is used through the UseCaseAssembler interface. The
 * private constructor means only code inside this class can create instances.
 */
@JvmInline
public value class UseCaseAssemblerImpl private constructor(private val managers: InfrastructureManagers) :
    UseCaseAssembler {
    /**
     * Инициализировать сценарий смены пароля.
     *
     * @return
     *   Объект реализации.
     */
    override fun assemblePasswordUpdate(completion: (Boolean) -> Unit): PasswordUpdate {
        // Bound references to managers are passed, not built objects, so nothing is created during
        // assembly. The use case decides when and how often each factory runs. The completion
        // callback is handed over unchanged and is not called here.
        return assemblePasswordUpdateUseCase(
            managers::makeAccountDeleting,
            managers::makeAuthorizationRepository,
            managers::makeCredentialRepository,
            managers::makeCryptoCandidateApplying,
            managers::makeCryptoCandidateGenerating,
            managers::makeCryptoCandidateReading,
            managers::makeCryptoCandidateRemembering,
            managers::makeCryptoTokenDeleting,
            managers::makeEdoAuthorizationRepository,
            managers::makeEdoCredentialRepository,
            managers::makeEdoIdentificationRepository,
            managers::makeIdentificationRepository,
            managers::makeInfrastructureRepository,
            managers::makeLifecycleRepository,
            managers::makePersistenceRepository,
            managers::makeSecretKeysFetching,
            managers::makeSecretKeysReencrypting,
            managers::makeSecretKeysSending,
            completion
        )
    }

    /**
     * Инициализировать сценарий работы с профилем.
     *
     * @return
     *   Объект реализации.
     */
    override fun assembleProfile(): Profile {
        // Only these three factories are passed. Each assemble call creates its own references, so
        // this use case and the password one share no built repository through this class.
        return assembleProfileUseCase(
            managers::makeAccountCapabilitiesFetching,
            managers::makeAccountGuidesFetching,
            managers::makePersistenceRepository
        )
    }

    /**
     * Инициализировать реализацию сценария работы с push-уведомлениями.
     *
     * @return
     *   Объект реализации.
     */
    override fun assemblePushNotifications(
        lastRegisteredPushNotificationDeviceToken: String?
    ): PushNotifications {
        // A null token is passed on as is. This class neither checks the token nor stores it.
        return assemblePushNotificationsUseCase(
            lastRegisteredPushNotificationDeviceToken,
            managers::makeAccountNotificationDeviceTokenSending,
            managers::makeAuthorizationRepository,
            managers::makeInfrastructureRepository
        )
    }

}

package iit.trust_crypto_app

import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.guide_browsing.GuideBrowsing
import idpoint.domain_usecase.identification.Identification
import idpoint.domain_usecase.logout.Logout
import idpoint.impl_collaboration.guide_browsing.assembleGuideBrowsingUseCase
import idpoint.impl_collaboration.identification.assembleIdentificationUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountEnvironmentInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountGuideContentFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionChecking
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionClosing
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionOpening
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationLaunchSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateChecking
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordAvailabilityFetching
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordLaunchSending
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import kotlin.jvm.JvmInline

/**
 * A value class whose only state is the managers, so every use case it assembles draws from that
 * one instance. Where it is held as UseCaseAssembler, Kotlin boxes it.
 */
@JvmInline
internal value class UseCaseAssemblerImpl constructor(private val managers: InfrastructureManagers): UseCaseAssembler {
    // Interactor factories are passed as references bound to the managers, so they are built lazily.
    override fun assembleGuideBrowsing(guideIdentifier: String): GuideBrowsing =
        assembleGuideBrowsingUseCase(
            guideIdentifier,
            managers::makeAccountGuideContentFetching,
            managers::makeInfrastructureRepository
        )

    /**
     * Arguments are positional, so each factory reference must sit in the slot of the matching
     * parameter of assembleIdentificationUseCase. Each reference is bound to this assembler's
     * managers. withExit and completion are passed through unchanged.
     */
    override fun assembleIdentification(
        withExit: Boolean,
        completion: (IdentificationResult) -> Unit
    ): Identification =
        assembleIdentificationUseCase(
            withExit,
            managers::makeAccountDeleting,
            managers::makeAccountEnvironmentInfoFetching,
            managers::makeAuthorizationRepository,
            managers::makeCredentialRepository,
            managers::makeCryptoSessionChecking,
            managers::makeCryptoSessionClosing,
            managers::makeCryptoSessionOpening,
            managers::makeCryptoTokenDeleting,
            managers::makeEdoAuthorizationRepository,
            managers::makeEdoCredentialRepository,
            managers::makeEdoIdentificationRepository,
            managers::makeIdentificationLaunchSending,
            managers::makeIdentificationRepository,
            managers::makeIdentificationTLSCertificateChecking,
            managers::makeInfrastructureRepository,
            managers::makeLifecycleRepository,
            managers::makePersistenceRepository,
            managers::makeRecoveryPasswordAvailabilityFetching,
            managers::makeRecoveryPasswordLaunchSending,
            managers::makeSystemRepository,
            completion
        )

    /**
     * Unlike the other two methods, this passes the managers whole to assembleLogout_impl rather
     * than bound factory references. Any factory choice for logout is made there.
     */
    override fun assembleLogout(logoutReason: LogoutReason, completion: () -> Unit): Logout =
        assembleLogout_impl(managers, logoutReason, completion)
}

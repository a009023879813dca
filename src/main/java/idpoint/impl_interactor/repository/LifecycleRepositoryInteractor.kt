/*
 * Exposes the persisted application lifecycle state held by the lifecycle manager to the
 * interactor layer. This state covers onboarding, guide acceptance, registration, identification,
 * recovery flags, integrity hashes, the EDO account id and the last failed identification attempt.
 * Almost every property reads and writes the manager directly. Only the failed attempt is
 * converted between the repository and manager attempt types, and that happens on each access in
 * both directions.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_manager.LifecycleManager

public class LifecycleRepositoryInteractor(
    val lifecycleManager: LifecycleManager,
) : LifecycleRepository
{
    override var isApplicationOnboardingPresented: Boolean
        get() { return lifecycleManager.isApplicationOnboardingPresented }
        set(value) { lifecycleManager.isApplicationOnboardingPresented = value }

    override var authenticatedPassport: IDPointPassportData?
        get() { return lifecycleManager.authenticatedPassport }
        set(value) { lifecycleManager.authenticatedPassport = value }

    // The EDO account id is kept in the lifecycle manager, apart from the EDO credentials and
    // token.
    override var edoAccountId: String?
        get() { return lifecycleManager.edoAccountId }
        set(value) { lifecycleManager.edoAccountId = value }

    override var integrityEnvironmentHash: ByteArray?
        get() { return lifecycleManager.integrityEnvironmentHash }
        set(value) { lifecycleManager.integrityEnvironmentHash = value }

    // The quick hash is stored apart from the full hash, and writing one through this class never
    // touches the other.
    override var integrityEnvironmentQuickHash: ByteArray?
        get() { return lifecycleManager.integrityEnvironmentQuickHash }
        set(value) { lifecycleManager.integrityEnvironmentQuickHash = value }

    // This is never null. Each read builds a new repository attempt from the manager's number and
    // time, so changing the returned object does not reach the manager until it is assigned back.
    override var lastFailedIdentificationAttempt: LifecycleRepository.IdentificationAttempt
        get() { return lifecycleManager.lastFailedIdentificationAttempt.let { attempt ->
            LifecycleRepository.IdentificationAttempt(
                number = attempt.number,
                time = attempt.time
            )}
        }
        set(value) {
            // Only number and time are carried across, and the manager receives a new object built
            // from them.
            lifecycleManager.lastFailedIdentificationAttempt =
                value.let { attempt ->
                    LifecycleManager.IdentificationAttempt(
                        number = attempt.number,
                        time = attempt.time
                    )
                }
        }

    override var isPasswordRecoveryActive: Boolean
        get() { return lifecycleManager.isPasswordRecoveryActive }
        set(value) { lifecycleManager.isPasswordRecoveryActive = value }

    // The encrypted recovery password is stored independently of the recovery flags. Clearing the
    // flag here does not null this value, so a caller must reset both.
    override var recoveryEncryptedPassword: ByteArray?
        get() { return lifecycleManager.recoveryEncryptedPassword }
        set(value) { lifecycleManager.recoveryEncryptedPassword = value }

    override var registrationDeviceCode: ByteArray?
        get() { return lifecycleManager.registrationDeviceCode }
        set(value) { lifecycleManager.registrationDeviceCode = value }

    // The password and registration recovery flags are separate properties, and setting one leaves
    // the other as it was.
    override var isRegistrationRecoveryActive: Boolean
        get() { return lifecycleManager.isRegistrationRecoveryActive }
        set(value) { lifecycleManager.isRegistrationRecoveryActive = value }

    override var isUserGuidesAccepted: Boolean
        get() { return lifecycleManager.isUserGuidesAccepted }
        set(value) { lifecycleManager.isUserGuidesAccepted = value }

    override var isUserIdentified: Boolean
        get() { return lifecycleManager.isUserIdentified }
        set(value) { lifecycleManager.isUserIdentified = value }

    // The identification and registration flags are independent here; marking a user registered
    // does not change the identified flag.
    override var isUserRegistered: Boolean
        get() { return lifecycleManager.isUserRegistered }
        set(value) { lifecycleManager.isUserRegistered = value }
}

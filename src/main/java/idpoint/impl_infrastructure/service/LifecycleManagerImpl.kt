/*
 * Persists the app's lifecycle state, such as onboarding and registration flags, the authenticated
 * passport, an account id, integrity hashes, the last failed identification attempt and an
 * encrypted recovery password. Every property except the password reads and writes a
 * PreferenceStorageDriver under a key constant from the companion object. The password is kept as
 * a file under persistenceDirectory. No value is held in the object itself, so each getter reads
 * storage afresh and each setter writes through at once. Boolean flags read as false when their
 * key has never been written.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_manager.LifecycleManager
import idpoint.domain_manager.LifecycleManager.IdentificationAttempt
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import iit.trustlib.helper.getChild
import iit.trustlib.helper.getByteArray
import iit.trustlib.helper.getDay
import iit.trustlib.helper.set
import iit.trustlib.tool.get
import iit.trustlib.tool.getBoolean
import iit.trustlib.tool.getInt
import iit.trustlib.tool.getLong
import iit.trustlib.tool.getString
import iit.trustlib.tool.set
import java.io.File

/**
 * persistenceDirectory is only used for the recovery password file, while persistenceStorageDriver
 * backs every other property.
 */
class LifecycleManagerImpl(
    private val persistenceDirectory: File,
    private val persistenceStorageDriver: PreferenceStorageDriver
) : LifecycleManager {

    override var isApplicationOnboardingPresented: Boolean
        get() =
        persistenceStorageDriver.getBoolean(APPLICATION_ONBOARDING_PRESENTED_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(APPLICATION_ONBOARDING_PRESENTED_KEY, value)

    override var authenticatedPassport: IDPointPassportData?
        get() {
        // The passport is rebuilt from three separate keys, and any missing key makes the whole
        // result null. For example, if a number and birth day are stored but no expiry date, the
        // getter returns null rather than a partial passport.
        return persistenceStorageDriver.getString(AUTHENTICATED_PASSPORT_NUMBER_KEY)
            ?.let { number ->
                persistenceStorageDriver.getDay(AUTHENTICATED_PASSPORT_DAY_OF_BIRTH_KEY)
                    ?.let { dayOfBirth ->
                        persistenceStorageDriver.getDay(AUTHENTICATED_PASSPORT_EXPIRY_DATE_KEY)
                            ?.let { expiryDate ->
                                IDPointPassportData(
                                    number = number,
                                    dayOfBirth = dayOfBirth,
                                    expiryDate = expiryDate
                                )
                            }
                    }
            }
    }

        set(value) {
        // Each field goes to its own key in three separate writes. Assigning null passes null for
        // all three. Since the getter needs all three keys, a null at any one of them reads back
        // as no passport.
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_NUMBER_KEY, value?.number)
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_DAY_OF_BIRTH_KEY, value?.dayOfBirth)
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_EXPIRY_DATE_KEY, value?.expiryDate)
    }

    override var edoAccountId: String?
        get() =
        persistenceStorageDriver.getString(EDO_ACCOUNT_ID_KEY)

        set(value) =
        persistenceStorageDriver.set(EDO_ACCOUNT_ID_KEY, value)

    /**
     * This flag is read through get with an explicit default of false instead of getBoolean with
     * an elvis fallback.
     */
    override var isEdoAccountInlined: Boolean
        get() =
        persistenceStorageDriver.get(EDO_ACCOUNT_INLINED_KEY, false)

        set(value) =
        persistenceStorageDriver.set(EDO_ACCOUNT_INLINED_KEY, value)

    /**
     * The full and quick environment hashes use independent keys, and both read as null until they
     * are written.
     */
    override var integrityEnvironmentHash: ByteArray?
        get() =
        persistenceStorageDriver.getByteArray(INTEGRITY_ENVIRONMENT_HASH_KEY)

        set(value) =
        persistenceStorageDriver.set(INTEGRITY_ENVIRONMENT_HASH_KEY, value)

    override var integrityEnvironmentQuickHash: ByteArray?
        get() =
        persistenceStorageDriver.getByteArray(INTEGRITY_ENVIRONMENT_QUICK_HASH_KEY)

        set(value) =
        persistenceStorageDriver.set(INTEGRITY_ENVIRONMENT_QUICK_HASH_KEY, value)

    /**
     * Missing keys fall back to zero. A device with no recorded failure therefore reads as attempt
     * number 0 at time 0L, never null.
     */
    override var lastFailedIdentificationAttempt: IdentificationAttempt
        get() = IdentificationAttempt(
        number = persistenceStorageDriver.getInt(FAILED_IDENTIFICATION_ATTEMPT_NUMBER_KEY) ?: 0,
        time = persistenceStorageDriver.getLong(FAILED_IDENTIFICATION_ATTEMPT_MILLIS_KEY) ?: 0L
    )

        set(value) {
        // Number and time are stored as two separate writes under two keys.
        persistenceStorageDriver.set(FAILED_IDENTIFICATION_ATTEMPT_NUMBER_KEY, value.number)
        persistenceStorageDriver.set(FAILED_IDENTIFICATION_ATTEMPT_MILLIS_KEY, value.time)
    }

    override var isPasswordRecoveryActive: Boolean
        get() =
        persistenceStorageDriver.getBoolean(PASSWORD_RECOVERY_ACTIVE_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(PASSWORD_RECOVERY_ACTIVE_KEY, value)

    /**
     * runCatching turns any read error into null, including a file that does not exist.
     */
    override var recoveryEncryptedPassword: ByteArray?
        get() =
        persistenceDirectory.getChild(ENCRYPTED_PASSWORD_FILE)
            .runCatching { readBytes() }
            .getOrNull()

        set(value) {
        // Null removes the file. Any other value replaces the file's whole contents.
        persistenceDirectory.getChild(ENCRYPTED_PASSWORD_FILE).apply {
            if (value == null) delete()
            else writeBytes(value)
        }
    }

    override var registrationDeviceCode: ByteArray?
        get() =
        persistenceStorageDriver.getByteArray(REGISTRATION_DEVICE_CODE_KEY)

        set(value) =
        persistenceStorageDriver.set(REGISTRATION_DEVICE_CODE_KEY, value)

    override var isRegistrationRecoveryActive: Boolean
        get() =
        persistenceStorageDriver.getBoolean(REGISTRATION_RECOVERY_ACTIVE_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(REGISTRATION_RECOVERY_ACTIVE_KEY, value)

    override var isUserGuidesAccepted: Boolean
        get() =
        persistenceStorageDriver.getBoolean(USER_GUIDES_ACCEPTED_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(USER_GUIDES_ACCEPTED_KEY, value)

    override var isUserIdentified: Boolean
        get() =
        persistenceStorageDriver.getBoolean(USER_IDENTIFIED_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(USER_IDENTIFIED_KEY, value)

    override var isUserRegistered: Boolean
        get() =
        persistenceStorageDriver.getBoolean(USER_REGISTERED_KEY) ?: false

        set(value) =
        persistenceStorageDriver.set(USER_REGISTERED_KEY, value)

    /**
     * Stored data is found only by these exact strings, which mix camelCase and upper snake case.
     * Renaming one leaves values saved under the old key unread.
     */
    private companion object {

        // This is a file name resolved inside persistenceDirectory, not a preference key.
        const val ENCRYPTED_PASSWORD_FILE = "encrypted_password"

        const val APPLICATION_ONBOARDING_PRESENTED_KEY = "applicationOnboardingPresented"
        const val AUTHENTICATED_PASSPORT_NUMBER_KEY = "AUTHENTICATED_PASSPORT_NUMBER"
        const val AUTHENTICATED_PASSPORT_DAY_OF_BIRTH_KEY = "AUTHENTICATED_PASSPORT_DAY_OF_BIRTH"
        const val AUTHENTICATED_PASSPORT_EXPIRY_DATE_KEY = "AUTHENTICATED_PASSPORT_EXPIRY_DATE"
        const val EDO_ACCOUNT_ID_KEY = "EDO_ACCOUNT_ID"
        const val EDO_ACCOUNT_INLINED_KEY = "EDO_ACCOUNT_INLINED"
        const val INTEGRITY_ENVIRONMENT_HASH_KEY = "INTEGRITY_ENVIRONMENT_HASH"
        const val INTEGRITY_ENVIRONMENT_QUICK_HASH_KEY = "INTEGRITY_ENVIRONMENT_QUICK_HASH"
        const val FAILED_IDENTIFICATION_ATTEMPT_NUMBER_KEY = "failedIdentificationAttemptNumber"
        const val FAILED_IDENTIFICATION_ATTEMPT_MILLIS_KEY = "failedIdentificationAttemptMillis"
        const val PASSWORD_RECOVERY_ACTIVE_KEY = "passwordRecoveryActive"
        const val REGISTRATION_DEVICE_CODE_KEY = "registrationDeviceCode"
        const val REGISTRATION_RECOVERY_ACTIVE_KEY = "registrationRecoveryActive"
        const val USER_GUIDES_ACCEPTED_KEY = "USER_GUIDES_ACCEPTED"
        const val USER_IDENTIFIED_KEY = "userIdentified"
        const val USER_REGISTERED_KEY = "userRegistered"

    }

}

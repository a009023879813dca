package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_manager.LifecycleManager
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
 * Keeps lifecycle state under preference keys in persistenceStorageDriver. The only exception is
 * the recovery encrypted password, which lives as a file inside persistenceDirectory.
 */
class LifecycleManagerImpl(
    private val persistenceDirectory: File,
    private val persistenceStorageDriver: PreferenceStorageDriver
) : LifecycleManager {

    /**
     * An unset flag reads as false. The same rule applies to every boolean getter here.
     */
    override fun isApplicationOnboardingPresented() =
        persistenceStorageDriver.getBoolean(APPLICATION_ONBOARDING_PRESENTED_KEY) ?: false

    override fun setApplicationOnboardingPresented(value: Boolean) =
        persistenceStorageDriver.set(APPLICATION_ONBOARDING_PRESENTED_KEY, value)

    /**
     * Returns a passport only when all three keys are present. If any one of number, day of birth
     * or expiry date is absent, the result is null.
     */
    override fun getAuthenticatedPassport(): IDPointPassportData? {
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

    /**
     * Each field is written by its own call. A set that is only partly written reads back as null
     * from getAuthenticatedPassport. A null value passes null for all three keys.
     */
    override fun setAuthenticatedPassport(value: IDPointPassportData?) {
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_NUMBER_KEY, value?.number)
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_DAY_OF_BIRTH_KEY, value?.dayOfBirth)
        persistenceStorageDriver.set(AUTHENTICATED_PASSPORT_EXPIRY_DATE_KEY, value?.expiryDate)
    }

    override fun getEdoAccountId(): String? =
        persistenceStorageDriver.getString(EDO_ACCOUNT_ID_KEY)

    override fun setEdoAccountId(value: String?) =
        persistenceStorageDriver.set(EDO_ACCOUNT_ID_KEY, value)

    /**
     * This getter uses a default of false through get instead of getBoolean ?: false, with the
     * same result when the key is unset.
     */
    override fun isEdoAccountInlined(): Boolean =
        persistenceStorageDriver.get(EDO_ACCOUNT_INLINED_KEY, false)

    override fun setEdoAccountInlined(value: Boolean) =
        persistenceStorageDriver.set(EDO_ACCOUNT_INLINED_KEY, value)

    override fun getIntegrityEnvironmentHash(): ByteArray? =
        persistenceStorageDriver.getByteArray(INTEGRITY_ENVIRONMENT_HASH_KEY)

    override fun setIntegrityEnvironmentHash(value: ByteArray?) =
        persistenceStorageDriver.set(INTEGRITY_ENVIRONMENT_HASH_KEY, value)

    override fun getIntegrityEnvironmentQuickHash(): ByteArray? =
        persistenceStorageDriver.getByteArray(INTEGRITY_ENVIRONMENT_QUICK_HASH_KEY)

    override fun setIntegrityEnvironmentQuickHash(value: ByteArray?) =
        persistenceStorageDriver.set(INTEGRITY_ENVIRONMENT_QUICK_HASH_KEY, value)

    /**
     * Never returns null. An unset count reads as 0 and an unset time reads as 0L, so a fresh
     * install looks like zero failures at time 0.
     */
    override fun getLastFailedIdentificationAttempt() = IdentificationAttempt(
        number = persistenceStorageDriver.getInt(FAILED_IDENTIFICATION_ATTEMPT_NUMBER_KEY) ?: 0,
        time = persistenceStorageDriver.getLong(FAILED_IDENTIFICATION_ATTEMPT_MILLIS_KEY) ?: 0L
    )

    /**
     * Number and time are stored under separate keys and written one after the other.
     */
    override fun setLastFailedIdentificationAttempt(value: IdentificationAttempt) {
        persistenceStorageDriver.set(FAILED_IDENTIFICATION_ATTEMPT_NUMBER_KEY, value.number)
        persistenceStorageDriver.set(FAILED_IDENTIFICATION_ATTEMPT_MILLIS_KEY, value.time)
    }

    override fun isPasswordRecoveryActive(): Boolean =
        persistenceStorageDriver.getBoolean(PASSWORD_RECOVERY_ACTIVE_KEY) ?: false

    override fun setPasswordRecoveryActive(value: Boolean) =
        persistenceStorageDriver.set(PASSWORD_RECOVERY_ACTIVE_KEY, value)

    /**
     * Any failure while reading, such as a missing file, yields null instead of throwing.
     */
    override fun getRecoveryEncryptedPassword(): ByteArray? =
        persistenceDirectory.getChild(ENCRYPTED_PASSWORD_FILE)
            .runCatching { readBytes() }
            .getOrNull()

    /**
     * Null removes the file, and the result of delete is not checked. Otherwise writeBytes
     * replaces the whole content. Write errors are not caught here, unlike errors on read.
     */
    override fun setRecoveryEncryptedPassword(value: ByteArray?) {
        persistenceDirectory.getChild(ENCRYPTED_PASSWORD_FILE).apply {
            if (value == null) delete()
            else writeBytes(value)
        }
    }

    override fun getRegistrationDeviceCode(): ByteArray? =
        persistenceStorageDriver.getByteArray(REGISTRATION_DEVICE_CODE_KEY)

    override fun setRegistrationDeviceCode(value: ByteArray?) =
        persistenceStorageDriver.set(REGISTRATION_DEVICE_CODE_KEY, value)

    override fun isRegistrationRecoveryActive(): Boolean =
        persistenceStorageDriver.getBoolean(REGISTRATION_RECOVERY_ACTIVE_KEY) ?: false

    override fun setRegistrationRecoveryActive(value: Boolean) =
        persistenceStorageDriver.set(REGISTRATION_RECOVERY_ACTIVE_KEY, value)

    override fun isUserGuidesAccepted(): Boolean =
        persistenceStorageDriver.getBoolean(USER_GUIDES_ACCEPTED_KEY) ?: false

    override fun setUserGuidesAccepted(value: Boolean) =
        persistenceStorageDriver.set(USER_GUIDES_ACCEPTED_KEY, value)

    override fun isUserIdentified(): Boolean =
        persistenceStorageDriver.getBoolean(USER_IDENTIFIED_KEY) ?: false

    override fun setUserIdentified(value: Boolean) =
        persistenceStorageDriver.set(USER_IDENTIFIED_KEY, value)

    override fun isUserRegistered(): Boolean =
        persistenceStorageDriver.getBoolean(USER_REGISTERED_KEY) ?: false

    override fun setUserRegistered(value: Boolean) =
        persistenceStorageDriver.set(USER_REGISTERED_KEY, value)

    private companion object {

        // These strings name values that are already persisted. Renaming one, including changing
        // its casing, leaves the old stored value unread.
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

package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointPassportData

/**
 * State for onboarding, registration and identification. isUserIdentified can be false while
 * isUserRegistered stays true, for example after logout. IdentificationAttempt defaults to number
 * 0 and time 0.
 */
interface LifecycleManager {
    /** Состояние показа онбординга приложения */
    var isApplicationOnboardingPresented: Boolean

    /** Состояние принятия лицензионного соглашения */
    var isUserGuidesAccepted: Boolean

    /** Состояние регистрации пользователя в приложении */
    var isUserRegistered: Boolean

    /** Состояние авторизации пользователя (не совпадает с предыдущим состояние, если был выполнен logout) */
    var isUserIdentified: Boolean

    /** Заявленное наличие подключённого аккаунта ЭДО пользователя */
    var isEdoAccountInlined: Boolean

    /** Учётная запись ЭДО пользователя */
    var edoAccountId: String?

    /** Хеш с проверенной средой исполнения */
    var integrityEnvironmentHash: ByteArray?

    /** Экспресс-хеш с проверенной средой исполнения */
    var integrityEnvironmentQuickHash: ByteArray?

    /** Зашифрованный пароль для восстановления */
    var recoveryEncryptedPassword: ByteArray?

    /** Код устройства для регистрации */
    var registrationDeviceCode: ByteArray?

    /** Активирован восстановление регистрации */
    var isRegistrationRecoveryActive: Boolean

    /** Активирован восстановление пароля */
    var isPasswordRecoveryActive: Boolean

    /** Паспортные данные аутентифицированного пользователя */
    var authenticatedPassport: IDPointPassportData?

    /** Зафиксированная попытка аутентификации */
    var lastFailedIdentificationAttempt: IdentificationAttempt

    /**
     * Зафиксированная попытка аутентификации
     * @param number номер последней попытки аутентификации
     * @param time время попытки аутентификации
     */
    data class IdentificationAttempt(val number: Int = 0, val time: Long = 0)
}

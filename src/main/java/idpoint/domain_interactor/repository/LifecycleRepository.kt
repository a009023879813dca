package idpoint.domain_interactor.repository

import idpoint.domain.idpoint.IDPointPassportData

/**
 * Репозиторий для сохранения и передачи данных состояния приложения
 */
interface LifecycleRepository {
    /**
     * Данные попытки идентификации
     */
    data class IdentificationAttempt(val number: Int = 0, val time: Long = 0)

    /**
     * Время и количество последней неудачной попытки идентификации
     */
    var lastFailedIdentificationAttempt: IdentificationAttempt

    /**
     * Аутентифицированные данные паспорта пользователя
     */
    var authenticatedPassport: IDPointPassportData?

    var edoAccountId: String?

    var isApplicationOnboardingPresented: Boolean
    /**
     * resetAllData sets both recovery flags back to false.
     */
    var isPasswordRecoveryActive: Boolean
    var isRegistrationRecoveryActive: Boolean

    // Флаг регистрации пользователя
    var isUserRegistered: Boolean

    // Хеш окружения
    var integrityEnvironmentHash: ByteArray?
    /**
     * Neither environment hash is cleared by resetAllData, so both survive a data reset.
     */
    var integrityEnvironmentQuickHash: ByteArray?

    /**
     * Nullable; resetAllData sets it to null along with the registration recovery flag.
     */
    var registrationDeviceCode: ByteArray?

    var isUserIdentified: Boolean

    // Статус принятия пользователем инструкций
    var isUserGuidesAccepted: Boolean

    // Зашифрованный пароль пользователя
    var recoveryEncryptedPassword: ByteArray?
}

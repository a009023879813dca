package ru.ixberix.migrant.data.prefs

/**
 * Хранилище данных об авторизации
 */
interface AuthPrefs {

    /** True, если пользователь авторизован */
    fun isAuthorized(): Boolean

    /** Идентификатор пользователя */
    val userId: String

    /** ID последней сессии */
    val lastSessionId: String

    /** предыдущая дата вызова GUIAuthClient.getElapData */
    val lastElapDataIn: String

    /** ID устройства */
    val deviceId: String

    /** Токен авторизации пользователя */
    val entToken: String

    /** Мнемоника вендора */
    val vendorMnemonic: String

    /** Соль для пинкода */
    val pinAddition: String

    /**
     * Загружает токен доступа, зашифрованный с помощью [password].
     */
    fun loadAccessToken(password: String): String

    /**
     * Сохраняет информацию об авторизации.
     */
    fun storeAuthInfo(userId: String, sessionId: String, accessToken: String, password: String)

    /** Очищает информацию об авторизации */
    fun clearAuthInfo()

    /**
     * Stored pincode hash, kept as a string; callers can overwrite it, unlike the read-only auth
     * values above.
     */
    var pinHash: String

    /** Запомнить дату в предыдущего вызова GUIAuthClient.getElapData */
    fun setDataIn(dataIn: String)

    /** Сбросить дату последнего вызова GUIAuthClient.getElapData */
    fun clearLastElapDataIn()

    /** Флаг включен ли вход по биометрии по умолчанию */
    var useFingerprintByDefault: Boolean

    /**
     * Removes the biometric session ID. getBioSessionId returns a nullable value, so callers must
     * handle the case where no session is stored.
     */
    fun clearBioSessionId()

    /** ID сессии биометрии */
    fun setBioId(sessionId: String)

    /** ID сессии биометрии */
    val bioSessionId: String

    /** Происходила ли проверка доступности биометрии */
    var canFingerprint: Boolean

    /** Зашифрованный введенный пользователем пинкод пользователем на экране */
    var userPincodeFingerprint: String

    /** Вектор шифрования для расшифровки пинкода, хранимого в памяти телефона */
    var fingerprintCipherIV: String

    /** идентификатор устройства для авторизации */
    val deviceAuthId: String

    /**
     * Read-only like vendorMnemonic; this interface has no setter for it.
     */
    val vendorName: String

}

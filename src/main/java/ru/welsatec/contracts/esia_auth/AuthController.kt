package ru.welsatec.contracts.esia_auth

import ru.welsatec.contracts.esia_auth.models.SkziEsiaUrl

/**
 * AuthInteractorContract delegates auth, loadUrl and stopAuth to this interface.
 */
interface AuthController {
    /**
    *  Получение кода авторизации и согласий от пользователя включая обмен на токены
    */
    suspend fun auth(authUrl: SkziEsiaUrl): SkziEsiaUrl

    /**
    *  Первоначальная загрузка предустановленной конфигурации
    */
    suspend fun loadUrl(url: String)

    /***
     *  Остановка процесса авторизации
     */
    fun stopAuth()
}

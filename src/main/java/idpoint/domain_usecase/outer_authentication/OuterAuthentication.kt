package idpoint.domain_usecase.outer_authentication

/**
 * Интерфейс для запуска сценария авторизации через внешний сервис (App's / Sber / VK...).
 */
interface OuterAuthentication: AutoCloseable {

    /**
     * Обозреватель событий внешней авторизации.
     */
    var stepObserver: ((OuterAuthenticationStep) -> Unit)?

    /**
     * Устанавливает адрес, по которому получается список аутентификационных сервисов.
     *
     * @param credentialsUrl адрес подключения, полученный при типовом входе в приложение
     */
    fun setCredentials(credentialsUrl: String)

    /**
     * Перезагружает список аутентифкационных сервисов.
     */
    fun reload()
}

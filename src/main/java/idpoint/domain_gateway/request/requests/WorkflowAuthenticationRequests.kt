package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

/**
 * Класс содержит данные, необходимые для реализации запросов при работе с аутентификацией пользователя в сущности
 * управления запросами.
 */
interface WorkflowAuthenticationRequests {
    /**
     * Запрос на загрузку методов аутентификации для входа в запрос.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашиваются методы аутентификации
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 массив методов аутентификации для входа в запрос
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowAuthenticationMethods(workflowHandle:Int, completion:(result:Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку URL для аутентификации через ЕПГУ.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается URL для аутентификации через ЕПГУ
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 URL для аутентификации через ЕПГУ
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowAuthenticationEPGUExternalURL(workflowHandle:Int, completion:(result:Result<String, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку сессии для аутентификации через ЕСИА.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается сессия для аутентификации через ЕСИА
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 сессия для аутентификации через ЕСИА
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowAuthenticationESIAAuthorizationSession(workflowHandle:Int, completion:(result:Result<String, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку сессии для аутентификации в сервисе ЕБС.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается сессия для аутентификации в сервисе ЕБС
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 сессия для аутентификации в сервисе ЕБС
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowAuthenticationEBSAuthorizationSession(workflowHandle:Int, completion:(result:Result<String, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на автоматическую аутентификацию в запросе.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается автоматическая аутентификация в запросе
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAutomaticAuthentication(workflowHandle:Int, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на прохождение аутентификации через ЕСИА с отправкой авторизационного кода.
     *
     * @param code                          авторизационный код для аутентификации через ЕСИА
     * @param workflowHandle     идентификатор запроса, для которого отсылается авторизационный код для аутентификации через ЕСИА
     * @param completion                    блок, который вызывается для обработки данных ответа
     * @param completion.result             результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle             объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAuthenticationESIAAuthorizationCode(code:String, workflowHandle:Int, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на прохождение аутентификации через ЕБС с отправкой токена верификации.
     *
     * @param verificationToken        токен верификации для аутентификации через ЕБС
     * @param workflowHandle       идентификатор запроса, для которого отсылается токен верификации для аутентификации через ЕБС
     * @param completion                    блок, который вызывается для обработки данных ответа
     * @param completion.result             результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 строка, используемая в дальнейшей аутентификации
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle             объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAuthenticationEBSVerificationToken(verificationToken:String, workflowHandle:Int, completion:(result:Result<String, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на прохождение аутентификации по паспорту с отправкой токена аутентификации паспорта.
     *
     * @param passportToken      токен аутентификации паспорта
     * @param workflowHandle идентификатор запроса, для которого отсылается токен аутентификации паспорта
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAuthenticationPassportToken(passportToken:String, workflowHandle:Int, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на прохождение аутентификации через ЕБС с отправкой кода подтверждения.
     *
     * @param confirmationCode       код подтверждения для аутентификации через ЕБС
     * @param workflowHandle     идентификатор запроса, для которого отсылается код подтверждения для аутентификации через ЕБС
     * @param completion                    блок, который вызывается для обработки данных ответа
     * @param completion.result             результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle             объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAuthenticationEBSConfirmationCode(confirmationCode:String, workflowHandle:Int, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на прохождение аутентификации через ЕБС с отправкой кода авторизации.
     *
     * @param sessionCode       код авторизации для аутентификации через ЕБС
     * @param workflowHandle идентификатор запроса, для которого отсылается код авторизации для аутентификации через ЕБС
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 токен верификации пользователя для аутентификации в ЕБС
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(sessionCode:String, workflowHandle:Int, completion:(result:Result<String, RequestError>)->Unit):AutoCloseable
}

package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

/**
 * Класс содержит данные, необходимые для реализации запросов при работе запросами.
 */
interface WorkflowRequests {
    /**
     * Запрос на загрузку главной информации о запросе.
     *
     * @param workflowHandle    идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 главная информация о запросе и его объединении
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowMain(workflowHandle:Int, completion:(result:Result<IDPointWorkflowWithUnion, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку главной информации о запросе по его внешнему идентификатору.
     *
     * @param externalId        внешний идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 главная информация о запросе и его объединении
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowMain(externalId:String, completion:(result:Result<IDPointWorkflowWithUnion, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку полной информации о запросе.
     *
     * @param workflowHandle  идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 (.first) полная информация о запросе
     *
     *   1.2 (.second) задание запроса
     *
     *   1.3 (.third) главная информация об объединении запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowFull(workflowHandle:Int, completion:(result:Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку информации о состоянии запроса.
     *
     * @param workflowHandle     идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 информация о состоянии запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowState(workflowHandle:Int, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку задания запроса.
     *
     * @param workflowHandle    идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 описание задания запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowTask(workflowHandle:Int, completion:(result:Result<IDPointWorkflowTaskInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос цепочки запросов для запроса.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается цепочка запросов
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные запросов цепочки
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowChain(workflowHandle:Int, completion:(result:Result<IDPointWorkflowsWithWizard, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку всех организаций, в которых может действовать сотрудник клиента для подачи запросов.
     *
     * @param workflowHandle    идентификатор запроса, для которого загружаются организации, в которых может действовать сотрудник клиента для подачи запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 массив с данными об организациях, в которых может действовать сотрудник клиента для подачи запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowClientOrganizations(workflowHandle:Int, completion:(result:Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на удаление запроса.
     *
     * @param workflowHandle    идентификатор запроса, который удаляется
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 пустое поле data ответа
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun deleteWorkflow(workflowHandle:Int, completion:(result:Result<Unit, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку информации о статусе запроса.
     *
     * @param workflowHandle    идентификатор запроса, для которого отсылается информация о статусе запроса
     * @param status            статус запроса
     * @param message           сообщение пользователя (или null)
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowStatus(workflowHandle:Int, status:IDPointWorkflowStatus, message:String? = null, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку информации об организации клиента для подачи запроса.
     *
     * @param workflowHandle    идентификатор запроса, для которого отсылается информация об организации клиента
     * @param organization    объект с полями, содержащий информацию об организации клиента для подачи запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowClientOrganization(workflowHandle:Int, organization:Map<IDPointCertificateRequestField, String>, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable
}

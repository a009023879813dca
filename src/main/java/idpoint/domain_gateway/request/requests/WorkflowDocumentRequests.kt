package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointFileWithSigningInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

/**
 * Класс содержит данные, необходимые для реализации запросов при работе с документами, файлами в сущности управления
 * запросами.
 */
interface WorkflowDocumentRequests {
    /**
     * Запрос множества документов, файлов, включенных в состав запроса, и электронных подписей к ним.
     *
     * @param workflowHandle    идентификатор запроса
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 маcсив данных документов, файлов, входящих в состав запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowDocuments(workflowHandle:Int, completion:(result:Result<List<IDPointFileWithSigningInfo>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку PKCS#7 подписей документов, файлов.
     *
     * @param workflowHandle            идентификатор запроса, для которого отсылаются подписи документов, файлов
     * @param documentsSigns    массив, в котором в качестве ключа используется идентификатор документа,
     *                                  файла, а в качестве значения - PKCS#7 подпись документа, файла
     * @param autosign                  признак автоматического подписания
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowDocumentSigns(workflowHandle:Int, documentsSigns:Map<Int, ByteArray?>, autosign:Boolean = false, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку объекта с раскодированными данными документов, файлов.
     *
     * @param workflowHandle            идентификатор запроса, для которого отсылаются раскодированные данные документов, файлов
     * @param decryptedDocuments массив, в котором в качестве ключа используется идентификатор документа, файла, а
     *                                  в качестве значения - их раскодированные данные
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о состоянии запроса, полученная в результате перехода в состояние обработки запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowDecryptedDocuments(workflowHandle:Int, decryptedDocuments:Map<Int, ByteArray>, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable
}

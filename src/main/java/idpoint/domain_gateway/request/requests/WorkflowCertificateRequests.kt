package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

/**
 * Класс содержит данные, необходимые для реализации запросов при работе с сертификатами в сущности управления
 * запросами.
 */
interface WorkflowCertificateRequests {
    /**
     * Запрос на загрузку информации о сертификате, запрашиваемом в запросе.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается информация о сертификате, запрашиваемом в запросе
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные сертификата
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowCertificateRequestInfo(workflowHandle:Int, completion:(result:Result<IDPointCertificateRequestInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку данных сертификата, выпущенного по запросу, и секретного ключа к нему.
     *
     * @param workflowHandle        идентификатор запроса, для которого запрашиваются данные сертификата, выпущенного по запросу, и секретный ключ к нему
     * @param completion                     блок, который вызывается для обработки данных ответа
     * @param completion.result              результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные сертификата
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle              объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowCertificateAndSecretKey(workflowHandle:Int, completion:(result:Result<IDPointCertificateAndSecretKey, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку информации о сертификатах, запрашиваемых в запросе.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашивается информация о сертификатах, запрашиваемых в запросе
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные сертификатов
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowCertificatesRequestInfo(workflowHandle:Int, completion:(result:Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку данных сертификатов, переизданных по запросу, и секретных ключей к ним.
     *
     * @param workflowHandle        идентификатор запроса, для которого запрашиваются данные сертификатов, выпущенных по запросу, и секретных ключей
     * @param completion                     блок, который вызывается для обработки данных ответа
     * @param completion.result              результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные сертификатов
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle              объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle:Int, completion:(result:Result<List<IDPointCertificateAndSecretKey>, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на загрузку данных TLS-сертификата, переизданного по запросу на переиздание.
     *
     * @param workflowHandle    идентификатор запроса, для которого запрашиваются данные TLS-сертификата, переизданного по запросу на переиздание
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 данные переизданного TLS-сертификата
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowReissuedTLSCertificate(workflowHandle:Int, completion:(result:Result<IDPointCertificateIssuing, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку PKCS#10 запроса на выпуск сертификата и секретного ключа для нового запроса сертификата.
     *
     * @param workflowHandle    идентификатор запроса, для которого отсылается PKCS#10 запрос на выпуск сертификата и секретный ключ
     * @param request           PKCS#10 запрос на выпуск сертификата и секретный ключ
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции. В случае выполнения:
     *   1.1 главная информация о состоянии запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса
     */
    fun sendWorkflowCertificateIssuingRequest(workflowHandle:Int, request:IDPointPKCS10AndSecretKey, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку PKCS#7 запроса на переиздание сертификата и секретного ключа для нового переиздаваемого
     * сертификата.
     *
     * @param workflowHandle     идентификатор запроса, для которого отсылается запрос на переиздание сертификата и секретный ключ
     * @param pkcs7AndSecretKey  PKCS#7 запрос на переиздание сертификата и секретный ключ
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции. В случае выполнения:
     *   1.1 главная информация о состоянии запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса
     */
    fun sendWorkflowCertificateReissuingRequest(workflowHandle:Int, pkcs7AndSecretKey:IDPointPKCS7AndSecretKey, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку PKCS#10 запросов для нескольких новых запросов сертификатов.
     *
     * @param workflowHandle    идентификатор запроса, для которого отсылаются PKCS#10 запросы сертификатов
     * @param requests массив, в котором в качестве ключа используется идентификатор запроса из сообщения информации
     *                          о запросе, а в качестве значения - PKCS#10 запрос на выпуск сертификата и секретный ключ
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции. В случае выполнения:
     *   1.1 главная информация о состоянии запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса
     */
    fun sendWorkflowCertificatesIssuingRequest(workflowHandle:Int, requests:Map<Int, IDPointPKCS10AndSecretKey>, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку PKCS#7 запроса на переиздание TLS-сертификата.
     *
     * @param workflowHandle    идентификатор запроса, для которого отсылается PKCS#7 запрос
     * @param pkcs7             PKCS#7 запрос
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции. В случае выполнения:
     *   1.1 главная информация о состоянии запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса
     */
    fun sendWorkflowTLSCertificateReissuingRequest(workflowHandle:Int, pkcs7:IDPointPKCS7, completion:(result:Result<IDPointWorkflowStateInfo, RequestError>)->Unit):AutoCloseable

    /**
     * Запрос на отсылку информации об отзыве сертификата, выпущенного в рамках запроса.
     *
     * @param workflowHandle    идентификатор запроса, для которого сертификат отзывается
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки данных запроса. В случае выполнения:
     *   1.1 главная информация о запросе, полученная после отзыва сертификата в рамках запроса
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun sendWorkflowCertificateRevoke(workflowHandle:Int, completion:(result:Result<IDPointWorkflowMainInfo, RequestError>)->Unit):AutoCloseable
}

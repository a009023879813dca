package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

/**
 * Класс содержит данные, необходимые для реализации запросов при работе с организациями (объединениями) в сущности
 * управления запросами.
 */
interface UnionRequests {
    /**
     * Запрос на загрузку списка объединений (организаций) (так же загружаются информация о последнем активном запросе
     * в объединении (организации)).
     *
     * @param listOffset         количество первых объединений (организаций), которые будут пропущены в списке объединений (организаций)
     * @param listSize           максимальное количество объединений (организаций) в теле ответа
     * @param completion         блок, который вызывается для обработки данных ответа
     * @param completion.result  результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 (.first) список (максимум длиной listSize) объединений (организаций) пользователя с информацией об их последних запросах (или null, если запросов
     *       не было создано)
     *
     *   1.2 (.second) признак того, что в списке объединений (организаций) пользователя есть ещё объединения (организации),
     *       не помещающиеся в список, пересчитанный с учетом listOffset и listSize (true, если есть ещё
     *       объединения (организации), не помещающиеся в список; false, если все объединения (организации) пользователя перечислены в
     *       списке)
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle  объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchUnionList(listOffset:Int, listSize:Int, completion:(result:Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>)->Unit):java.lang.AutoCloseable

    /**
     * Запрос на загрузку списка запросов, взаимодействующих с загруженными данными об объединениях, в категории.
     *
     * @param category                  категория запросов, загрузка списка которых осуществляется
     * @param filter                    фильтр запросов, загрузка списка которых осуществляется
     * @param listOffset                количество первых запросов, которые будут пропущены в списке запросов
     * @param listSize                  максимальное количество запросов в теле ответа
     * @param completion                блок, который вызывается для обработки данных ответа
     * @param completion.result         результат операции загрузки списка запросов. В случае успешной загрузки:
     *   1.1 (.first) список (максимум длиной listSize) главной информации о запросах
     *
     *   1.2 (.second) признак того, что в списке запросов есть ещё запросы, не помещающиеся в список (true, если есть ещё
     *       запросы, не помещающиеся в список; false, если все запросы перечислены в списке)
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке списка запросов
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку списка запросов
     * @param completion.handle         объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowList(category:IDPointWorkflowCategory, filter:IDPointWorkflowFilter?, listOffset:Int, listSize:Int, completion:(result:Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>)->Unit):java.lang.AutoCloseable

    /**
     * Запрос на загрузку списка запросов, взаимодействующих с загруженными данными об объединении, включая главную
     * информацию о самом объединении.
     *
     * @param unionHandle                       идентификатор объединения, запросы которого загружаются
     * @param listOffset                        количество первых запросов, которые будут пропущены в списке запросов, взаимодействующих с объединением
     * @param listSize                          максимальное количество запросов, взаимодействующих с объединением, в теле ответа
     * @param completion                        блок, который вызывается для обработки данных ответа
     * @param completion.result                 результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 (.first) массив с максимальным количеством элементов, равным длине запрашиваемого списка, с различной главной информацией о запросах
     *
     *   1.2 (.second) признак того, что в массиве запросов объединения есть ещё запросы, не помещающиеся в массив,
     *       пересчитанный с учетом listOffset и listSize (true, если есть ещё запросы, не помещающиеся в список; false,
     *       если все запросы перечислены в списке)
     *
     *   1.3 (.third) объект IDPointUnionWithMainInfo с запрашиваемой информацией об объединении
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle                 объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchWorkflowList(unionHandle:Int, listOffset:Int, listSize:Int, completion:(result:Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>, RequestError>)->Unit):java.lang.AutoCloseable

    /**
     * Запрос на загрузку списка запросов, взаимодействующих с сертификатами.
     *
     * @param listOffset         количество первых запросов, которые будут пропущены в списке запросов
     * @param listSize           максимальное количество запросов в теле ответа
     * @param completion         блок, который вызывается для обработки данных ответа
     * @param completion.result  результат операции загрузки данных запроса. В случае успешной загрузки:
     *   1.1 (.first) список (максимум длиной listSize) главной информации о запросах
     *
     *   1.2 (.second) признак того, что в списке есть ещё запросы, не помещающиеся в список
     *
     *   1.3 (.third) список главной информации о запросах, взаимодействующих с сертификатами
     *
     * либо:
     *   2.1 объект RequestError.Network с информацией о сетевой ошибке, возникшей при загрузке данных
     *   2.2 объект RequestError.Service с информацией об ошибке сервиса, возникшей при обработке запроса на загрузку данных
     * @param completion.handle  объект, позволяющей отменить запрос до его фактического завершения или освобождения ресурсов, функция которого не вызывалась
     */
    fun fetchCertificateList(listOffset:Int, listSize:Int, completion:(result:Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>)->Unit):java.lang.AutoCloseable
}

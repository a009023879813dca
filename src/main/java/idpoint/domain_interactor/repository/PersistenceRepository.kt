package idpoint.domain_interactor.repository

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointWorkflowFilter
import iit.trustlib.kotlin.ListLife

/**
 * Репозиторий для сохранения данных, которые необходимо хранить непосредственно в приложении
 */
interface PersistenceRepository {
    /**
     * Фильтр задач
     */
    fun updateTasksFilter(newValue: IDPointWorkflowFilter)
    /**
     * Each filter and keyword has an update method paired with an observer of the same type; close
     * the returned object to stop receiving changes.
     */
    fun addTasksFilterObserver(handler: (IDPointWorkflowFilter) -> Unit): AutoCloseable

    /**
     * Фильтр задач по датам
     */
    fun updateTasksDatedFilter(newValue: IDPointWorkflowFilter)
    /**
     * Kept apart from the plain tasks filter, which has its own update method and observer.
     */
    fun addTasksDatedFilterObserver(handler: (IDPointWorkflowFilter) -> Unit): AutoCloseable

    /**
     * Ключевое слово для поиска контрагента
     */
    fun updateContractorSearchKeyword(newValue: String)
    /**
     * The contractor search keyword is a separate value from the contractor keyword below; each
     * has its own update and observer.
     */
    fun addContractorSearchKeywordObserver(handler: (String) -> Unit): AutoCloseable

    /**
     * Ключевое слово для поиска
     */
    fun updateContractorKeyword(newValue: String)
    /**
     * Same String type as the search keyword, but updating one never goes through the other's
     * method.
     */
    fun addContractorKeywordObserver(handler: (String) -> Unit): AutoCloseable


    /**
     * Список задач
     */
    fun addTasksLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Список задач с фильтром по датам
     */
    fun addTasksDatedLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Список контрагентов
     */
    fun addContractorListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Список контрагентов для поиска
     */
    fun addContractorSearchListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Список объединений
     */
    fun addUnionsLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Список документов
     */
    fun addDocumentListLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Очистка сохранённых данных
     */
    fun clearPersistence()

    /**
     * Очистка всех сохранённых данных ЭДО
     */
    fun clearAllEdoPersistence()

    /**
     * Данные для пользователя (гайды)
     */
    fun addUserGuidesObserver(handler: (List<IDPointGuide>) -> Unit): AutoCloseable

    /**
     * Список данных сертификатов
     */
    fun addCertificatesLifeObserver(handler: (ListLife) -> Unit): AutoCloseable

    /**
     * Доступность выпуска сервисного сертификата
     */
    fun addServiceCertificateIssuingAvailabilityObserver(handler: (Boolean) -> Unit): AutoCloseable

    /**
     * Доступность выпуска сертификата организации
     */
    fun addOrganizationCertificateIssuingAvailabilityObserver(handler: (Boolean) -> Unit): AutoCloseable

    /**
     * Доступность выпуска квалифицированного сертификата
     */
    fun addQualifiedCertificateIssuingAvailabilityObserver(handler: (Boolean) -> Unit): AutoCloseable

    /**
     * Доступность перевыпуска транспортного сертификата
     */
    fun addTransportCertificateReissuingAvailabilityObserver(handler: (Boolean) -> Unit): AutoCloseable

    /**
     * URL для актуальной информации о сертификате
     */
    fun addFnsCertificateInfoUrlObserver(handler: (String?) -> Unit): AutoCloseable

    /**
     * The union handle is nullable, unlike the inputs of the other update methods here.
     */
    fun resetUnionLife(unionHandle: Int?)
}

package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointWorkflowFilter

import iit.trustlib.kotlin.ListLife

/**
 * Stored service hints, list states, filters and search keywords. Each property has its own
 * add...Observer or add...Handler method, and each of those returns an AutoCloseable owned by the
 * caller. Filter and keyword properties use the "Handler" name; all others use "Observer".
 * contractorSearchKeyword and contractorKeyword are both non-null Strings. Extension
 * functions map categories onto these properties. The FRIEND contractor category uses
 * contractorListLife and contractorKeyword. The SYSTEM category uses contractorSearchListLife and
 * contractorSearchKeyword. Only TASK and TASK_DATED have filters, and TASK_INDEPENDENT has no list
 * state. resetAllPersistence resets the flags, URL, guides, filters and keywords but leaves the
 * ListLife properties untouched. resetAllLists resets those separately. A change to either mapping
 * must keep the getter and setter extensions in step.
 */
interface PersistenceManager {
    /** Доступность аккаунта */
    var isAccountAvailable: Boolean

    /** Подсказка Сервиса: адрес страницы со сведениями о Сертификате ФНС */
    var fnsCertificateInfoUrl: String?

    /** Подсказка Сервиса по доступности выпуска квалифицированного Сертификата */
    var isQualifiedCertificateIssuingAvailable: Boolean

    /** Подсказка Сервиса по доступности выпуска служебного Сертификата */
    var isServiceCertificateIssuingAvailable: Boolean

    /** Подсказка Сервиса по доступности перевыпуска TLS-Сертификата Доступа */
    var isTLSCertificateReissuingAvailable: Boolean

    /** Подсказка Сервиса по доступности выпуска Сертификата Организации */
    var isOrganizationCertificateIssuingAvailable: Boolean

    /** Данные интерактивных руководств по работе пользователя */
    var userGuides: List<IDPointGuide>

    // Подтверждения активности пользователя

    /** Состояние списка документов */
    var documentListLife: ListLife

    /** Состояние списка объединений */
    var unionsLife: ListLife

    /** Фильтр списка задач */
    var tasksFilter: IDPointWorkflowFilter

    /** Состояние списка задач */
    var tasksLife: ListLife

    /** Фильтр списка задач со сроком */
    var tasksDatedFilter: IDPointWorkflowFilter

    /** Состояние списка задач со сроком */
    var tasksDatedLife: ListLife

    /** Состояние списка Сертификатов пользователя */
    var certificatesLife: ListLife

    /** Состояние списка контрагентов */
    var contractorListLife: ListLife

    /** Маска поиска в списке контрагентов */
    var contractorKeyword: String

    /** Состояние списка контрагентов по маске */
    var contractorSearchListLife: ListLife

    /** Маска поиска контрагентов */
    var contractorSearchKeyword: String

    /**
     * Наблюдение за изменением доступности выпуска квалифицированного Сертификата
     * @param handler обработчик
     */
    fun addQualifiedCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable

    /**
     * Наблюдение за изменением доступности выпуска служебного Сертификата
     * @param handler обработчик
     */
    fun addServiceCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable

    /**
     * Наблюдение за изменением доступности выпуска Сертификата Организации
     * @param handler обработчик
     */
    fun addOrganizationCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable

    /**
     * Наблюдение за изменением Подсказки Сервиса по доступности перевыпуска TLS-Сертификата Доступа
     * @param handler обработчик
     */
    fun addTLSCertificateReissuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable

    /**
     * Наблюдение за изменением адреса страницы со сведениями о Сертификате ФНС
     * @param handler обработчик
     */
    fun addFnsCertificateInfoUrlChangeObserver(handler: () -> Unit): AutoCloseable

    /**
     * Наблюдение за изменением интерактивных руководств по работе пользователя
     * @param handler обработчик
     */
    fun addUserGuidesChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления доступности аккаунта */
    fun addAccountAvailableChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка документов */
    fun addDocumentListLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка объединений */
    fun addUnionsLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт изменения фильтра списка задач */
    fun addTasksFilterChangeHandler(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка задач */
    fun addTasksLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт изменения фильтра списка задач со сроком */
    fun addTasksDatedFilterChangeHandler(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка задач со сроком */
    fun addTasksDatedLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка Сертификатов пользователя */
    fun addCertificatesLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка контрагентов */
    fun addContractorListLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления маски поиска в списке контрагентов */
    fun addContractorKeywordChangeHandler(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления списка контрагентов по маске */
    fun addContractorSearchListLifeChangeObserver(handler: () -> Unit): AutoCloseable

    /** Реакция на факт обновления маски поиска контрагентов */
    fun addContractorSearchKeywordChangeHandler(handler: () -> Unit): AutoCloseable
}

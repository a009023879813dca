package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_manager.PersistenceManager
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.Observers
import iit.trustlib.tool.get
import iit.trustlib.tool.getString
import iit.trustlib.tool.set

/**
 * Диспетчер сохраняющихся данных
 * <br></br><br></br><u>Сохраняет данные с помощью переданного драйвера и извещает об их изменении</u>
 * @property persistenceStorageDriver драйвер хранения сохраняющихся данных
 */
internal class PersistenceManagerImpl(
    private val persistenceStorageDriver: PreferenceStorageDriver
) : PersistenceManager {
    /** Обработчики изменения параметра доступности учетной записи */
    private val accountAvailableObservers = Observers()
    /**
     * Доступность учетной записи
     */
    override var isAccountAvailable: Boolean
        get() = persistenceStorageDriver[ACCOUNT_AVAILABLE_KEY, false]
        set(value) {
            // The getter returns false when the key is absent. Assigning false to a flag that was
            // never stored therefore writes nothing and notifies no one, and the key stays absent.
            // Observers fire only when the new value differs from the one read back.
            if (value != isAccountAvailable){
                // The value is stored before observers are notified, so a handler that reads
                // isAccountAvailable goes to the driver after the write. The key string is the
                // persisted name, and changing it leaves values already saved under the old name
                // unread.
                persistenceStorageDriver[ACCOUNT_AVAILABLE_KEY] = value
                // Runs only after a real change, so handlers can treat each call as a transition
                // rather than a repeat.
                accountAvailableObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра доступности учетной записи
     * @return обработчик
     */
    override fun addAccountAvailableChangeObserver(handler: () -> Unit) = accountAvailableObservers.addObserver(handler)

    /** Обработчики изменения параметра адреса информации о сертификате, полученном в ФНС. */
    private val fnsCertificateInfoUrlObservers = Observers()
    /**
     * Адрес информации о сертификате, полученном в ФНС.
     */
    override var fnsCertificateInfoUrl: String?
        get() = persistenceStorageDriver.getString(FNS_CERTIFICATE_INFO_URL_KEY)
        set(value) {
            // Null and an absent key compare equal here, so assigning null when nothing is stored
            // does nothing and notifies no one. Strings compare by content, so re-assigning the
            // same URL is also a no-op.
            if (value != fnsCertificateInfoUrl){
                // The value is written before notifying, so handlers reading fnsCertificateInfoUrl
                // see the stored result.
                persistenceStorageDriver[FNS_CERTIFICATE_INFO_URL_KEY] = value
                fnsCertificateInfoUrlObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра адреса информации о сертификате, полученном в ФНС.
     * @return обработчик
     */
    override fun addFnsCertificateInfoUrlChangeObserver(handler: () -> Unit) = fnsCertificateInfoUrlObservers.addObserver(handler)


    /** Обработчики изменения параметра доступности перевыпуска сертификата организации */
    private val organizationCertificateReissuingAvailableObservers = Observers()
    /**
     * Доступность выпуска имеющихся типов сертификата организации
     */
    override var isOrganizationCertificateIssuingAvailable: Boolean
        get() = persistenceStorageDriver[ORGANIZATION_CERTIFICATE_ISSUING_AVAILABLE_KEY, false]
        set(value) {
            // This follows the same change-only rule as isAccountAvailable. The observer list
            // named with Reissuing is the one that
            // addOrganizationCertificateIssuingAvailabilityChangeObserver registers into, so the
            // setter and the registration must keep using the same instance.
            if (value != isOrganizationCertificateIssuingAvailable){
                persistenceStorageDriver[ORGANIZATION_CERTIFICATE_ISSUING_AVAILABLE_KEY] = value
                organizationCertificateReissuingAvailableObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра доступности выпуска имеющихся типы сертификата организации
     * @return обработчик
     */
    override fun addOrganizationCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit) = organizationCertificateReissuingAvailableObservers.addObserver(handler)

    /** Обработчики изменения параметра доступности перевыпуска квалифицированного сертификата организации */
    private val qualifiedCertificateReissuingAvailableObservers = Observers()
    /**
     * Доступность выпуска квалифицированного сертификата организации
     */
    override var isQualifiedCertificateIssuingAvailable: Boolean
        get() = persistenceStorageDriver[QUALIFIED_CERTIFICATE_ISSUING_AVAILABLE_KEY, false]
        set(value) {
            // The setter notifies only on an actual change. An absent key reads as false, so a
            // first assignment of false is silent.
            if (value != isQualifiedCertificateIssuingAvailable){
                persistenceStorageDriver[QUALIFIED_CERTIFICATE_ISSUING_AVAILABLE_KEY] = value
                qualifiedCertificateReissuingAvailableObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра доступности выпуска квалифицированного сертификата организации
     * @return обработчик
     */
    override fun addQualifiedCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit) = qualifiedCertificateReissuingAvailableObservers.addObserver(handler)

    /** Обработчики изменения параметра доступности перевыпуска сертификата службы */
    private val serviceCertificateReissuingAvailableObservers = Observers()
    /**
     * Доступность выпуска имеющихся типов сертификата службы
     */
    override var isServiceCertificateIssuingAvailable: Boolean
        get() = persistenceStorageDriver[SERVICE_CERTIFICATE_ISSUING_AVAILABLE_KEY, false]
        set(value) {
            // This uses the same change-only rule with false as the default. The stored value is
            // read once for the comparison before any write.
            if (value != isServiceCertificateIssuingAvailable){
                persistenceStorageDriver[SERVICE_CERTIFICATE_ISSUING_AVAILABLE_KEY] = value
                serviceCertificateReissuingAvailableObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра доступности выпуска имеющихся типы сертификата службы
     * @return обработчик
     */
    override fun addServiceCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit) = serviceCertificateReissuingAvailableObservers.addObserver(handler)


    /** Обработчики изменения параметра доступности перевыпуска сертификата TLS компании */
    private val tlsCertificateReissuingAvailableObservers = Observers()
    /**
     * Доступность выпуска сертификата TLS компании
     */
    override var isTLSCertificateReissuingAvailable: Boolean
        get() = persistenceStorageDriver[TLS_CERTIFICATE_REISSUING_AVAILABLE_KEY, false]
        set(value) {
            // The key stored here is "CERTIFICATE_REISSUING_AVAILABLE", with no TLS prefix. It
            // must stay that string for previously saved values to be read back.
            if (value != isTLSCertificateReissuingAvailable){
                persistenceStorageDriver[TLS_CERTIFICATE_REISSUING_AVAILABLE_KEY] = value
                tlsCertificateReissuingAvailableObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра доступности выпуска сертификата TLS компании
     * @return обработчик
     */
    override fun addTLSCertificateReissuingAvailabilityChangeObserver(handler: () -> Unit) = tlsCertificateReissuingAvailableObservers.addObserver(handler)


    /** Обработчики изменения параметра руководств пользователя */
    private val userGuidesObservers = Observers()
    /**
     * Руководства пользователя
     */
    override var userGuides: List<IDPointGuide>
        get() = persistenceStorageDriver.getGuideList(USER_GUIDES_KEY) ?: emptyList()
        set(value) {
            // This compares with the raw stored list rather than the getter, so the emptyList()
            // fallback is ignored. If nothing is stored and an empty list is assigned, null
            // differs from it, so the empty list is written and observers fire once. List equality
            // is element by element and in order, using IDPointGuide equality.
            if (value != persistenceStorageDriver.getGuideList(USER_GUIDES_KEY)){
                // The list is stored before handlers run, so addUserGuidesChangeObserver handlers
                // that read userGuides get the new list.
                persistenceStorageDriver[USER_GUIDES_KEY] = value
                userGuidesObservers.notifyObservers()
            }
        }
    /**
     * Добавляет обработчик изменения параметра руководств пользователя
     * @return обработчик
     */
    override fun addUserGuidesChangeObserver(handler: () -> Unit) = userGuidesObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации о сертификатах */
    private val certificatesLifeObservers = Observers()
    /**
     * Параметр актуальности информации о сертификатах
     */
    override var certificatesLife: ListLife
        get() = persistenceStorageDriver[CERTIFICATES_LIFE_KEY, ListLife()]
        set(value) {
            // Unlike the flags, ListLife values have no equality check. Each assignment writes and
            // notifies, so assigning is itself the signal, and re-assigning an equal value
            // triggers handlers again.
            persistenceStorageDriver[CERTIFICATES_LIFE_KEY] = value
            // Handlers run after the write, so reading certificatesLife from a handler returns the
            // assigned value.
            certificatesLifeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации о сертификатах
     * @return обработчик
     */
    override fun addCertificatesLifeChangeObserver(handler: () -> Unit) = certificatesLifeObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации о списке документов */
    private val documentListObservers = Observers()
    /**
     * Параметр актуальности информации о списке документов
     */
    override var documentListLife: ListLife
        get() = persistenceStorageDriver[DOCUMENT_LIST_LIFE_KEY, ListLife()]
        set(value) {
            // The value is written and observers notified on every assignment, even when it equals
            // what is stored. If nothing is stored, the getter builds a new default ListLife on
            // each read.
            persistenceStorageDriver[DOCUMENT_LIST_LIFE_KEY] = value
            documentListObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации о списке документов
     * @return обработчик
     */
    override fun addDocumentListLifeChangeObserver(handler: () -> Unit) = documentListObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации, отображающейся в списке рабочих процессов */
    private val tasksLifeObservers = Observers()
    /**
     * Параметр актуальности информации, отображающейся в списке рабочих процессов
     */
    override var tasksLife: ListLife
        get() = persistenceStorageDriver[TASKS_LIFE_KEY, ListLife()]
        set(value) {
            // Every assignment stores the value and fires tasksLife handlers, with no comparison
            // to the current value.
            persistenceStorageDriver[TASKS_LIFE_KEY] = value
            tasksLifeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации, отображающейся в списке рабочих процессов
     * @return обработчик
     */
    override fun addTasksLifeChangeObserver(handler: () -> Unit) = tasksLifeObservers.addObserver(handler)

    /** Обработчики изменения фильтра задач */
    private val tasksFilterChangeObservers = Observers()
    /**
     * Фильтр задач
     */
    override var tasksFilter: IDPointWorkflowFilter
        get() = persistenceStorageDriver.getWorkflowFilter(TASKS_FILTER_KEY) ?: IDPointWorkflowFilter()
        set(value) {
            // The filter is always stored and always notified. When nothing is stored, each read
            // builds a new default IDPointWorkflowFilter, and that default is not saved until it
            // is assigned back.
            persistenceStorageDriver[TASKS_FILTER_KEY] = value
            // Handlers run after the filter is written, so they can read tasksFilter and get the
            // assigned filter.
            tasksFilterChangeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения фильтра задач
     * @return обработчик
     */
    override fun addTasksFilterChangeHandler(handler: () -> Unit) = tasksFilterChangeObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации, отображающейся в списке назначенных рабочих процессов */
    private val tasksDatedLifeObservers = Observers()
    /**
     * Параметр актуальности информации, отображающейся в списке назначенных рабочих процессов
     */
    override var tasksDatedLife: ListLife
        get() = persistenceStorageDriver[TASKS_DATED_LIFE_KEY, ListLife()]
        set(value) {
            // The setter has no change check, so each assignment writes and then notifies
            // tasksDatedLife observers.
            persistenceStorageDriver[TASKS_DATED_LIFE_KEY] = value
            tasksDatedLifeObservers.notifyObservers()
        }

    /**
     * Добавляет обработчик изменения параметра актуальности информации, отображающейся в списке назначенных рабочих процессов
     * @return обработчик
     */
    override fun addTasksDatedLifeChangeObserver(handler: () -> Unit) = tasksDatedLifeObservers.addObserver(handler)

    /** Обработчики изменения фильтра датированных задач */
    private val tasksDatedFilterChangeObservers = Observers()
    /**
     * Фильтр датированных задач
     */
    override var tasksDatedFilter: IDPointWorkflowFilter
        get() = persistenceStorageDriver.getWorkflowFilter(TASKS_DATED_FILTER_KEY) ?: IDPointWorkflowFilter()
        set(value) {
            // This matches tasksFilter: the setter always writes and notifies. When the key is
            // absent, the getter returns a new default filter that is not persisted.
            persistenceStorageDriver[TASKS_DATED_FILTER_KEY] = value
            tasksDatedFilterChangeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения фильтра датированных задач
     * @return обработчик
     */
    override fun addTasksDatedFilterChangeHandler(handler: () -> Unit) = tasksDatedFilterChangeObservers.addObserver(handler)


    /** Обработчики изменения параметра актуальности информации о доверенностях */
    private val unionsLifeObservers = Observers()
    /**
     * Параметр актуальности информации о доверенностях
     */
    override var unionsLife: ListLife
        get() = persistenceStorageDriver[UNIONS_LIFE_KEY, ListLife()]
        set(value) {
            // The value is written and handlers notified on every assignment, including one equal
            // to the stored value.
            persistenceStorageDriver[UNIONS_LIFE_KEY] = value
            unionsLifeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации о доверенностях
     * @return обработчик
     */
    override fun addUnionsLifeChangeObserver(handler: () -> Unit) = unionsLifeObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации о списке контрагентов */
    private val contractorListLifeObservers = Observers()
    /**
     * Параметр актуальности информации о списке контрагентов
     */
    override var contractorListLife: ListLife
        get() = persistenceStorageDriver[CONTRACTOR_LIST_LIFE_KEY, ListLife()]
        set(value) {
            // Each assignment writes and notifies with no equality check, so handlers may run for
            // a value that did not change.
            persistenceStorageDriver[CONTRACTOR_LIST_LIFE_KEY] = value
            contractorListLifeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации о списке контрагентов
     * @return обработчик
     */
    override fun addContractorListLifeChangeObserver(handler: () -> Unit) = contractorListLifeObservers.addObserver(handler)

    /** Обработчики изменения ключевого слова фильтрации списка контрагентов */
    private val contractorKeywordObservers = Observers()
    /**
     * Ключевое слово фильтрации списка контрагентов
     */
    override var contractorKeyword: String
        get() = persistenceStorageDriver[CONTRACTOR_KEYWORD_KEY, ""]
        set(value) {
            // The keyword is written and observers notified on every assignment, even for an
            // identical string. When the key is absent, the getter returns its stated default
            // without storing it.
            persistenceStorageDriver[CONTRACTOR_KEYWORD_KEY] = value
            // Handlers run after the write, so they read the keyword that was just assigned.
            contractorKeywordObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения ключевого слова фильтрации списка контрагентов
     * @return обработчик
     */
    override fun addContractorKeywordChangeHandler(handler: () -> Unit) = contractorKeywordObservers.addObserver(handler)

    /** Обработчики изменения параметра актуальности информации о списке найденных контрагентов */
    private val contractorSearchListLifeObservers = Observers()
    /**
     * Параметр актуальности информации о списке найденных контрагентов
     */
    override var contractorSearchListLife: ListLife
        get() = persistenceStorageDriver[CONTRACTOR_SEARCH_LIST_LIFE_KEY, ListLife()]
        set(value) {
            // There is no change check here, so every assignment stores the value and fires
            // contractorSearchListLife handlers.
            persistenceStorageDriver[CONTRACTOR_SEARCH_LIST_LIFE_KEY] = value
            contractorSearchListLifeObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения параметра актуальности информации о списке найденных контрагентов
     * @return обработчик
     */
    override fun addContractorSearchListLifeChangeObserver(handler: () -> Unit) = contractorSearchListLifeObservers.addObserver(handler)

    /** Обработчики изменения ключевого слова фильтрации списка найденных контрагентов */
    private val contractorSearchKeywordObservers = Observers()
    /**
     * Ключевое слово фильтрации списка найденных контрагентов
     */
    override var contractorSearchKeyword: String
        get() = persistenceStorageDriver[CONTRACTOR_SEARCH_KEYWORD_KEY, ""]
        set(value) {
            // This follows the same always-write, always-notify rule as contractorKeyword. It is
            // kept under its own key and notifies its own observers, independent of
            // contractorKeyword.
            persistenceStorageDriver[CONTRACTOR_SEARCH_KEYWORD_KEY] = value
            contractorSearchKeywordObservers.notifyObservers()
        }
    /**
     * Добавляет обработчик изменения ключевого слова фильтрации списка найденных контрагентов
     * @return обработчик
     */
    override fun addContractorSearchKeywordChangeHandler(handler: () -> Unit) = contractorSearchKeywordObservers.addObserver(handler)

    /**
     * Константы класса
     */
    private companion object{
        /**
         * Параметр хранения доступности учетной записи
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val ACCOUNT_AVAILABLE_KEY = "ACCOUNT_AVAILABLE"
        /**
         * Параметр хранения руководств
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val USER_GUIDES_KEY = "USER_GUIDES"
        /**
         * Параметр хранения адреса информации о сертификате, полученном в ФНС.
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val FNS_CERTIFICATE_INFO_URL_KEY = "FNS_CERTIFICATE_INFO_URL_KEY"
        /**
         * Параметр хранения доступности перевыпуска имеющихся типа сертификата организации
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val ORGANIZATION_CERTIFICATE_ISSUING_AVAILABLE_KEY = "ORGANIZATION_CERTIFICATE_ISSUING_AVAILABLE"
        /**
         * Параметр хранения доступности перевыпуска квалифицированного сертификата организации
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val QUALIFIED_CERTIFICATE_ISSUING_AVAILABLE_KEY = "QUALIFIED_CERTIFICATE_ISSUING_AVAILABLE"
        /**
         * Параметр хранения доступности перевыпуска имеющихся типа сертификата службы
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val SERVICE_CERTIFICATE_ISSUING_AVAILABLE_KEY = "SERVICE_CERTIFICATE_ISSUING_AVAILABLE"

        /**
         * Параметр хранения доступности перевыпуска сертификата TLS компании
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val TLS_CERTIFICATE_REISSUING_AVAILABLE_KEY = "CERTIFICATE_REISSUING_AVAILABLE"
        /**
         * Параметр актуальности информации о сертификатах
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val CERTIFICATES_LIFE_KEY = "CERTIFICATES_LIFE"
        /**
         * Параметр актуальности информации о списке документов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val DOCUMENT_LIST_LIFE_KEY = "DOCUMENT_LIST_LIFE"
        /**
         * Параметр хранения актуальности информации, отображающейся в списке рабочих процессов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val TASKS_LIFE_KEY = "TASKS_LIFE"
        /**
         * Параметр хранения фильтра отображения списка рабочих процессов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        internal const val TASKS_FILTER_KEY = "TASKS_FILTER"
        /**
         * Параметр хранения актуальности информации, отображающейся в списке назначенных рабочих процессов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val TASKS_DATED_LIFE_KEY = "TASKS_DATED_LIFE"
        /**
         * Параметр хранения фильтра отображения списка назначенных рабочих процессов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        internal const val TASKS_DATED_FILTER_KEY = "TASKS_DATED_FILTER"
        /**
         * Параметр хранения актуальности информации о доверенностях
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val UNIONS_LIFE_KEY = "UNIONS_LIFE"
        /**
         * Параметр хранения актуальности информации списке контрагентов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val CONTRACTOR_LIST_LIFE_KEY = "CONTRACTOR_LIST_LIFE"
        /**
         * Параметр хранения ключа фильтра для списка контрагентов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val CONTRACTOR_KEYWORD_KEY = "CONTRACTOR_KEYWORD"
        /**
         * Параметр хранения актуальности информации о списке найденных контрагентов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val CONTRACTOR_SEARCH_LIST_LIFE_KEY = "CONTRACTOR_SEARCH_LIST_LIFE"
        /**
         * Параметр хранения ключа фильтра для списка найденных контрагентов
         */
        @Deprecated(message = "Метод работы с ключом напрямую от индетификации предыдущей версии")
        const val CONTRACTOR_SEARCH_KEYWORD_KEY = "CONTRACTOR_SEARCH_KEYWORD"
    }
}

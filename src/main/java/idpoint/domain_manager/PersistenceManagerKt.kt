/*
 * Routes contractor and workflow categories to the matching PersistenceManager properties, and
 * clears stored state in groups. Each category getter has a setter that uses the same branches, so
 * a value written for a category is read back from the same property. The reset helpers assign
 * fresh defaults through the property setters instead of changing objects in place. resetAllLists
 * combines the workflow and contractor list resets.
 */
@file:JvmName("PersistenceManagerKt")

package idpoint.domain_manager

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter

import iit.trustlib.kotlin.ListLife

/** Состояние списка контрагентов для категории */
fun PersistenceManager.contractorCategoryListLife(category: EdoContractorCategory) =
    when (category) {
        // FRIEND reads the plain contractor list state, and SYSTEM reads the search list state.
        EdoContractorCategory.FRIEND -> contractorListLife
        EdoContractorCategory.SYSTEM -> contractorSearchListLife
    }

/** Установка состояния списка контрагентов для категории */
fun PersistenceManager.setContractorCategoryListLife(category: EdoContractorCategory, listLife: ListLife) {
    // Must mirror contractorCategoryListLife branch for branch, or a state stored for one category
    // would be read back under the other.
    when (category) {
        EdoContractorCategory.FRIEND -> contractorListLife = listLife
        EdoContractorCategory.SYSTEM -> contractorSearchListLife = listLife
    }
}

/** Маска поиска контрагентов для категории */
fun PersistenceManager.contractorCategoryListKeyword(category: EdoContractorCategory) =
    when (category) {
        EdoContractorCategory.FRIEND -> contractorKeyword
        EdoContractorCategory.SYSTEM -> contractorSearchKeyword
    }

/** Сброс списков подсистемы Подтверждения и Сертификаты */
fun PersistenceManager.resetWorkflowsLists() {
    // Each list gets a new ListLife() rather than being changed in place, so every property setter
    // runs.
    this.certificatesLife = ListLife()
    this.documentListLife = ListLife()
    this.tasksLife = ListLife()
    this.tasksDatedLife = ListLife()
    this.unionsLife = ListLife()
}

/** Состояние списка для категории процессов (для независимых задач отсутствует) */
fun PersistenceManager.workflowCategoryListLife(category: IDPointWorkflowCategory) =
    when (category) {
        // The result type is ListLife? because TASK_INDEPENDENT yields null, so callers must
        // handle null.
        IDPointWorkflowCategory.TASK -> tasksLife
        IDPointWorkflowCategory.TASK_DATED -> tasksDatedLife
        IDPointWorkflowCategory.CERTIFICATE -> certificatesLife
        IDPointWorkflowCategory.DOCUMENT -> documentListLife
        IDPointWorkflowCategory.TASK_INDEPENDENT -> null
    }

/** Установка состояния списка для категории процессов (для независимых задач не сохраняется) */
fun PersistenceManager.setWorkflowCategoryListLife(category: IDPointWorkflowCategory, value: ListLife) {
    when (category) {
        IDPointWorkflowCategory.TASK -> tasksLife = value
        IDPointWorkflowCategory.TASK_DATED -> tasksDatedLife = value
        IDPointWorkflowCategory.CERTIFICATE -> certificatesLife = value
        IDPointWorkflowCategory.DOCUMENT -> documentListLife = value
        // The value is dropped, so a later workflowCategoryListLife(TASK_INDEPENDENT) still
        // returns null.
        IDPointWorkflowCategory.TASK_INDEPENDENT -> Unit
    }
}

/** Фильтр для категории процессов (есть только у задач) */
fun PersistenceManager.workflowCategoryFilter(category: IDPointWorkflowCategory) =
    when (category) {
        // The result is nullable. Only TASK and TASK_DATED carry a filter; CERTIFICATE, for
        // example, yields null.
        IDPointWorkflowCategory.TASK -> tasksFilter
        IDPointWorkflowCategory.TASK_DATED -> tasksDatedFilter
        IDPointWorkflowCategory.TASK_INDEPENDENT -> null
        IDPointWorkflowCategory.CERTIFICATE -> null
        IDPointWorkflowCategory.DOCUMENT -> null
    }

/** Сброс списков подсистемы Контрагенты */
fun PersistenceManager.resetContractorsLists() {
    // Only the list states are reset here. contractorKeyword and contractorSearchKeyword keep
    // their text until resetAllPersistence runs.
    this.contractorListLife = ListLife()
    this.contractorSearchListLife = ListLife()
}

/** Сброс списков всех подсистем */
fun PersistenceManager.resetAllLists() {
    // The two helpers write disjoint properties, so swapping their order leaves the same end
    // state.
    resetWorkflowsLists()
    resetContractorsLists()
}

/** Сброс всех данных */
fun PersistenceManager.resetAllPersistence() {
    isAccountAvailable = false
    fnsCertificateInfoUrl = null
    isOrganizationCertificateIssuingAvailable = false
    isQualifiedCertificateIssuingAvailable = false
    isServiceCertificateIssuingAvailable = false
    isTLSCertificateReissuingAvailable = false
    userGuides = listOf()
    // Filters become default-constructed IDPointWorkflowFilter instances, with whatever defaults
    // that class declares.
    tasksFilter = IDPointWorkflowFilter()
    tasksDatedFilter = IDPointWorkflowFilter()
    // The keyword properties are non-null Strings, so they are cleared to empty strings, not null.
    contractorKeyword = ""
    contractorSearchKeyword = ""
}

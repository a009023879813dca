package idpoint.domain_interactor.workflows

import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.ResultStoringPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Извлекает список организаций и задач для них.
 */
interface UnionListFetching : TaskInteractor, ErrorHandlingPolicy, ResultStoringPolicy {
    /**
     * Логика количества загружаемых организаций в одной страницей пагинации.
     */
    var numberOfUnionsForLoad: Int

    /**
     * Извлекает список организаций.
     *
     * @param nextPage параметр указывает на то что нужно загрузить следующую страницу пагинации.
     */
    fun fetchUnionList(nextPage: Boolean = false, completion: (List<IDPointUnionWithActiveWorkflow>?) -> Unit)
}

package idpoint.domain_interactor.workflows

import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.ResultStoringPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Извлекает список задач внутри организации.
 */
interface WorkflowListFetching : TaskInteractor, ErrorHandlingPolicy, ResultStoringPolicy {
    /**
     * Логика количества загружаемых задач в одной страницей пагинации.
     */
    var numberOfWorkflowsForLoad: Int

    /**
     * Извлекает список задач.
     *
     * @param nextPage параметр указывает на то что нужно загрузить следующую страницу пагинации.
     */
    fun fetchWorkflows(nextPage: Boolean = false, completion: (List<IDPointWorkflowWithMainInfo>?) -> Unit)
}

/*
 * Presenter contract for tasks shown as grouped workflow items: callers change the filter, load or
 * rebuild the list, and receive items, filter and list state through callbacks.
 */
package idpoint.domain_usecase.task_grouped_list

import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

interface TaskGroupedList: EntityPresenter {
    fun updateTasksFilter(newValue: IDPointWorkflowFilter)
    fun rebuildWorkflowList(numberOfPrefetchedItems: Int)
    fun loadTasks(method: ListLoadMethod)
    var numberOfTasksForLoads: Int
    /**
     * The item observer is set by a method taking a non-null callback.
     */
    fun setWorkflowListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit)
    var tasksFilterObserver: ((IDPointWorkflowFilter) -> Unit)?
    var tasksStateObserver: ((ListStateDescription) -> Unit)?
}

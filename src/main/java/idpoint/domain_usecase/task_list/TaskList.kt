/*
 * Presenter contract for a flat task list: callers change the filter, load or rebuild the list,
 * and receive items, filter, list state and a title through callbacks.
 */
package idpoint.domain_usecase.task_list

import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

interface TaskList: EntityPresenter {
    fun updateTasksFilter(newValue: IDPointWorkflowFilter)
    fun rebuildTaskList(numberOfPrefetchedItems: Int)
    fun loadTasks(method: ListLoadMethod)
    var numberOfTasksForLoad: Int
    /**
     * The item observer is set by a method taking a non-null callback.
     */
    fun setTaskListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit)
    var tasksFilterObserver: ((IDPointWorkflowFilter) -> Unit)?
    var tasksStateObserver: ((ListStateDescription) -> Unit)?
    var taskListTitleObserver: ((String) -> Unit)?
}

/*
 * Wraps a task list use case for the UI as three read-only LiveData streams for items, list state
 * and title. The TaskList is assembled once, configured, and given callbacks that write into the
 * private MutableLiveData backing fields. Callers request loads through loadWorkflows, and
 * onCleared closes the use case when the ViewModel ends.
 */
package idpoint.impl_window.window.task_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class TaskListViewModel(useCaseAssembler: UseCaseAssembler)
    : UseCaseViewModel(useCaseAssembler) {

    /**
     * The backing fields are created as MutableLiveData but typed as LiveData, so the callbacks
     * below must downcast to set values.
     */
    private val _workflowList = MutableLiveData<List<WorkflowListItemPresentation>>() as LiveData<List<WorkflowListItemPresentation>>
    val workflowList: LiveData<List<WorkflowListItemPresentation>>
        get() = _workflowList

    private val _workflowListState = MutableLiveData<ListStateDescription>() as LiveData<ListStateDescription>
    val workflowListState: LiveData<ListStateDescription>
        get() = _workflowListState

    private val _workflowListTitle = MutableLiveData<String>() as LiveData<String>
    val workflowListTitle: LiveData<String>
        get() = _workflowListTitle

    /**
     * Initializers run in declaration order, so the three backing fields already exist when these
     * callbacks capture them.
     */
    private val taskList: TaskList =
        useCaseAssembler.assembleTaskList().also { list ->

            list.numberOfTasksForLoad = 20
            list.rebuildTaskList(10)

            list.setTaskListObserver {
                (_workflowList as MutableLiveData<List<WorkflowListItemPresentation>>).value = it
            }
            list.tasksStateObserver = {
                (_workflowListState as MutableLiveData<ListStateDescription>).value = it
            }
            list.taskListTitleObserver = {
                (_workflowListTitle as MutableLiveData<String>).value = it
            }
        }

    fun loadWorkflows(method: ListLoadMethod) {
        taskList.loadTasks(method)
    }

    override fun onCleared() {
        super.onCleared()
        // Ties the use case's lifetime to this ViewModel, so no callback outlives it.
        taskList.close()
    }

    /**
     * Each read casts the same TaskList instance and throws ClassCastException unless the
     * assembled object implements EntityPresenter.
     */
    val presenter: EntityPresenter
        get() = taskList as EntityPresenter
}

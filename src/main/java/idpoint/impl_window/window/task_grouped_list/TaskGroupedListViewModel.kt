/*
 * Wraps the TaskGroupedList use case in LiveData for the fragment. The init block assembles the
 * use case, configures it, and routes its three callbacks into private MutableLiveData fields,
 * which are exposed only as read-only LiveData. loadTasks and updateFilter forward commands to the
 * use case, and onCleared closes it when the view model ends.
 */
package idpoint.impl_window.window.task_grouped_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class TaskGroupedListViewModel(
    useCaseAssembler: UseCaseAssembler
) : UseCaseViewModel(useCaseAssembler) {

    private val taskSortedList: TaskGroupedList
    val workflowList: LiveData<List<WorkflowListItemPresentation>> get() = _innerWorkflowList
    private val _innerWorkflowList: MutableLiveData<List<WorkflowListItemPresentation>>

    val workflowListState: LiveData<ListStateDescription> get() = _innerListState
    private val _innerListState: MutableLiveData<ListStateDescription>

    val workflowsFilter: LiveData<IDPointWorkflowFilter> get() = _innerFilter
    private val _innerFilter: MutableLiveData<IDPointWorkflowFilter>

    val presenter: EntityPresenter get() = this.taskSortedList

    init {
        // The LiveData fields are created before the callbacks below are attached, so no callback
        // writes to an unassigned field.
        _innerWorkflowList = MutableLiveData()
        _innerListState = MutableLiveData()
        _innerFilter = MutableLiveData()
        val taskSortedList = useCaseAssembler.assembleTaskGroupedList()
        // Load size and list rebuild are configured before any observer is attached.
        taskSortedList.numberOfTasksForLoads = 20
        taskSortedList.rebuildWorkflowList(10)
        taskSortedList.setWorkflowListObserver { _innerWorkflowList.value = it }
        taskSortedList.tasksFilterObserver = { _innerFilter.value = it }
        taskSortedList.tasksStateObserver = { _innerListState.value = it }
        this.taskSortedList = taskSortedList
    }

    fun loadTasks(method: ListLoadMethod) {
        taskSortedList.loadTasks(method)
    }

    fun updateFilter(filter: IDPointWorkflowFilter) {
        // The local value is set first, which notifies the fragment synchronously; the fragment
        // ignores it through selfUpdateFilter. The use case is updated afterwards.
        this._innerFilter.value = filter
        taskSortedList.updateTasksFilter(filter)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case once the view model is cleared; the observers attached in init
        // pointed into this view model's LiveData.
        taskSortedList.close()
    }

}

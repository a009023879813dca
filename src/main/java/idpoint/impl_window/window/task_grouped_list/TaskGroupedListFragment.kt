/*
 * Shows a grouped, filterable task list inside a pull-to-refresh container and connects it to
 * TaskGroupedListViewModel. User actions go out to the view model: pulling down requests a RELOAD,
 * the list view's request for more items triggers a SUBLOAD, and filter edits go to updateFilter.
 * Results come back through three LiveData streams: list items, load state (refresh spinner,
 * subload indicator, deprecated look) and the current filter. onCreateView must run before
 * onViewCreated because the list view is assigned there, and becomeVisible starts the first LOAD.
 */
package idpoint.impl_window.window.task_grouped_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.windowDefaultCaptionString
import idpoint.impl_window.common.helper.settingsAction
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.WorkflowGroupedListView
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class TaskGroupedListFragment :
    Fragment(), EntityWindow, ActionOwner, TitleOwner, VisibleElement {

    private val viewModel: TaskGroupedListViewModel by useCaseViewModels()
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listView: WorkflowGroupedListView
    override val presenter: EntityPresenter get() = this.viewModel.presenter

    // The fragment's root view is the refresh layout created in onCreateView
    private val refreshLayout: SwipeRefreshLayout get() = view as SwipeRefreshLayout

    /**
     * Builds a new settings action on each read; tapping it pushes the Profile window onto the
     * hierarchy, or does nothing when no hierarchy controller is found.
     */
    override val actionItem: ActionItem get() = this.requireContext().settingsAction {
        getHierarchyController()?.pushToHierachy(Entity.Profile.buildWindow(), true) ?: Unit
    }
    /**
     * The cast throws if the application context does not implement PresentationContextHost.
     */
    override val title: String get() = (this.requireContext().applicationContext as PresentationContextHost)
        .presentationContext.kit.environment.windowDefaultCaptionString

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        this.listView = WorkflowGroupedListView(this.requireXContext()).apply {
            emptyListAnnotation = T("Задачи с указанными параметрами фильтров отсутствуют. Попробуйте выбрать другие значения.")
        }

        val refreshLayout = SwipeRefreshLayout(this.requireXContext()).apply {
            setupAppearance()
            // The spinner shown by this gesture is cleared later by updateListState, once the
            // state is no longer RELOADING.
            setOnRefreshListener { this@TaskGroupedListFragment.viewModel.loadTasks(ListLoadMethod.RELOAD) }
            addView(listView)
        }

        return refreshLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewModel.workflowList.observe(viewLifecycleOwner) { listView.groupedList = it }
        this.viewModel.workflowListState.observe(viewLifecycleOwner, ::updateListState)
        this.viewModel.workflowsFilter.observe(viewLifecycleOwner) { newFilter ->
            if (selfUpdateFilter) return@observe
            listView.filter = newFilter
        }
        // The flag only covers the observer call because LiveData.setValue notifies active
        // observers before it returns.
        listView.filterChangedHandler = {
            selfUpdateFilter = true
            this.viewModel.updateFilter(it)
            selfUpdateFilter = false
        }
        listView.needsSubloadListHandler = {
            if (isResumed) {
                this.viewModel.loadTasks(ListLoadMethod.SUBLOAD)
            }
        }
    }

    /**
     * True only for the duration of a filter change that the list view started.
     */
    private var selfUpdateFilter: Boolean = false

    /**
     * Triggers a LOAD each time the window becomes visible.
     */
    override fun becomeVisible() {
        viewModel.loadTasks(ListLoadMethod.LOAD)
    }

    /**
     * Maps one state to two indicators: RELOADING shows the refresh spinner and SUBLOADING shows
     * the list's subload indicator. Any other state clears both, and the deprecated flag sets the
     * stale look on the whole layout.
     */
    internal fun updateListState(listState: ListStateDescription) {
        this.refreshLayout.setIsDeprecated(listState.deprecated)
        this.refreshLayout.isRefreshing = listState.state == ListState.RELOADING
        listView.isSubloading = listState.state == ListState.SUBLOADING
    }

    companion object {
        fun build(): TaskGroupedListFragment = TaskGroupedListFragment()
    }
}

/*
 * Shows the workflow task list inside a pull-to-refresh container and connects it to
 * TaskListViewModel. The view model's LiveData drive the list contents, the window title and the
 * refresh and subload indicators. User gestures and visibility call loadWorkflows with RELOAD,
 * SUBLOAD or LOAD. Views are built in onCreateView and observed in onViewCreated, so the observers
 * and the refreshLayout getter rely on that order.
 */
package idpoint.impl_window.window.task_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.settingsAction
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.updateTitle
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.window.task_list.workflow_list_view.WorkflowListView

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class TaskListFragment : Fragment(), EntityWindow, ActionOwner, TitleOwner, VisibleElement {
    companion object {
        fun build(): TaskListFragment = TaskListFragment()
    }

    /**
     * This is set in onCreateView, and reading it earlier throws because it is lateinit.
     */
    private lateinit var tasksView: WorkflowListView

    private val viewModel by useCaseViewModels<TaskListViewModel>()
    override val presenter: EntityPresenter get() = viewModel.presenter

    /**
     * Only the title observer assigns this value, and every assignment pushes the new text through
     * updateTitle.
     */
    override var title: String? = null
        private set(value) {
            field = value
            updateTitle()
        }

    /**
     * The action is built anew on each read. Tapping it pushes the Profile window onto the
     * hierarchy when a hierarchy controller is found.
     */
    override val actionItem: ActionItem get() = requireContext().settingsAction {
        getHierarchyController()?.pushToHierachy(Entity.Profile.buildWindow(), true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tasksView = WorkflowListView(requireXContext())

        // The swipe container is the fragment's root view, which lets the refreshLayout getter
        // below cast view back to it.
        val refreshLayout = SwipeRefreshLayout(requireXContext())
        refreshLayout.setupAppearance()
        refreshLayout.setOnRefreshListener { viewModel.loadWorkflows(ListLoadMethod.RELOAD) }
        refreshLayout.addView(tasksView)
        return refreshLayout
    }

    /**
     * This works only while the fragment's view exists. Before onCreateView or after the view is
     * destroyed, the cast fails.
     */
    private val refreshLayout: SwipeRefreshLayout get() = view as SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not duplicated when it is recreated.
        viewModel.workflowList.observe(viewLifecycleOwner, { workflowItemPresentations ->
            tasksView.tasks = workflowItemPresentations
        })
        viewModel.workflowListTitle.observe(viewLifecycleOwner, { title ->
            this.title = title
        })
        viewModel.workflowListState.observe(viewLifecycleOwner, ::updateListState)

        // Requests are ignored unless the fragment is resumed, so a request while it is paused or
        // stopped starts no paging load.
        tasksView.needsSubloadTasksHandler = {
            if (isResumed) {
                viewModel.loadWorkflows(ListLoadMethod.SUBLOAD)
            }
        }
    }

    /**
     * Each time the window becomes visible, a LOAD request is sent.
     */
    override fun becomeVisible() {
        viewModel.loadWorkflows(ListLoadMethod.LOAD)
    }

    /**
     * The refresh spinner shows only for RELOADING and the list's subload indicator only for
     * SUBLOADING. Every other state clears both.
     */
    private fun updateListState(listDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(listDescription.deprecated)
        refreshLayout.isRefreshing = listDescription.state == ListState.RELOADING
        tasksView.isSubloading = listDescription.state == ListState.SUBLOADING
    }
}

/*
 * Shows the workflows of one union as a pull-to-refresh list, driven by FolderViewModel.
 * onCreateView builds a SwipeRefreshLayout that wraps a WorkflowListView. onViewCreated then binds
 * the view model's workflow list, list state and union title to that view. Three triggers start
 * loading: becoming visible asks for LOAD, pulling down asks for RELOAD, and reaching the list's
 * end asks for SUBLOAD, but only while the fragment is resumed.
 */
package idpoint.impl_window.window.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateTitle
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.window.task_list.workflow_list_view.WorkflowListView

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class FolderFragment : Fragment(), EntityWindow, VisibleElement, TitleOwner {

    internal val viewModel: FolderViewModel by entityUseCaseViewModels()
    override val presenter: EntityPresenter get() = viewModel.presenter
    override var title: String? = null
        /**
         * Each assignment pushes the new title to the host through updateTitle. The setter is
         * private, so only the observed union title changes it.
         */
        private set(value) {
            field = value
            updateTitle()
        }

    private lateinit var workflowsView: WorkflowListView

    /**
     * Usable only while the view exists. It casts the root view, which onCreateView always builds
     * as a SwipeRefreshLayout.
     */
    private val refreshLayout get() = view as SwipeRefreshLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be created here, before onViewCreated attaches observers and the subload handler to
        // it.
        workflowsView = WorkflowListView(requireXContext())
        return SwipeRefreshLayout(requireXContext()).apply {
            setupAppearance()
            setOnRefreshListener { viewModel.loadWorkflows(ListLoadMethod.RELOAD) }
            addView(workflowsView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        viewModel.workflowList.observe(viewLifecycleOwner) { workflowsView.tasks = it }
        viewModel.workflowListState.observe(viewLifecycleOwner) { updateListState(it) }
        viewModel.unionTitle.observe(viewLifecycleOwner) { title = it }
        // The isResumed check drops subload requests that arrive while the fragment is paused or
        // stopped.
        workflowsView.needsSubloadTasksHandler = {
            if (isResumed) viewModel.loadWorkflows(ListLoadMethod.SUBLOAD)
        }
    }

    override fun becomeVisible() {
        viewModel.loadWorkflows(ListLoadMethod.LOAD)
    }


    private fun updateListState(stateDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(stateDescription.deprecated)
        // RELOADING shows the pull spinner and SUBLOADING shows the list's own indicator. Any
        // other state clears both.
        refreshLayout.isRefreshing = (stateDescription.state == ListState.RELOADING)
        workflowsView.isSubloading = stateDescription.state == ListState.SUBLOADING
    }

    companion object {
        /**
         * Puts the union handle into the fragment arguments through bundleOfEntity, so it survives
         * when the framework recreates the fragment.
         */
        fun build(unionHandle: Int): FolderFragment {
            return FolderFragment().apply {
                arguments = bundleOfEntity(unionHandle)
            }
        }
    }

}

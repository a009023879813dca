/*
 * Shows the union list in a pull-to-refresh container and connects it to UnionListViewModel.
 * onCreateView wraps a new UnionListView in a SwipeRefreshLayout, and onViewCreated binds the view
 * model's list and listState LiveData to that view. Data is requested three ways: becomeVisible
 * asks for LOAD, a pull asks for RELOAD, and the list's end-of-list callback asks for SUBLOAD
 * while the fragment is resumed. The add action and navigation to the SECOND scene panel are both
 * cut off when forceEdoAuthorization() returns true. The title depends on the environment's user
 * interface mechanics.
 */
package idpoint.impl_window.window.union_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PanelIcon
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.fragment.add_document.presentAddDocumentWindow
import idpoint.impl_window.common.fragment.add_document.registerAddDocumentHandlers
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.settingsAction
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.scene.Panel
import idpoint.impl_window.common.root_fragment.scene.SceneNavigationDelegate
import idpoint.impl_window.common.root_fragment.scene.ScenePanel
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.window.union_list.union_list_view.UnionListView
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

/**
 * Фрагмент со списком документов.
 */
class UnionListFragment :

    Fragment(),

    EntityWindow,

    Panel,

    SceneNavigationDelegate,

    ActionOwner,

    TitleOwner,

    VisibleElement {

    companion object {

        fun build(): UnionListFragment = UnionListFragment()
    }

    /**
     * Opens the add-document window only when forceEdoAuthorization() returns false; a true result
     * ends the action with nothing presented.
     */
    override fun handleSceneAddAction() {
        if ((requireContext().applicationContext as PresentationContextHost)
                .presentationContext
                .kit
                .lifecycleCommand
                .forceEdoAuthorization()) {
            return
        }
        this.presentAddDocumentWindow()
    }

    override fun shouldNavigateToScenePanel(panel: ScenePanel): Boolean {
        // Only the SECOND panel is gated, so every other panel is always allowed.
        if (panel != ScenePanel.SECOND) {
            return true
        }
        // Navigation to SECOND is refused whenever forceEdoAuthorization() returns true, matching
        // the gate in handleSceneAddAction.
        if ((requireContext()
                .applicationContext as PresentationContextHost)
                .presentationContext
                .kit
                .lifecycleCommand
                .forceEdoAuthorization()) {
            return false
        }
        return true
    }

    private val viewModel: UnionListViewModel by useCaseViewModels()

    @Suppress("unused")
    override val presenter: EntityPresenter
        get() = viewModel.presenter

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var unionListView: UnionListView

    override val panelIcon: PanelIcon
        get() = PanelIcon.DOCUMENT

    override val actionItem: ActionItem
        get() = requireContext().settingsAction() {
            // The safe call means tapping settings does nothing when no hierarchy controller is
            // found; otherwise the Profile window is pushed with true.
            this.getHierarchyController()?.pushToHierachy(
                Entity.Profile.buildWindow(),
                true
            )
        }

    override val title: String
        get() {
            // EDO mechanics give "Документы"; any other value gives "Услуги", and either string is
            // passed through T.
            return T(if ((requireContext().applicationContext as PresentationContextHost)
                    .presentationContext
                    .kit
                    .environment
                    .userInterfaceMechanics == UserInterfaceMechanics.EDO) "Документы" else "Услуги")
        }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance in onCreate, before any view exists, so the handlers are
        // in place before presentAddDocumentWindow can be called.
        this.registerAddDocumentHandlers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A fresh list view is built on every view creation, so the list is refilled through the
        // list observer set in onViewCreated.
        unionListView = UnionListView(this.requireXContext())

        // Pull to refresh
        val swipeRefreshLayout = SwipeRefreshLayout(this.requireXContext()).apply {
            this.setupAppearance()

            setOnRefreshListener {
                // A pull always asks for RELOAD; the spinner is then driven by listState rather
                // than cleared here.
                viewModel.loadUnions(ListLoadMethod.RELOAD)
            }

            addView(unionListView)
        }

        return swipeRefreshLayout
    }

    /**
     * Valid only while the view exists, because view is the SwipeRefreshLayout returned by
     * onCreateView; outside that window the cast throws.
     */
    private val refreshLayout: SwipeRefreshLayout
        get() = view as SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view never gets a stale unionListView callback.
        viewModel.list.observe(viewLifecycleOwner) {
            unionListView.unions = it
        }
        viewModel.listState.observe(viewLifecycleOwner) {
            updateListState(it)
        }

        // Load the next page only while the fragment is resumed
        unionListView.needsSubloadUnionsHandler = {
            if (isResumed) {
                viewModel.loadUnions(ListLoadMethod.SUBLOAD)
            }
        }
    }

    override fun becomeVisible() {
        // Each time the element becomes visible a LOAD is requested, not only the first time.
        viewModel.loadUnions(ListLoadMethod.LOAD)
    }

    // endregion

    private fun updateListState(stateDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(stateDescription.deprecated)
        // Example: RELOADING shows the pull spinner and hides the subloading indicator; SUBLOADING
        // does the reverse; any other state clears both.
        refreshLayout.isRefreshing = stateDescription.state == ListState.RELOADING
        unionListView.isSubloading = stateDescription.state == ListState.SUBLOADING
    }

}

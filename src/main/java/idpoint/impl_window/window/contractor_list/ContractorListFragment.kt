/*
 * Shows the contractor list panel. The view model's contractor list, list state and search keyword
 * LiveData each drive one view update, and each of those updates recomputes whether the blank
 * placeholder shows. User input goes the other way: pull-to-refresh reloads, scrolling near the
 * end loads the next page while the fragment is resumed, and typed keywords go to the view model.
 * Every time the panel becomes visible it starts a LOAD. The add action opens the add-document
 * window unless forced EDO authorization takes over, and the panel action pushes a contractor
 * search window onto the hierarchy.
 */
package idpoint.impl_window.window.contractor_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PanelIcon
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.fragment.add_document.presentAddDocumentWindow
import idpoint.impl_window.common.fragment.add_document.registerAddDocumentHandlers
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.inviteAction
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.scene.Panel
import idpoint.impl_window.common.widget.setIsDeprecated
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class ContractorListFragment : Fragment(), EntityWindow, Panel, ActionOwner, TitleOwner, VisibleElement {
    override var title: String = T("Контрагенты")

    override val panelIcon
        get() = PanelIcon.PARTNER

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    private val viewModel by useCaseViewModels<ContractorListViewModel>()

    override fun handleSceneAddAction() {
        val kit = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit
        // When forceEdoAuthorization returns true, the add-document window is not presented.
        if (kit.lifecycleCommand.forceEdoAuthorization()) return
        presentAddDocumentWindow()
    }

    /**
     * A new ActionItem is built on each read, so the getter needs the fragment to be attached to a
     * context.
     */
    override val actionItem: ActionItem get() {
        return requireContext().inviteAction() {
            getHierarchyController()?.pushToHierachy(Entity.ContractorsSearching.buildWindow(), true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance in onCreate, not once per view.
        registerAddDocumentHandlers()
    }

    /**
     * The cast relies on the view being the layout built in onCreateView. It throws if read while
     * the view is null.
     */
    private val contractorsView
        get() = (view as ContractorListFragmentLayout).contractorsView

    private val refreshLayout
        get() = (view as ContractorListFragmentLayout).refreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ContractorListFragmentLayout(requireXContext()).apply {
            blankDescription = T("Чтобы найти организацию и добавить ее в список контрагентов, воспользуйтесь поиском. Выполните поиск по названию, ИНН или КПП.")
            isSearchAvailable = true
            searchKeywordHint = T("Название, ИНН, КПП")
            refreshLayout.setOnRefreshListener {
                viewModel.loadContractors(ListLoadMethod.RELOAD)
            }
        }
    }

    // Set while the keyword comes from the search field, so the observer does not write it back
    private var selfChangeKeyword = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // They are registered again with each new view.
        viewModel.contractors.observe(viewLifecycleOwner) { updateContractors(it) }
        viewModel.contractorListState.observe(viewLifecycleOwner) { updateListState(it) }
        viewModel.contractorsKeyword.observe(viewLifecycleOwner) { updateKeyword(it) }

        // Paging is requested only while resumed, so a paused fragment does not load more pages.
        contractorsView.needsSubloadContractorsHandler = {
            if (isResumed)
                viewModel.loadContractors(ListLoadMethod.SUBLOAD)
        }

        (view as ContractorListFragmentLayout).searchKeywordHandler = {
            selfChangeKeyword = true
            viewModel.updateContractorsKeyword(it)
            selfChangeKeyword = false
        }
    }

    /**
     * A LOAD runs on every visibility change, not only the first.
     */
    override fun becomeVisible() {
        viewModel.loadContractors(ListLoadMethod.LOAD)
    }

    private fun updateContractors(contractors: List<ContractorListItemPresentation>?) {
        // The warning appears only for a non-null empty list with a non-empty keyword. An empty
        // list with keyword "abc" shows it. A null list or an empty keyword gives no warning.
        val warning = if(contractors?.isEmpty() == true && !viewModel.contractorsKeyword.value.isNullOrEmpty()) {
            T("Контрагенты по вашему запросу отсутствуют. Попробуйте изменить ключевое слово.")
        } else null

        contractorsView.updateContractors(contractors, warning)

        updateBlank()
    }

    private fun updateKeyword(keyword: String) {
        // Skips the keyword the search field just sent, so the field's text and cursor are not
        // reset while typing.
        if (selfChangeKeyword)
            return

        (requireView() as ContractorListFragmentLayout).searchKeyword = keyword

        updateBlank()
    }

    private fun updateListState(stateDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(stateDescription.deprecated)
        // The spinner follows RELOADING only. SUBLOADING is shown by the list itself.
        refreshLayout.isRefreshing = (stateDescription.state == ListState.RELOADING)

        contractorsView.isSubloading = (stateDescription.state == ListState.SUBLOADING)

        updateBlank()
    }

    /**
     * The blank shows only when there are no contractors, the keyword is empty and no subload is
     * running. An empty result for keyword "x" shows the list warning instead of the blank.
     */
    private fun updateBlank() {
        val contractorsEmpty = viewModel.contractors.value.isNullOrEmpty()
        val keywordEmpty = viewModel.contractorsKeyword.value.isNullOrEmpty()
        (view as ContractorListFragmentLayout).isBlankEnabled = (
            contractorsEmpty && keywordEmpty &&
                    !contractorsView.isSubloading
        )
    }

    companion object {
        /**
         * Factory that creates a fresh fragment with no arguments.
         */
        fun build() = ContractorListFragment()
    }

}

/*
 * Shows a contractor search screen: the user types a keyword into the search action, results
 * appear in a ContractorListView, and pull-to-refresh and scrolling trigger reloads and paged
 * loads. Data flows from three view model LiveData streams (contractors, list state, keyword) into
 * the update methods, while search input flows back through updateContractorsKeyword. The
 * selfChangeKeyword flag breaks the loop between the search field and the keyword observer. When
 * no contractors are found, a link opens the invitation window, and its result clears the keyword
 * and pops this window.
 */
package idpoint.impl_window.window.contractor_search_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.window.contractor_invitation.ContractorInvitationFragment
import idpoint.impl_window.window.contractor_list.ContractorListFragmentLayout
import idpoint.impl_window.window.contractor_list.contractor_list_view.ContractorListView
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement
import iit.trustx.helper.toHypertext

class ContractorSearchListFragment :
    Fragment(),
    EntityWindow,
    ActionOwner,
    TitleOwner,
    VisibleElement {

    /**
     * Set in onCreate and replaced in updateKeyword, which then calls updateAction so the new item
     * is picked up.
     */
    override lateinit var actionItem: ActionItem

    private val viewModel: ContractorSearchListViewModel by useCaseViewModels()
    /**
     * Casts the current view on each access, so it works only while the fragment's view exists and
     * throws otherwise.
     */
    private val contractorsView: ContractorListView get() = (view as ContractorListFragmentLayout).contractorsView
    private val refreshLayout: SwipeRefreshLayout get() = (view as ContractorListFragmentLayout).refreshLayout

    // Set while the keyword change comes from the search field itself, so updateKeyword ignores the echo.
    private var selfChangeKeyword: Boolean = false

    override val presenter: EntityPresenter get() = viewModel.presenter

    override var title: String = T("Приглашение")

    /**
     * Each time the window becomes visible it requests a LOAD, not a RELOAD or SUBLOAD.
     */
    override fun becomeVisible() {
        viewModel.loadContractors(ListLoadMethod.LOAD)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null keyword is sent as "". Refresh is enabled only for a non-empty keyword, so
        // clearing the field to "" disables pull-to-refresh.
        actionItem = ActionItem.Search(T("Название, ИНН, КПП")) { keyword ->
            selfChangeKeyword = true
            viewModel.updateContractorsKeyword(keyword ?: "")
            selfChangeKeyword = false
            refreshLayout.isEnabled = !(keyword.isNullOrEmpty())
        }

        // Uses the same key that handleContractorInvitation passes to the invitation window. The
        // keyword is cleared before the pop.
        setFragmentResultListener(getContractorInvitationResultKey()) { _, _ ->
            viewModel.updateContractorsKeyword("")
            getHierarchyController()?.popHierarchy(this, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ContractorListFragmentLayout(requireXContext())

        view.blankDescription = T(
            "Чтобы найти организацию и добавить ее в список контрагентов, воспользуйтесь поиском. Выполните поиск по названию, ИНН или КПП."
        )

        // The refreshing spinner is switched off by updateListState once the state leaves
        // RELOADING.
        view.refreshLayout.setOnRefreshListener {
            viewModel.loadContractors(ListLoadMethod.RELOAD)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.contractors.observe(viewLifecycleOwner, ::updateContractors)
        viewModel.contractorListState.observe(viewLifecycleOwner, ::updateListState)
        viewModel.contractorsKeyword.observe(viewLifecycleOwner, ::updateKeyword)

        // Returns true only for the invitation link, which appears only in the empty-result
        // annotation.
        contractorsView.annotationLinkHandler = { link ->
            when (link) {
                "contractor_invitation" -> {
                    handleContractorInvitation()
                    true
                }
                else -> false
            }
        }

        contractorsView.needsSubloadContractorsHandler = setNeedsSubloadContractorsHandler@{
            // Page requests arriving while the fragment is not resumed are dropped.
            if (!isResumed) return@setNeedsSubloadContractorsHandler

            viewModel.loadContractors(ListLoadMethod.SUBLOAD)
        }
    }

    private fun updateContractors(contractors: List<ContractorListItemPresentation>?) {
        // A null list gives no annotation, an empty list offers the invitation link, and a
        // non-empty list shows a support contact.
        val annotation = if (contractors == null) {
            null
        } else if (contractors.isEmpty()) {
            T(
                "Контрагенты не найдены, попробуйте изменить строку для поиска или <a href=\"contractor_invitation\">пригласите нового контрагента</a>"
            ).toHypertext()
        } else {
            T(
                "Если вы не нашли нужного контрагента, обратитесь на <a href=\"mailto:support@helpdesk.example\">support@helpdesk.example</a>"
            ).toHypertext()
        }

        contractorsView.updateContractors(contractors, annotation)
        updateBlank(contractors)
    }

    private fun updateListState(stateDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(stateDescription.deprecated)
        refreshLayout.isRefreshing = stateDescription.state == ListState.RELOADING
        contractorsView.isSubloading = stateDescription.state == ListState.SUBLOADING
        // The blank state depends on isSubloading, so it is recomputed after that flag changes.
        updateBlank(viewModel.contractors.value)
    }

    /**
     * The blank hint shows only when there is no list at all and no subload is running. An empty
     * list is not blank, so its "not found" annotation stays visible.
     */
    private fun updateBlank(contractors: List<ContractorListItemPresentation>?) {
        (view as ContractorListFragmentLayout).isBlankEnabled = contractors == null && !contractorsView.isSubloading
    }

    private fun updateKeyword(keyword: String) {
        // The change came from this fragment's own search callback, so the field already shows
        // this keyword.
        if (selfChangeKeyword) return

        // Rebuilt with the keyword as its initial value so the field reflects changes made
        // elsewhere, for example the "" set after an invitation.
        actionItem = ActionItem.Search(T("Название, ИНН, КПП"), keyword) { keyword ->
            selfChangeKeyword = true
            viewModel.updateContractorsKeyword(keyword ?: "")
            selfChangeKeyword = false
            refreshLayout.isEnabled = !(keyword.isNullOrEmpty())
        }
        refreshLayout.isEnabled = keyword.isNotEmpty()
        updateAction()
    }

    private fun handleContractorInvitation() {
        val fragment = ContractorInvitationFragment.build(getContractorInvitationResultKey())
        // The invitation window receives the result key that the listener in onCreate waits on.
        getHierarchyController()?.pushToHierachy(fragment, true)
    }

    private fun getContractorInvitationResultKey(): String {
        return resultRequestKey("CONTRACTOR_INVITATION_RESULT")
    }

    companion object {
        /**
         * Takes no arguments, since all state comes from the view model.
         */
        fun build() = ContractorSearchListFragment()
    }
}

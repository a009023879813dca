/*
 * Shows a searchable, pull-to-refresh list of contractors in picker mode and posts the one the
 * user taps as a fragment result under the request key given to build. The view model's two
 * LiveData streams drive the list contents and its loading indicators. Pull-to-refresh, reaching
 * the list end and becoming visible each ask the view model for a different kind of load. Callers
 * read the chosen contractor back with the Bundle.contractor extension.
 */
package idpoint.impl_window.window.contractor_picker

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.window.contractor_list.ContractorListFragmentLayout
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class ContractorPickerFragment : Fragment(), ActionOwner, TitleOwner, VisibleElement {

	private val viewModel: ContractorPickerViewModel by useCaseViewModels()

	/**
	 * The cast only works between onCreateView and onDestroyView, because view is null outside
	 * that window.
	 */
	private val contractorsView
		get() = (view as ContractorListFragmentLayout).contractorsView

	private val refreshLayout
		get() = (view as ContractorListFragmentLayout).refreshLayout

	override var title: String = T("Выберите контрагента")

	override lateinit var actionItem: ActionItem

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		actionItem = ActionItem.Search(
			T("Название, ИНН, КПП"),
			viewModel.keyword
		) {
			// An empty search text is stored as null, so clearing the field counts as having no
			// keyword at all.
			viewModel.keyword = it?.takeIf { it.isNotEmpty() }
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	) = ContractorListFragmentLayout(requireXContext()).apply {
		contractorsView.isPickerMode = true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.contractors.observe(viewLifecycleOwner, ::updateContractors)
		viewModel.contractorListState.observe(viewLifecycleOwner, ::updateListState)

		refreshLayout.setOnRefreshListener {
			viewModel.loadContractors(ListLoadMethod.RELOAD)
		}

		// Requests to load more are dropped unless the fragment is resumed, so a hidden or paused
		// list does not page in more data.
		contractorsView.needsSubloadContractorsHandler = {
			if (isResumed) viewModel.loadContractors(ListLoadMethod.SUBLOAD)
		}

		contractorsView.selectEntityHandler = setSelectEntityHandler@{
			// If the view model cannot resolve the tapped entity, no result is posted.
			val contractor = viewModel.getContractor(it) ?: return@setSelectEntityHandler
			val requestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
			setFragmentResult(requestKey, bundleOf(CONTRACTOR_KEY to contractor))
		}
	}

	override fun becomeVisible() {
		// A plain LOAD runs each time the screen becomes visible, while RELOAD is kept for
		// pull-to-refresh.
		viewModel.loadContractors(ListLoadMethod.LOAD)
	}

	private fun updateContractors(contractors: List<ContractorListItemPresentation>) {
		contractorsView.updateContractors(contractors)
	}

	private fun updateListState(stateDescription: ListStateDescription) {
		refreshLayout.setIsDeprecated(stateDescription.deprecated)
		// The refresh spinner tracks RELOADING only, and paging progress is shown separately
		// through isSubloading.
		refreshLayout.isRefreshing = stateDescription.state == ListState.RELOADING
		contractorsView.isSubloading = stateDescription.state == ListState.SUBLOADING
	}

	companion object {

		private const val CONTRACTOR_KEY = "CONTRACTOR"

		/**
		 * On API 33 and later the typed getParcelable is used; earlier versions use the deprecated
		 * call with a safe cast. Both give null when the key is missing.
		 */
		@Suppress("DEPRECATION")
		val Bundle.contractor: EdoContractorWithMainInfo?
			get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
				getParcelable<Parcelable>(CONTRACTOR_KEY) as? EdoContractorWithMainInfo
			else
				getParcelable(CONTRACTOR_KEY, EdoContractorWithMainInfo::class.java)

		/**
		 * The request key goes into the arguments so it is still there after the fragment is
		 * recreated.
		 */
		fun build(resultRequestKey: String) = ContractorPickerFragment().apply {
			arguments = bundleWithResultRequestKey(resultRequestKey)
		}
	}
}

/*
 * Shows a list of passport services in a RecyclerView, driven by the screen state of
 * PassportListViewModel. When the view is created, it listens for a web view close result and
 * re-initialises the view model from the fragment arguments. setUpViews wires the toolbar back
 * action and the adapter. observeViewModel switches between the shimmer, list and error views
 * according to the state, and sets the toolbar title. The error panel's retry button calls
 * loadData.
 */
package ru.ixberix.migrant.feature.services.ui.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.feature.services.databinding.FragmentPassportListBinding
import ru.ixberix.migrant.feature.services.ui.adapter.ServiceListAdapter
import ru.ixberix.migrant.feature.services.ui.viewModel.PassportListViewModel
import ru.ixberix.migrant.core.common.uiConfigs.ScrollToTop
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.holders.DataStateHolder

@AndroidEntryPoint
class PassportListFragment :
    Hilt_PassportListFragment<FragmentPassportListBinding, PassportListViewModel>(FragmentPassportListBinding::inflate),
    ScrollToTop  {

    @Inject lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override val viewModel: PassportListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed. A result without "result_title" passes an empty string to
        // tapReportWebViewClose.
        parentFragmentManager.setFragmentResultListener(
            "WEBVIEW_CLOSE_REQUEST",
            viewLifecycleOwner
        ) { _, bundle ->
            val categoryId = bundle.getString("result_title") ?: ""
            viewModel.tapReportWebViewClose(categoryId)
        }
        // Without arguments, an empty Bundle is passed, so reInitial never receives null.
        viewModel.reInitial(arguments ?: Bundle(), localizedStrings)
    }

    /**
     * Built with the fragment instead of the view, so the same adapter is reused across view
     * recreation. Item clicks go to onServiceClicked.
     */
    private val servicesAdapter = ServiceListAdapter().apply {
        setOnItemClickListener { data -> viewModel.onServiceClicked(data) }
    }

    override fun setUpViews() {
        super.setUpViews()

        withViewBinding {
            fplToolbar.setNavigationOnClickListener { viewModel.moveBack() }
            fplRvServices.setupAdapter(servicesAdapter)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            viewModel.stateScreen.bindData {
                (it as? DataStateHolder.DATA)?.run { servicesAdapter.setupItems(data) }

                // LOADING, DATA and ERROR each show exactly one of shimmer, list or error panel.
                // Any other state hides all three.
                val isData = it is DataStateHolder.DATA
                fplNsvShimmers.isVisible = it is DataStateHolder.LOADING
                fplRvServices.isVisible = isData
                fclVError.root.isVisible = it is DataStateHolder.ERROR
                (it as? DataStateHolder.ERROR)?.run { error.let { showError() } }
            }

            // filterNotNull skips null titles, so the toolbar keeps its current title until a
            // non-null one arrives.
            viewModel.categoryTitle.filterNotNull().bindData { fplToolbar.title = it }
        }
    }

    override fun scrollToTop() {
        withViewBinding { fplRvServices.scrollToPosition(0) }
    }
    /**
     * If localizedStrings is null, the error texts are set to null.
     */
    private fun showError() {
        withViewBinding {
            fplNsvShimmers.isVisible = false
            fplRvServices.isVisible = false
            fclVError.apply {
                root.isVisible = true
                veukTvTitle.text = localizedStrings?.get("data_loading_failed")
                veukTvDescription.text = localizedStrings?.get("check_internet_or_later")
                veukBtnRepeat.text = localizedStrings?.get("update")
                veukBtnRepeat.setOnClickListener {
                    viewModel.loadData()
                }
            }
        }
    }

}

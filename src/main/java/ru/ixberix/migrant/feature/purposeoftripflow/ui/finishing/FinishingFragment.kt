/*
 * Shows the trip data as a sorted list of title/value rows that the user can edit, plus a children
 * card and a confirm button. While the view is started, the fragment collects two view-model
 * flows: one for the app bar and one for the screen state. The screen state either shows a loading
 * button, fills the list and cards, or swaps the content for an error widget in a child container.
 * When localization arrives, the titles of rows already in the list are rebuilt. Back presses and
 * error-widget callbacks are passed on to the view model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentFinishingBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.adapter.FinishingItemsAdapter
import ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.adapter.FinishingListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.obvera.uikit.R as UiKitR
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
internal class FinishingFragment : Hilt_FinishingFragment<
    FragmentFinishingBinding,
    FinishingViewModel
    >(FragmentFinishingBinding::inflate), Refreshable {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override val viewModel: FinishingViewModel by viewModels()

    // The adapter is a fragment field, so it outlives each view and is attached again in
    // bindViews; a row click hands that row to clickEdit.
    val adapter = FinishingItemsAdapter { item ->
        viewModel.clickEdit(item)
    }

    override val uiMessagesScreenId: String = ScreenKey.ElapResult.key
    // UI messages for this screen are anchored to the continue button.
    override val uiMessagesViewAnchorInfo = UiMessagesViewAnchorInfo(
        R.id.btnContinue
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so system back reaches cancelChanges
        // only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.cancelChanges()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the view model is re-initialised with the fragment
        // arguments, or with an empty bundle when there are none.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        viewModel.updateAppBarTitle(localizedStrings["trip_data"])
        tvDescription.setText(localizedStrings["check_trip_data"])
        btnContinue.text = localizedStrings["confirm_data"]

        tvAddChild.setText(localizedStrings["add_child"])
        tvChildrensTitle.setText(localizedStrings["children_data"])

        updateAdapterItems(localizedStrings)
    }

    private fun updateAdapterItems(localizedStrings: LocalizedStrings) {
        // Runs only when rows already exist; it rebuilds just each title from the row's id key and
        // keeps the value and id as they were.
        if (adapter.items.isNotEmpty()) {
            adapter.setupItems(
                items = adapter.items.map { item ->
                    FinishingListItem(
                        title = localizedStrings.get(ElapItem.entries.first { it == item.id }.toTitleKey()),
                        value = item.value,
                        id = item.id
                    )
                }.toList()
            )
        }
    }

    override fun FragmentFinishingBinding.bindViews() {
        // The completion indicator is set to full.
        fmcqLpiCompletion.setProgress(100)
        fmcqLpiCompletion.setProgressAnimationOnScroll(
            scrollContainer = scrollContainer,
            progressMaxAnimHeigthDP = 20,
            progressMaxMarginDP = 28
        )

        rvItems.setupAdapter(adapter)
        rvItems.addItemDecoration(MarginItemDecorator(resources.getDimensionPixelSize(UiKitR.dimen.padding24), resources.getDimensionPixelSize(UiKitR.dimen.padding24)))

        val topAppBarState = viewModel.topAppBarState
        val appBarOwner = viewLifecycleOwner
        // repeatOnLifecycle restarts this collection on each start and cancels it on stop, so the
        // view is touched only while visible.
        appBarOwner.lifecycleScope.launch {
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    fwcAppbar.appbar {
                        // The app bar is rebuilt for each emission with handlers for language and
                        // back; processData also sets a back handler on the same app bar when a
                        // tripId is present.
                        this.state { appBarState }

                        langClick {
                            viewModel.toLanguageSelection()
                        }

                        appbarBackClick {
                            viewModel.goBack()
                        }
                    }
                }
            }
        }

        val uiStateFlow = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { uiState ->
                    when (uiState) {
                        // Nothing is drawn for the initial state.
                        FinishingFragmentUIState.Initial -> {  }
                        FinishingFragmentUIState.Loading -> showLoading()
                        is FinishingFragmentUIState.Data -> processData(uiState)
                        is FinishingFragmentUIState.ServerFailure -> showError(uiState.isToMain)
                    }
                }
            }
        }

    }

    private fun showLoading() = withViewBinding {
        // The button stays enabled and shows progress, but its listener is cleared, so taps do
        // nothing while loading.
        btnContinue.setEnabled(true)
        btnContinue.isLoading = true
        btnContinue.setOnClickListener(null)
    }

    private fun processData(uiState: FinishingFragmentUIState.Data) = withViewBinding {
        fwcAppbar.appbar {
            // With a tripId, back from the app bar cancels changes; without one, the back button
            // is hidden but still takes up space.
            if (uiState.tripId != null) {
                appbarBackClick {
                    viewModel.cancelChanges()
                }
            } else {
                backButtonVisibility { View.INVISIBLE }
            }
        }

        // Confirming is possible only when the view model reports changed data.
        btnContinue.setEnabled(uiState.dataChanged)
        btnContinue.isLoading = false
        btnContinue.setOnClickListener {
            viewModel.save()
        }

        val items = uiState.elapItems.map { (item, value) ->
            FinishingListItem(
                title = localizedStrings?.get(item.toTitleKey()) ?: "",
                value = when (item) {
                    ElapItem.InDate -> {
                        if (uiState.isExpressEntry) {
                            // An express-entry trip gets a localized suffix on the entry date, for
                            // example "01.05" becomes "01.05 (…)".
                            String.format("%s (%s)", value, localizedStrings?.get("express_entry"))
                        } else value
                    }
                    ElapItem.ExpressEntry ->  {
                        // For the express entry row, the stored value is turned into a reason type
                        // and then into the key of the localized text.
                        localizedStrings?.get(getExpressEntryTitleKey(value = value)) ?: ""
                    }
                    else -> value
                },
                id = item
            )
        }.sortedBy { it.id.toOrder() }

        adapter.setupItems(items)


        /*----------ЭЛАП---------*/
        if (uiState.tripId != null) {
            // The progress indicator is hidden when a tripId is set and shown otherwise; the same
            // choice is made again on each data emission.
            fmcqLpiCompletion.visibility = View.GONE
        } else fmcqLpiCompletion.visibility = View.VISIBLE
        /*----------ЭЛАП---------*/

        if (uiState.childrens.isEmpty()) {
            cvAddChild.visibility = View.VISIBLE
            cvAddChild.setOnClickListener {
                viewModel.addChild()
            }
            cvChildrens.visibility = View.GONE
        } else {
            cvAddChild.visibility = View.GONE
            cvChildrens.visibility = View.VISIBLE
            tvChildNames.text = uiState.childrens.joinToString(", ")
            cvChildrens.setOnClickListener {
                viewModel.toChildList()
            }
        }
    }

    private fun getExpressEntryTitleKey(value: String) =
        when (value.toExpressEntryType()) {
            ExpressEntryType.RelationDeath -> "relative_death"
            ExpressEntryType.Disease -> "desease"
            ExpressEntryType.Therapy -> "therapy"
        }


    //Метод используется для отображения ошибки сервера
    private fun showError(isToMain: Boolean) = withViewBinding {
        // The indicator, app bar and content are hidden so that only the error widget container is
        // visible.
        fmcqLpiCompletion.visibility = View.GONE
        fwcAppbar.visibility = View.GONE
        scrollContainer.visibility = View.GONE
        fhlFcvErrorWidget.visibility = View.VISIBLE
        // replace drops any widget already in the container, so repeated failures leave one
        // widget.
        childFragmentManager.beginTransaction()
            .replace(
                fhlFcvErrorWidget.id,
                ErrorUpdateWidgetFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("show_Back_arrow", false)
                        putBoolean("show_Back_cross", true)
                        putBoolean("close_error_fragment", false)
                        // The widget shows a close cross instead of a back arrow, and shows the
                        // to-main button only when the state asks for it.
                        putBoolean("show_to_main_button", isToMain)
                    }
                },
            )
            .commit()
    }

    // These are sort keys only; the gaps between them do not change the order.
    private fun ElapItem.toOrder(): Int = when (this) {
        ElapItem.Purpose -> 10
        ElapItem.InDate -> 20
        ElapItem.OutDate -> 30
        ElapItem.Regions -> 40
        ElapItem.Country -> 50
        ElapItem.BirthCountry -> 60
        ElapItem.ExpressEntry -> 70

        ElapItem.DeferredId -> 100
    }

    private fun ElapItem.toTitleKey(): String = when (this) {
        ElapItem.InDate -> "entry_date"
        ElapItem.ExpressEntry -> "express_entry_reason"
        ElapItem.Purpose -> "entry_purpose"
        ElapItem.OutDate -> "exit_date"
        ElapItem.Regions -> "regions_to_visit"
        ElapItem.Country -> "departure_country"
        ElapItem.BirthCountry -> "birth_Country_place"
        // DeferredId has no title key, so its lookup uses an empty key.
        ElapItem.DeferredId -> ""
    }

    override fun onRefresh(isSwipeRefresh: Boolean?) = withViewBinding {
        // Restores the views hidden by showError; the progress indicator is left for the next data
        // state to set.
        fwcAppbar.visibility = View.VISIBLE
        scrollContainer.visibility = View.VISIBLE
        fhlFcvErrorWidget.visibility = View.GONE
        viewModel.flowForRefresh()
    }

    override fun toCustomClose() {
        // Close from the error widget goes to the main screen.
        viewModel.toMain()
    }

    override fun onBackClick() {
        // Back from the error widget is reported to the view model.
        viewModel.tapOnErrorBackClick()
    }

    override fun metricForSystemBack() {
        // System back is reported as an error back tap only while the current state is a server
        // failure.
        if (viewModel.uiState.value is FinishingFragmentUIState.ServerFailure)
            viewModel.tapOnErrorBackClick()
    }
}

/*
 * Shows a child's personal and document details for a trip as three read-only lists, with a
 * localized app bar on top. Once the view exists, the view model is reinitialized from the
 * fragment arguments. After that, two flows drive the screen while the view is at least STARTED:
 * the app bar state rebuilds the app bar, and each Data state is turned into list rows. Child
 * items fill the personal list, and document items are split so nationality and birth place go to
 * a second document list. Private enum helpers supply row order and the localization keys for
 * titles and values.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender
import ru.ixberix.migrant.feature.elapdata.domain.models.toGender
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentTripChildInfoBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.adapter.TripChildInfoAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.adapter.TripChildInfoItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.obvera.uikit.R
import javax.inject.Inject

/**
 * The binding is inflated through the passed inflate reference, while the view model and
 * localization provider reach the base class through the overrides below.
 */
@AndroidEntryPoint
class TripChildInfoFragment : Hilt_TripChildInfoFragment<FragmentTripChildInfoBinding, TripChildInfoViewModel>(
    FragmentTripChildInfoBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * The view model is scoped to this fragment by viewModels(), and the override hands that
     * instance to the base class.
     */
    private val viewModelDelegate: TripChildInfoViewModel by viewModels()
    override val viewModel: TripChildInfoViewModel
        get() = viewModelDelegate

    /**
     * These adapters are created once with the fragment object and are attached to the recycler
     * views in initAdapters.
     */
    private val childAdapter = TripChildInfoAdapter()
    private val docAdapterPart1 = TripChildInfoAdapter()
    private val docAdapterPart2 = TripChildInfoAdapter()

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            tvPersonalInfoTitle.text = localizedStrings.get("personal_data")
        }
    }

    override fun FragmentTripChildInfoBinding.bindViews() {
        fmcqLpiCompletion.setProgress(100)
        initAdapters()
        val topAppBarState = viewModel.topAppBarState
        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED, so the app
            // bar is rebuilt from the flow's current value when the screen becomes visible again.
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    fwcAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        // Back goes up the navigation graph rather than finishing the activity.
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }
        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        is TripChildInfoUIState.Data -> processData(state)
                        // The Initial state leaves the lists untouched until data arrives.
                        TripChildInfoUIState.Initial -> Unit
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the app bar title, the document section title and all three lists from one Data
     * state, replacing whatever the adapters held before.
     */
    fun processData(uiState: TripChildInfoUIState.Data) {
        withViewBinding {
            fwcAppbar.appbar {
                title {
                    // A missing Name entry gives an empty title instead of null.
                    uiState.childItems[ChildInfoItemType.Name] ?: ""
                }
            }

            // If localized strings are not available yet, the safe call passes null as the section
            // title.
            tvDocInfoTitle.text = localizedStrings?.get(uiState.docType.toKey())

            // Rows follow toOrder, not map order. The gender value is a raw string and is swapped
            // for its localized label, so a value that toGender maps to Female shows the string
            // stored under "female".
            childAdapter.setupItems(uiState.childItems.entries.sortedBy { it.key.toOrder() }.map {
                TripChildInfoItem(
                    title = localizedStrings?.get(it.key.toStringKey()) ?: "",
                    value =
                        if (it.key == ChildInfoItemType.Gender)
                            localizedStrings?.get(it.value.toGenderKey()) ?: ""
                        else it.value
                )
            })
            // Nationality and birth place are shown in a separate list below the other document fields
            docAdapterPart1.setupItems(uiState.docItems.entries.sortedBy { it.key.toOrder() }.mapNotNull {
                // Part 1 keeps every document field except nationality and birth place, for
                // example Serial, Number and IssuedDate at orders 60, 70 and 80.
                if (it.key == ChildInfoItemType.Nationality || it.key == ChildInfoItemType.BirthPlace) null
                else TripChildInfoItem(
                    title = localizedStrings?.get(it.key.toStringKey()) ?: "",
                    value = it.value
                )
            })
            // Part 2 uses the inverse filter, so each document entry lands in exactly one of the
            // two lists. When both are present, nationality (110) is shown above birth place
            // (120).
            docAdapterPart2.setupItems(uiState.docItems.entries.sortedBy { it.key.toOrder() }.mapNotNull {
                if (it.key == ChildInfoItemType.Nationality || it.key == ChildInfoItemType.BirthPlace) TripChildInfoItem(
                    title = localizedStrings?.get(it.key.toStringKey()) ?: "",
                    value = it.value
                )
                else null
            })
        }
    }

    private fun initAdapters() {
        withViewBinding {
            // Each list gets a MarginItemDecorator built from padding24 for both arguments, and a
            // new decorator is added every time initAdapters runs.
            rvPersonalInfo.addItemDecoration(MarginItemDecorator(requireContext().resources.getDimensionPixelSize(R.dimen.padding24), requireContext().resources.getDimensionPixelSize(R.dimen.padding24)))
            rvPersonalInfo.adapter = childAdapter
            rvDocInfoPart1.addItemDecoration(MarginItemDecorator(requireContext().resources.getDimensionPixelSize(R.dimen.padding24), requireContext().resources.getDimensionPixelSize(R.dimen.padding24)))
            rvDocInfoPart1.adapter = docAdapterPart1
            rvDocInfoPart2.addItemDecoration(MarginItemDecorator(requireContext().resources.getDimensionPixelSize(R.dimen.padding24), requireContext().resources.getDimensionPixelSize(R.dimen.padding24)))
            rvDocInfoPart2.adapter = docAdapterPart2
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty Bundle, so reInit always receives a non-null
        // bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    /**
     * Sort keys are spaced by ten, and lower values are listed first, so Surname (10) comes before
     * Name (20) and BirthPlace (120) is last.
     */
    private fun ChildInfoItemType.toOrder(): Int = when (this) {
        ChildInfoItemType.Surname -> 10
        ChildInfoItemType.Name -> 20
        ChildInfoItemType.Patronomic -> 30
        ChildInfoItemType.BirthDay -> 40
        ChildInfoItemType.Gender -> 50
        ChildInfoItemType.Serial -> 60
        ChildInfoItemType.Number -> 70
        ChildInfoItemType.IssuedDate -> 80
        ChildInfoItemType.ValidUntilDate -> 90
        ChildInfoItemType.IssuedBy -> 100
        ChildInfoItemType.Nationality -> 110
        ChildInfoItemType.BirthPlace -> 120
    }

    /**
     * Localization keys for row titles, looked up through localizedStrings in processData. An
     * unresolved lookup leaves the title empty.
     */
    private fun ChildInfoItemType.toStringKey(): String = when (this) {
        ChildInfoItemType.Surname -> "last_name"
        ChildInfoItemType.Name -> "first_name"
        ChildInfoItemType.Patronomic -> "middle_name"
        ChildInfoItemType.BirthDay -> "birthday_title"
        ChildInfoItemType.Gender -> "gender"
        ChildInfoItemType.Serial -> "series"
        ChildInfoItemType.Number -> "number"
        ChildInfoItemType.IssuedDate -> "issue_date"
        ChildInfoItemType.ValidUntilDate -> "valid_until"
        ChildInfoItemType.IssuedBy -> "issued_by"
        ChildInfoItemType.Nationality -> "specify_citizenship"
        ChildInfoItemType.BirthPlace -> "birth_place"
    }

    /**
     * Maps the raw gender string through toGender to a localization key, and the when covers both
     * Gender values.
     */
    private fun String.toGenderKey(): String = when (this.toGender()) {
        Gender.Male -> "male"
        Gender.Female -> "female"
    }

    /**
     * Localization key for the document section title, chosen by the Data state's docType.
     */
    private fun ChildDocumentType.toKey(): String = when(this) {
        ChildDocumentType.Passport -> "passport_doc"
        ChildDocumentType.BirthCert -> "birth_certificate"
        ChildDocumentType.Other -> "other_document"
    }
}

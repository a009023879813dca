/*
 * Shows a trip-purpose step telling the user no child data is needed, in one of two text variants
 * picked by a string argument. onViewCreated stores the variant and passes the arguments to the
 * view model. processLocalization then fills the texts for that variant and reports which screen
 * opened. bindViews routes both buttons and the app bar to view model calls.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentKdTooSmallBinding
import ru.ixberix.migrant.utils.extensions.observeData

@AndroidEntryPoint
class KidTooSmallFragment :
    Hilt_KidTooSmallFragment<FragmentKdTooSmallBinding, KidTooSmallViewModel>(
        FragmentKdTooSmallBinding::inflate
    ) {
    override val viewModel: KidTooSmallViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Only an exact match with TOO_SMALL_TYPE gives the too-small texts; any other string gives
     * the Russian birth certificate texts.
     */
    var type = TOO_SMALL_TYPE

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    companion object {
        const val TOO_SMALL_TYPE = "TooSmallType"
        const val RUSSIAN_BC_TYPE = "RussianBcType"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered enabled and tied to this fragment's lifecycle, so system back goes to
        // viewModel.goBack instead of the default pop.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, true) {
                viewModel.goBack()
            }
        // Falls back to TOO_SMALL_TYPE whether the arguments or just the key are absent.
        type = arguments?.getString("FINISH_TYPE_KEY", TOO_SMALL_TYPE) ?: TOO_SMALL_TYPE

        // An empty Bundle stands in for missing arguments, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {

        viewModel.updateAppBarTitle(localizedStrings.get("trip_data"))
        if (type == TOO_SMALL_TYPE) {
            viewModel.openScreenKidTooSmall()
            ktsfDescription.text = localizedStrings.get("add_kid_too_small_description")
            ktsfTitle.text = localizedStrings.get("no_child_data_needed")
        } else {
            viewModel.openScreenKidRf()
            ktsfDescription.text = localizedStrings.get("russian_birth_cert_optional")
            ktsfTitle.text = localizedStrings.get("no_child_data_needed")
        }

        fktsButtonAddContinue.text = localizedStrings.get("continue")
        fktsButtonAddAnother.setText(localizedStrings.get("add_second_child"))
    }

    override fun FragmentKdTooSmallBinding.bindViews() {
        pbCompletion.setProgress(90)
        fktsButtonAddContinue.setOnClickListener {
            viewModel.clickContinue()
        }
        fktsButtonAddAnother.setOnClickListener {
            viewModel.clickAddAnother()
        }
        // Observed on the view lifecycle; each emitted state rebuilds the app bar with the same
        // language and back handlers.
        viewLifecycleOwner.observeData(viewModel.topAppBarState) { appBarState ->
            ktsAppbar.appbar {
                state { appBarState }
                langClick { viewModel.toLanguageSelection() }
                appbarBackClick {
                    viewModel.goBack()
                }
            }
        }
    }
}

/*
 * Shows the document photo requirements screen: the fragment fills its toolbar and texts from
 * localized strings, slides in with a transition, and closes by popping the navigation back stack
 * from either back press or the toolbar menu. Its view model reports an open event on each view
 * creation and a close event when the fragment is finally destroyed.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaDocumentScanRequirementsBinding

@AndroidEntryPoint
internal class DocumentScanRequirementsFragment : Hilt_DocumentScanRequirementsFragment<
        FragmentBiometriaDocumentScanRequirementsBinding,
        DocumentScanRequirementsViewModel
        >(
    FragmentBiometriaDocumentScanRequirementsBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    // Scoped to this fragment, so one instance survives configuration changes.
    override val viewModel: DocumentScanRequirementsViewModel by viewModels()

    override fun localizationProvider() = localizationProvider

    // The tap event is sent from onDestroy, so it fires once whichever path closed the screen,
    // back press or toolbar close alike; recreation for a configuration change is skipped.
    override fun onDestroy() {
        super.onDestroy()
        // With no activity the safe call yields null, which is not true, so the event is still
        // sent; only a configuration change skips it.
        if (activity?.isChangingConfigurations != true) {
            viewModel.tapBioRegistrationDulRequirements()
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        fbsrToolbar.title = localizedStrings["photo_requirements_title"]

        formInfoTitle.text = localizedStrings["photo_check_title"]
        formInfoDescription.text = localizedStrings["photo_check_description"]

        fbsrTvFirstTitle.text = localizedStrings["document_clear_image_title"]
        fbsrTvFirstDescription.text = localizedStrings["document_clear_image_description"]

        fbsrTvFirstRightStatusDescription.text = localizedStrings["document_clear_right_example"]
        fbsrTvDocumentWrongFirstStatusDescription.text = localizedStrings["document_clear_wrong_example"]
        fbsrTvDocumentWrongSecondStatusDescription.text =
            localizedStrings["document_clear_second_wrong_example"]

        fbsrTvSecondTitle.text = localizedStrings["document_fully_visible_title"]
        fbsrTvSecondDescription.text = localizedStrings["document_fully_visible_description"]

        fbsrTvDocumentSecondDescriptionRightStatusDescription.text =
            localizedStrings["document_visible_right_example"]
        fbsrTvDocumentWrongThirdStatusDescription.text = localizedStrings["document_visible_wrong_example"]
        fbsrTvDocumentWrongFourthStatusDescription.text =
            localizedStrings["document_visible_second_wrong_example"]

        // getItem(0) needs at least one menu item by the time localization runs; the close label
        // goes onto the first item.
        fbsrToolbar.menu.getItem(0).title = localizedStrings["close"]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(R.transition.bottom_slide)

        // Passing this ties the callback to the fragment's lifecycle, so it is dropped on destroy;
        // the pop it performs leads to onDestroy and the close event.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rotation or a return from the back stack reports
        // opening again.
        viewModel.openScreen()
    }

    override fun setUpViews() = withViewBinding {
        // Any menu item pops the back stack; returning true marks the click as handled.
        fbsrToolbar.setOnMenuItemClickListener {
            findNavController().popBackStack()
            true
        }
    }
}

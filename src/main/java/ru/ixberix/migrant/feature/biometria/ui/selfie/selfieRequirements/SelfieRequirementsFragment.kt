/*
 * Shows the selfie photo requirements screen: four blocks (face forward, glasses, light
 * background, no headwear), each with a title, a description and right and wrong example captions.
 * processLocalization takes a LocalizedStrings lookup and writes every label from it by key.
 * Screen analytics go through SelfieRequirementsViewModel: the open event is reported when the
 * view is created, and the close event when the user leaves. System back and the toolbar close
 * item run the same two steps, reporting close and then popping the back stack, so both exits
 * behave alike.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements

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
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaSelfieRequirementsBinding

@AndroidEntryPoint
class SelfieRequirementsFragment :
    Hilt_SelfieRequirementsFragment<FragmentBiometriaSelfieRequirementsBinding, SelfieRequirementsViewModel>(FragmentBiometriaSelfieRequirementsBinding::inflate) {

    /**
     * Hilt fills this when the fragment attaches, so it must not be read before then; the
     * localizationProvider() override hands it out.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * viewModels() scopes the ViewModel to this fragment and builds it lazily on first access.
     */
    override val viewModel: SelfieRequirementsViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = TransitionInflater.from(requireContext())
        // The bottom slide transition plays when this fragment enters.
        enterTransition = inflater.inflateTransition(R.transition.bottom_slide)

        // The callback is tied to this fragment's lifecycle and is registered enabled. System
        // back reports the close event and leaves the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            viewModel.closeMetric()
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so coming back to this fragment from the back stack
        // reports the open event again.
        viewModel.openScreenTakeSelfiePhotoRequirementsMetric()
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // Every lookup below is keyed by a fixed string, and each block uses the same pattern
            // of title, description, right example and wrong example.
            fsrToolbar.title = localizedStrings["photo_requirements_title"]

            fsrTvFaceTitle.text = localizedStrings["face_forward_title"]
            fsrTvFaceDescription.text = localizedStrings["face_forward_description"]
            fsrTvFaceRightStatusDescription.text = localizedStrings["face_forward_right_example"]
            fsrTvFaceWrongStatusDescription.text = localizedStrings["face_forward_wrong_example"]

            fsrTvGlassesTitle.text = localizedStrings["glasses_match_passport_title"]
            fsrTvGlassesDescription.text = localizedStrings["glasses_match_passport_description"]
            fsrTvGlassesRightStatusDescription.text = localizedStrings["biometria_selfie_requiries_glasses_right"]
            fsrTvGlassesWrongStatusDescription.text = localizedStrings["glasses_match_wrong_example"]

            fsrTvBackgroundTitle.text = localizedStrings["light_background_title"]
            fsrTvBackgroundDescription.text = localizedStrings["light_background_description"]
            fsrTvBackgroundRightStatusDescription.text = localizedStrings["light_background_right_example"]
            fsrTvBackgroundWrongStatusDescription.text = localizedStrings["light_background_wrong_example"]

            fsrTvHeaddressTitle.text = localizedStrings["no_headwear_title"]
            fsrTvHeaddressDescription.text = localizedStrings["no_headwear_description"]
            fsrTvHeaddressRightStatusDescription.text = localizedStrings["no_headwear_right_example"]
            fsrTvHeaddressWrongStatusDescription.text = localizedStrings["no_headwear_wrong_example"]

            val menu = fsrToolbar.menu
            // This assumes the inflated toolbar menu has at least one item and that the close
            // action is its first one; an empty menu makes getItem(0) throw.
            menu.getItem(0).title = localizedStrings["close"]
        }
    }

    override fun setUpViews() {
        withViewBinding {
            // The listener never checks which item was tapped, so any menu item closes the screen;
            // returning true marks the click as handled.
            fsrToolbar.setOnMenuItemClickListener {
                viewModel.closeMetric()
                findNavController().popBackStack()
                return@setOnMenuItemClickListener true
            }
        }
    }
}

package ru.ixberix.migrant.feature.auth.screen.setup_pin

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.setText
import javax.inject.Inject

@AndroidEntryPoint
internal class SetupPinFragment: Hilt_SetupPinFragment<FragmentPinBinding, SetupPinViewModel>(FragmentPinBinding::inflate) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override fun localizationProvider(): LocalizationProvider = localizationProvider
    override val viewModel: SetupPinViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called from onCreate, so it repeats when the fragment is recreated but not when
        // returning from the back stack with its instance kept.
        viewModel.reportSetPinOpenScreen(false)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started, and back goes to the view model instead of the
        // default pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) { viewModel.onBackPressed() }
    }

    /**
     * This runs on every stop, including when the app goes to the background, not only when
     * leaving the screen. The clear runs before super.onStop().
     */
    override fun onStop() {
        viewModel.clearCurrentUserAndCacheData()
        super.onStop()
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        super.processLocalization(localizedStrings)
        withViewBinding {
            fpKeypad.setLogoutBtnText(localizedStrings.get("logout"))
        }
    }

    override fun FragmentPinBinding.bindViews() {
        // Fixed at four; the filled dot count below comes from the length of the input string.
        fpPin.setPinLength(4)
        fpKeypad.setOnDigitInputListener { viewModel.pinInputHelper.inputDigit(it) }
        fpKeypad.setOnBackspaceClickListener { viewModel.pinInputHelper.deleteDigit() }
        fpKeypad.setOnLogoutClickListener { viewModel.showLogoutPromptDialog() }
        fpKeypad.isFingerprintButtonVisible = false

        viewModel.loading.collectWhileStarted(viewLifecycleOwner) {

        }
        viewModel.userInfoHelper.welcomeMessage.collectWhileStarted(viewLifecycleOwner) {
            fpTvGreetings.setText(it)
        }
        viewModel.userInfoHelper.avatarConfig.collectWhileStarted(viewLifecycleOwner) {
            fpCivAvatar.config = it
        }
        viewModel.pinInputStage.collectWhileStarted(viewLifecycleOwner) {
            fpTvInfoDescription.setText(it.titleText)
            // The announce view gets the same title text that accessibility events are later
            // announced from.
            fpTvAnnounce.setText(it.titleText)
        }
        viewModel.a11yAnnounceEvents.collectWhileStarted(viewLifecycleOwner) {
            fpTvAnnounce.announceForAccessibility(it.fullString())
        }
        viewModel.pinErrorText.collectWhileStarted(viewLifecycleOwner) {
            fpTvError.setText(it)
            fpTvError.makeVisibleOrGone()
        }
        viewModel.pinInputHelper.state.collectWhileStarted(viewLifecycleOwner) {
            fpPin.setDigitsCount(it.pinInputString.length)
        }
        viewModel.isBackspaceVisible().collectWhileStarted(viewLifecycleOwner) {
            fpKeypad.isBackspaceButtonVisible = it
        }
        viewModel.dialog.collectWhileStarted(viewLifecycleOwner) {
            processShowingDialog(it)
        }
    }
}

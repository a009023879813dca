/*
 * Drives the PIN setup screen by wiring a four-digit keypad to the view model's pin input helper
 * and drawing the view model's flows onto the pin binding. Every collector runs on the view
 * lifecycle only while it is at least STARTED, so view updates stop when the screen stops and
 * resume on the next start. Localized strings supply the logout label and the error text. Back
 * presses and logout taps go to the view model, which also supplies the dialogs to show.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.utils.setText

@AndroidEntryPoint
class SetupPinFragment: Hilt_SetupPinFragment<FragmentPinBinding, SetupPinViewModel>(FragmentPinBinding::inflate) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override fun localizationProvider(): LocalizationProvider = localizationProvider
    override val viewModel: SetupPinViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on each fragment creation, including re-creation after a configuration change,
        // always with the flag set to false.
        viewModel.reportSetPinOpenScreen(false)
        // The callback is bound to this fragment's lifecycle, so it takes over back presses only
        // while the fragment is at least STARTED and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) { viewModel.onBackPressed() }
    }

    override fun onStop() {
        // Runs on every stop, not only when leaving the screen, so sending the app to the
        // background also clears the current user and cached data; it runs before super.onStop.
        viewModel.clearCurrentUserAndCacheData()
        super.onStop()
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        super.processLocalization(localizedStrings)
        withViewBinding {
            // Super runs first so the shared localization is applied, then the logout label is set
            // from the "logout" key.
            fpKeypad.setLogoutBtnText(localizedStrings.get("logout"))
        }
    }

    override fun FragmentPinBinding.bindViews() {
        fpPin.setPinLength(4)
        fpKeypad.setOnDigitInputListener { viewModel.pinInputHelper.inputDigit(it) }
        fpKeypad.setOnBackspaceClickListener { viewModel.pinInputHelper.deleteDigit() }
        fpKeypad.setOnLogoutClickListener { viewModel.showLogoutPromptDialog() }
        fpKeypad.setFingerprintButtonVisible(false)

        viewModel.loading.collectWhileStarted(viewLifecycleOwner) {

        }
        viewModel.userInfoHelper.welcomeMessage.collectWhileStarted(viewLifecycleOwner) {
            fpTvGreetings.setText(it)
        }
        viewModel.userInfoHelper.avatarConfig.collectWhileStarted(viewLifecycleOwner) {
            fpIvAvatarLogo.setConfig(it)
        }
        // The stage title and the announcements go to the pin title, as the collectors in this
        // package do.
        viewModel.pinInputStage.collectWhileStarted(viewLifecycleOwner, PinStageTitleCollector(this, this@SetupPinFragment))
        viewModel.a11yAnnounceEvents.collectWhileStarted(viewLifecycleOwner, A11yAnnounceCollector(this, this@SetupPinFragment))
        viewLifecycleOwner.observePinErrorText(Lifecycle.State.STARTED, viewModel.pinErrorText, this)
        viewLifecycleOwner.observePinState(Lifecycle.State.STARTED, viewModel.pinInputHelper.state, this)
        viewLifecycleOwner.observeBackspaceVisible(Lifecycle.State.STARTED, viewModel.isBackspaceVisible, this)
        // A null emission shows nothing. Each non-null value builds a new dialog with the current
        // context and shows it, so if the flow replays its last value on a restart, that dialog
        // appears again.
        viewModel.dialog.collectWhileStarted(viewLifecycleOwner) {
            it?.getDialog(requireContext())?.show()
        }
    }

    /**
     * Collects while [owner] is at least STARTED; collection is cancelled below it and restarts on
     * the next start.
     */
    private fun <T> Flow<T>.collectWhileStarted(owner: LifecycleOwner, collector: FlowCollector<T>) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect(collector)
            }
        }
    }

    private fun LifecycleOwner.observeWelcomeMessage(
        state: Lifecycle.State,
        flow: Flow<Any>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collectFlowWithFragment(binding, this@SetupPinFragment)
            }
        }
    }

    private fun LifecycleOwner.observePinErrorText(
        state: Lifecycle.State,
        flow: Flow<SetupPinViewModel.ErrorStage?>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect {
                    // Each error stage maps to its own localized message. Any other stage,
                    // including null, clears the text, and the text also stays null while
                    // localized strings are not loaded.
                    binding.fpTvErrorWrongCode.text = when (it) {
                        SetupPinViewModel.ErrorStage.StrongestCode -> localizedStrings?.get("use_stronger_code")
                        SetupPinViewModel.ErrorStage.CodeDsntMatch -> localizedStrings?.get("entered_code_mismatch")
                        else -> null
                    }
                }
            }
        }
    }

    private fun LifecycleOwner.observePinState(
        state: Lifecycle.State,
        flow: Flow<PinInputHelper.State>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect { pinState ->
                    binding.fpPin.setState(pinState)

                    // The error text is visible only while the pin state is Error, so a message
                    // set by the error-text collector stays hidden until the helper reports an
                    // error; the two flows are collected independently.
                    binding.fpTvErrorWrongCode.isVisible =
                        pinState is PinInputHelper.State.Error
                }
            }
        }
    }

    private fun LifecycleOwner.observeBackspaceVisible(
        state: Lifecycle.State,
        flow: Flow<Boolean>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Each emission shows or hides the keypad backspace.
                flow.collect { visible ->
                    binding.fpKeypad.setBackspaceButtonVisible(visible)
                }
            }
        }
    }
}

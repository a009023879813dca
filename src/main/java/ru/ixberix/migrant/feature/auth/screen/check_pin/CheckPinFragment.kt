/*
 * Runs a four-digit PIN check screen that forwards keypad taps, logout, fingerprint and back
 * presses to CheckPinViewModel and redraws the views from the streams that view model exposes. On
 * creation it tells the view model which screen was opened, chosen by the IS_FROM_401_ERROR
 * argument. Once the view exists it passes the arguments to reInit. Localized texts are applied in
 * processLocalization, and any fingerprint prompt is cancelled when the fragment stops.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.feature.auth.utils.extensions.setAnimatedVisibility
import ru.ixberix.migrant.feature.auth.utils.setAccessibilityHideDescendants
import ru.ixberix.migrant.utils.extensions.observeData

@AndroidEntryPoint
class CheckPinFragment :
    Hilt_CheckPinFragment<FragmentPinBinding, CheckPinViewModel>(FragmentPinBinding::inflate) {

    public override val viewModel: CheckPinViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as owner ties the callback to its lifecycle, so back presses go to
        // the view model only while this fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }

        // A missing arguments bundle or a missing key both give false, so the access-PIN path is
        // the default.
        val is401 = arguments?.getBoolean("IS_FROM_401_ERROR") == true
        if (is401) {
            viewModel.reportOpenScreenRecoveryPin()
        } else {
            viewModel.openScreenEnterAccessPin()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty Bundle stands in for absent arguments, so reInit always receives a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentPinBinding.bindViews() {
        // The length of 4 must match the quantity 4 used in the title's accessibility description
        // below.
        fpPin.setPinLength(4)

        // Quantity 4 picks the plural form, and the second 4 fills the format argument.
        fpTvPinTitle.contentDescription = resources.getQuantityString(
            R.plurals.pin_a11y_check_input_count,
            4,
            4,
        )

        fpKeypad.setOnDigitInputListener {
            viewModel.pinInputHelper.inputDigit(it)
        }
        fpKeypad.setOnBackspaceClickListener {
            viewModel.pinInputHelper.deleteDigit()
        }
        fpKeypad.setOnLogoutClickListener { viewModel.showLogoutPromptDialog(localizedStrings) }
        fpKeypad.setOnFingerprintClickListener { viewModel.startFingerprintDialog(this@CheckPinFragment) }

        // A false value disables the keypad and also hides the root container's descendants from
        // accessibility services.
        observeData(viewModel.isPinInputEnabled) {
            fpKeypad.isEnabled = it
            fpClRootContainer.setAccessibilityHideDescendants(!it)
        }
        observeData(viewModel.userInfoHelper.avatarConfig) {
            fpIvAvatarLogo.setConfig(it)
        }
        observeData(viewModel.userInfoHelper.welcomeMessage) {
            fpTvGreetings.text = it.getText(resources)
        }
        observeData(viewModel.a11yAnnounceEvents) {
            root.announceForAccessibility(it.getText(resources))
        }
        observeData(viewModel.pinInputHelper.state) {
            fpPin.setState(it)
            // The wrong-code text is shown only while the PIN state is Error.
            fpTvErrorWrongCode.setAnimatedVisibility(it is PinInputHelper.State.Error)
        }
        observeData(viewModel.isBackspaceVisible) {
            fpKeypad.setBackspaceButtonVisible(it)
        }
        observeData(viewModel.dialog) {
            // A null dialog value shows nothing.
            it?.getDialog(requireContext())?.show()
        }
        // The emitted value is ignored; every emission opens the fingerprint dialog again.
        observeData(viewModel.showFingerPrintDialog) {
            viewModel.startFingerprintDialog(this@CheckPinFragment)
        }
        observeData(viewModel.isFingerprintVisible) {
            fpKeypad.setFingerprintButtonVisible(it)
        }
        observeData(viewModel.showAlertDialog) {
            viewModel.showAlertDialog(NoInternetAlertConfigurator(this@CheckPinFragment))
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        super.processLocalization(localizedStrings)
        withViewBinding {
            fpKeypad.setLogoutBtnText(localizedStrings.get("logout"))
            fpTvErrorWrongCode.text = localizedStrings.get("incorrect_code")
            fpTvPinTitle.text = localizedStrings.get("enter_code")
        }
    }

    override fun onStop() {
        // The prompt is cancelled before super.onStop so it does not stay open after the screen
        // stops.
        viewModel.cancelFingerprintDialog()
        super.onStop()
    }
}

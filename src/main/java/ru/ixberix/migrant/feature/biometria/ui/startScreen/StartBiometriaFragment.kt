/*
 * Shows the biometric registration start screen and leads the user through the camera permission,
 * then the microphone permission, before asking the view model to move to the selfie step. The
 * register button starts the chain: camera first, then microphone, with
 * `viewModel.toSelfieInitial()` as the final step. Each stage can be reached directly from the
 * launcher results, from the callbacks passed to `showPermission`, or after a return from system
 * settings. The two settings flags mark that last case, and `onResume` or `onViewStateRestored`
 * clears them and rechecks the permission. The view model's `uiState` chooses between loading,
 * main content and error widget, and its dialog flow supplies dialogs to show.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.showPermission
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaStartBinding
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.obvera.permissions.internal.extensions.isPermissionGranted

@AndroidEntryPoint
class StartBiometriaFragment :
    Hilt_StartBiometriaFragment<FragmentBiometriaStartBinding, StartBiometriaViewModel>(FragmentBiometriaStartBinding::inflate),
    Refreshable {

    // Set when the user was sent to the system settings to grant a permission
    private var isFromSettingsForCamera: Boolean = false
    /**
     * Both flags are saved in `onSaveInstanceState`, so a recreated fragment can still resume the
     * permission chain after a trip to settings.
     */
    private var isFromSettingsForVoice: Boolean = false

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var prefs: PermissionsPrefs

    override val viewModel: StartBiometriaViewModel by viewModels()

    /**
     * A granted microphone request finishes the chain; a denial does nothing and leaves the user
     * on this screen.
     */
    private val requestVoicePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.toSelfieInitial()
        }
    }

    /**
     * The camera must be granted before the microphone is asked for, so a camera grant continues
     * to `checkVoicePermissions` and a denial stops there.
     */
    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            checkVoicePermissions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model receives the fragment arguments, or an empty bundle when none were
        // passed, so it never gets null; these arguments can carry `IS_FROM_SETTINGS` written by
        // `checkVoicePermissions`.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    /**
     * The cross and the hardware back button both route to the start alert dialog instead of
     * closing the screen directly.
     */
    override fun onCrossClick() {
        viewModel.showStartAlertDialog(localizedStrings)
    }

    /**
     * Listeners are set here, not in `bindViews`, so their handlers use the current localized
     * strings; each new localization replaces the previous listeners.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            tvDescription.isVisible = true
            tvTakeSelfie.text = localizedStrings["start_biometrics_title"]
            tvDescription.text = localizedStrings["start_biometrics_description"]
            tbForWhatBiometriaNeed.text =
                localizedStrings["why_biometry_needed"]
            pbRegistration.text =
                localizedStrings["register_biometrics"]

            tbForWhatBiometriaNeed.setOnClickListener {
                viewModel.tapBioRegistrationReason()
                // The hints dialog is shown on the activity's fragment manager, so it is not a
                // child of this fragment.
                BiometriaHintsDialog().show(
                    requireActivity().supportFragmentManager,
                    BiometriaHintsDialog.TAG
                )
            }

            pbRegistration.setOnClickListener {
                viewModel.tapBioRegistrationRegister()
                // Registration always begins with the camera check; the microphone check only
                // follows from the camera path.
                checkCameraPermissions()
            }

            ivCrossClose.setSafeClickListener {
                viewModel.showStartAlertDialog(localizedStrings)
            }
        }
    }

    private fun checkVoicePermissions() {
        // The first trailing lambda moves on to the selfie step, and the second records whether
        // the user was sent to settings for the microphone.
        showPermission(
            requestPermissionLauncher = requestVoicePermissionLauncher,
            permission = Manifest.permission.RECORD_AUDIO,
            title = localizedStrings?.get("microphone_access_title"),
            description = localizedStrings?.get("microphone_access_description"),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            {
                viewModel.toSelfieInitial()
            },
            { isFromSettings ->
                isFromSettingsForVoice = isFromSettings
                // The settings flag is also written into the fragment arguments, which `reInit`
                // reads on the next `onViewCreated`; if the fragment has no arguments, this write
                // is skipped.
                arguments?.putBoolean("IS_FROM_SETTINGS", isFromSettings)
            },
            prefs.isPermissionAlreadyRequested(PermissionType.RECORD),
            setPermissionAlreadyRequested = {
                prefs.setPermissionAlreadyRequested(PermissionType.RECORD)
            }
        )
    }

    private fun checkCameraPermissions() {
        // When the camera path completes, the view model is told the camera condition is met and
        // the microphone check runs next. Unlike the voice path, this flag is kept only in the
        // field, not in the arguments.
        showPermission(
            requestPermissionLauncher = requestCameraPermissionLauncher,
            permission = Manifest.permission.CAMERA,
            title = localizedStrings?.get("biometria_permission_dialog_title"),
            description = localizedStrings?.get("biometria_permission_dialog_description"),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            {
                viewModel.conditionPermissionCamera()
                checkVoicePermissions()
            },
            { isFromSettings ->
                isFromSettingsForCamera = isFromSettings
            },
            prefs.isPermissionAlreadyRequested(PermissionType.CAMERA),
            setPermissionAlreadyRequested = {
                prefs.setPermissionAlreadyRequested(PermissionType.CAMERA)
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_FROM_SETTINGS_FOR_VOICE, isFromSettingsForVoice)
        outState.putBoolean(IS_FROM_SETTINGS_FOR_CAMERA, isFromSettingsForCamera)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The saved bundle or the in-memory flag can trigger the resume. The camera branch has
        // priority, so if both flags are set, only the camera step runs here.
        if ((savedInstanceState?.getBoolean(IS_FROM_SETTINGS_FOR_CAMERA) == true)
            || isFromSettingsForCamera) {

            isFromSettingsForCamera = false
            // False is written back into the bundle so that reading the same bundle again does not
            // rerun the step.
            savedInstanceState?.putBoolean(IS_FROM_SETTINGS_FOR_CAMERA, false)

            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                checkVoicePermissions()
            }

        } else if ((savedInstanceState?.getBoolean(IS_FROM_SETTINGS_FOR_VOICE) == true)
            || isFromSettingsForVoice) {

            isFromSettingsForVoice = false
            savedInstanceState?.putBoolean(IS_FROM_SETTINGS_FOR_VOICE, false)

            if (requireContext().isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                viewModel.toSelfieInitial()
            }
        }
    }

    /**
     * Runs when the user comes back from system settings. For example, the user grants the camera
     * there and returns, `isFromSettingsForCamera` is true, the flag is cleared, and the
     * microphone check runs. Because `onViewStateRestored` clears the same flags first on
     * recreation, the step is not repeated.
     */
    override fun onResume() {
        super.onResume()
        if (isFromSettingsForCamera) {
            isFromSettingsForCamera = false
            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                checkVoicePermissions()
            }

        } else if (isFromSettingsForVoice) {
            isFromSettingsForVoice = false
            if (requireContext().isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                viewModel.toSelfieInitial()
            }
        }
    }


    override fun observeViewModel() {
        val dialogFlow = viewModel.dialog
        val dialogOwner = viewLifecycleOwner
        // Collection runs only while the view is at least STARTED and restarts on each start. Null
        // configs, and configs whose `getDialog` returns null, show nothing.
        dialogOwner.lifecycleScope.launch {
            dialogOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialogFlow.collect { config ->
                    config?.let {
                        it.getDialog(requireContext())?.show()
                    }
                }
            }
        }

        val uiStateFlow = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { state ->
                    withViewBinding {
                        // Each state first resets the screen to loading-only; the branch below
                        // then reveals its part. For example, `ShowStartBio` shows the main root
                        // and hides loading, while `ServerFailure` hides loading and shows the
                        // error container.
                        loading.root.isVisible = true
                        fvsClMainRoot.isVisible = false
                        fhlFbsrErrorWidget.isVisible = false

                        when(state) {
                            is StartBiometriaViewModel.SelfieVerificationState.Loading -> {
                                loading.root.isVisible = true
                            }
                            is StartBiometriaViewModel.SelfieVerificationState.ServerFailure -> {
                                showErrorWidget(state.isToMain)
                            }
                            is StartBiometriaViewModel.SelfieVerificationState.ShowStartBio -> {
                                fvsClMainRoot.isVisible = true
                                loading.root.isVisible = false
                            }
                        }
                    }
                }
            }
        }

        // The base class's observers are registered after this screen's two collectors.
        super.observeViewModel()
    }

    override fun onHardwareBackButtonPressed(navController: NavController?) {
        viewModel.showStartAlertDialog(localizedStrings)
    }

    /**
     * Each call replaces the container's contents with a new error fragment configured with a
     * cross and no back arrow. `isToMain` controls whether the to-main button is shown.
     */
    private fun showErrorWidget(isToMain: Boolean) {
        withViewBinding {
            loading.root.isVisible = false
            fvsClMainRoot.isVisible = false
            fhlFbsrErrorWidget.isVisible = true
            childFragmentManager.beginTransaction().run {
                val fragmentError = ErrorUpdateWidgetFragment()
                fragmentError.arguments = Bundle().apply {
                    putBoolean("show_Back_arrow", false)
                    putBoolean("show_Back_cross", true)
                    putBoolean("close_error_fragment", false)
                    putBoolean("show_to_main_button", isToMain)
                }
                replace(fhlFbsrErrorWidget.id, fragmentError)
                commit()
            }
        }
    }

    /**
     * Hides the progress text and `fbvrOk` in the shared loading layout for this screen.
     */
    override fun FragmentBiometriaStartBinding.bindViews() {
        with(loading) {
            vblodTvProgress.isVisible = false
            fbvrOk.isVisible = false
        }
    }

    override fun toCustomClose() {
        viewModel.close(true)
    }

    companion object {
        const val BIOMETRIC_STEP_KEY = "BIOMETRIC_STEP_KEY"
        const val IS_FROM_SETTINGS_FOR_CAMERA = "IS_FROM_SETTINGS_FOR_CAMERA"
        const val IS_FROM_SETTINGS_FOR_VOICE = "IS_FROM_SETTINGS_FOR_VOICE"
    }

    override fun onRefresh(isSwipeRefresh: Boolean?) {
        // The refresh reruns `processBiometria(true)` whatever `isSwipeRefresh` is, including
        // null.
        viewModel.processBiometria(true)
    }
}

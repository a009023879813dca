/*
 * The first screen of the selfie biometric flow: it shows localized instructions, asks for camera
 * permission and then hands off to selfie creation, or shows an error widget when the server
 * fails. The view model is set up from the fragment arguments in onViewCreated, and texts and the
 * main button are bound each time localization arrives. The selfie creation step can be reached
 * from the permission launcher result, from showPermission's onResult callback, or after the user
 * returns from system settings with the permission granted. The isFromSettingsForCamera flag is
 * shared by the permission prompt, onResume and state restore, and it is saved across recreation
 * so the return from settings is not lost.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.showPermission
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaSelfieInfoBinding
import ru.ixberix.migrant.feature.biometria.extentions.LottieAnimationHolder
import ru.ixberix.migrant.feature.biometria.extentions.setAnimation
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial.SelfieInitialViewModel.SelfieInitialState
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.obvera.permissions.internal.extensions.isPermissionGranted
import javax.inject.Inject

/**
 * The Hilt base inflates the selfie info binding, and Refreshable lets a refresh request re-run
 * the camera permission check.
 */
@AndroidEntryPoint
class SelfieInitialFragment :
    Hilt_SelfieInitialFragment<FragmentBiometriaSelfieInfoBinding, SelfieInitialViewModel>(
        FragmentBiometriaSelfieInfoBinding::inflate
    ),
    Refreshable {

    /**
     * The view model is scoped to this fragment, so it outlives view recreation but not the
     * fragment itself.
     */
    override val viewModel: SelfieInitialViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Returns the injected provider to satisfy the base class contract.
     */
    override fun localizationProvider() = localizationProvider

    @Inject
    lateinit var prefs: PermissionsPrefs

    /**
     * Every localization update rebuilds all texts and installs the button click listener again,
     * so the listener always reads the latest strings.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) = setSelfieView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view's lifecycle, so the back callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back goes through the same close path as the cross button, passing the strings that
            // are current at that moment.
            viewModel.close(localizedStrings)
        }
        // When there are no arguments, an empty Bundle is passed, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    private fun setSelfieView() = withViewBinding {
        with(rootBiometriaInfo) {
            fsiTvDescription.visibility = View.VISIBLE

            // step_instruction is used as a format pattern with "1" substituted. If the strings
            // are missing, the pattern is empty and the step text is empty too.
            fsiTvStepInfo.text = String.format(
                localizedStrings?.get("step_instruction") ?: "",
                BIOMETRIC_STEP_ONE
            )

            fsiTvTakeSelfie.text = localizedStrings?.get("take_selfie_title")
            fsiTvDescription.text =
                localizedStrings?.get("take_selfie_description")
            fsiTbRequirements.text =
                localizedStrings?.get("photo_requirements_title")
        }

        fsiPbTakeSelfie.text = localizedStrings?.get("take_selfie_action")
        // The tap is reported to the view model before the permission flow starts.
        fsiPbTakeSelfie.setSafeClickListener {
            viewModel.tapTakeSelfieShoot()
            checkCameraPermissions()
        }
    }

    /**
     * The permission prompt is handed to startSelfRegistration as a block, so the view model
     * controls whether and when it runs.
     */
    private fun checkCameraPermissions() = viewModel.startSelfRegistration {
        // Read before showPermission runs, because setPermissionAlreadyRequested then marks the camera
        // permission as requested. This lets a first request be told apart from a repeat one.
        val permissionWasAlreadyRequested =
            prefs.isPermissionAlreadyRequested(PermissionType.CAMERA)

        // On success, onResult opens selfie creation. isFromSettings records that the user was
        // sent to system settings, so onResume can check the permission afterwards.
        showPermission(
            requestPermissionLauncher = requestPermissionLauncher,
            permission = Manifest.permission.CAMERA,
            title = localizedStrings?.get("biometria_permission_dialog_title"),
            description = localizedStrings?.get("biometria_permission_dialog_description"),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            onResult = { viewModel.toSelfieCreation() },
            isFromSettings = { isFromSettingsForCamera = it },
            isAlreadyRequested = permissionWasAlreadyRequested,
            setPermissionAlreadyRequested = {
                prefs.setPermissionAlreadyRequested(PermissionType.CAMERA)
            }
        )
    }

    override fun setUpViews() {
        withViewBinding {
            // The close cross uses the same close path as the back button.
            crossClose.setOnClickListener {
                viewModel.close(localizedStrings)
            }
            with(rootBiometriaInfo) {
                fsiLavCartoon.setAnimation(
                    LottieAnimationHolder(
                        ru.ixberix.migrant.feature.biometria.R.string.lottie_selfie_initial,
                        -1
                    )
                )
                // Tapping the requirements title opens the photo requirements.
                fsiTbRequirements.setOnClickListener { viewModel.toRequirements() }
            }
        }
    }

    /**
     * All three collectors run only while the view is at least STARTED, and they are restarted
     * when it becomes visible again.
     */
    override fun observeViewModel() {
        withViewBinding {
            with(viewLifecycleOwner) {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.dialog.collect {
                            // Null dialog emissions are ignored. Each non-null one is built with
                            // the current context and shown at once.
                            it?.getDialog(requireContext())?.show()
                        }
                    }
                }

                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.uiState.collect { state ->
                            fhlFbsrErrorWidget.isGone = true
                            fbsiClRoot.isVisible = true

                            when (state) {
                                SelfieInitialState.Loading -> {
                                    // While loading, the button shows its progress view.
                                    fsiPbTakeSelfie.isLoading = true
                                    fsiPbTakeSelfie.progressView.isVisible = true
                                }
                                SelfieInitialState.Ready -> {
                                    fsiPbTakeSelfie.isLoading = false
                                    fsiPbTakeSelfie.progressView.isVisible = false
                                }
                                is SelfieInitialState.ServerFailure -> {
                                    showErrorWidget(state.isToMain)
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Null values are skipped. In the short flow the step counter text is
                        // hidden.
                        viewModel.isShortFlow.filterNotNull().collect {
                            rootBiometriaInfo.fsiTvStepInfo.isVisible = !it
                        }
                    }
                }
            }
        }
        // The base observers are started after this fragment's own collectors.
        super.observeViewModel()
    }

    @Suppress("LongMethod")
    private fun showErrorWidget(isToMain: Boolean) = withViewBinding {
        // The content is hidden and the error container shown before the widget is attached.
        fbsiClRoot.isGone = true
        fhlFbsrErrorWidget.isVisible = true

        // Кнопка остается в последнем проинициализированном состоянии.
        childFragmentManager.beginTransaction()
            .apply {
                // replace keeps at most one error widget in the container across repeated
                // failures. It is shown with a cross instead of a back arrow, and with a to-main
                // button only when isToMain is true.
                replace(
                    fhlFbsrErrorWidget.id,
                    ErrorUpdateWidgetFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("show_Back_arrow", false)
                            putBoolean("show_Back_cross", true)
                            putBoolean("close_error_fragment", false)
                            putBoolean("show_to_main_button", isToMain)
                        }
                    }
                )
            }
            .commit()
    }

    /**
     * A refresh does not reload data; it runs the camera permission flow again.
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) = checkCameraPermissions()

    /**
     * A custom close from the error widget leads to the main screen.
     */
    override fun toCustomClose() = viewModel.toMain()

    override fun onCrossClick() = viewModel.close(localizedStrings)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is kept so that a return from settings is still handled after the fragment is
        // recreated.
        outState.putBoolean("IS_FROM_SETTINGS_FOR_CAMERA", isFromSettingsForCamera)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Either the saved or the in-memory flag triggers the check. Both are cleared here, so
        // onResume does not open the camera a second time for the same return.
        if (savedInstanceState?.getBoolean("IS_FROM_SETTINGS_FOR_CAMERA") == true ||
            isFromSettingsForCamera
        ) {
            isFromSettingsForCamera = false
            savedInstanceState?.putBoolean("IS_FROM_SETTINGS_FOR_CAMERA", false)

            // Selfie creation opens only if the user actually granted the permission in settings.
            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                viewModel.toSelfieCreation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set through isFromSettings when the permission prompt sends the user to settings.
        // The camera only opens if the permission was actually granted there.
        if (isFromSettingsForCamera) {
            isFromSettingsForCamera = false

            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                viewModel.toSelfieCreation()
            }
        }
    }

    /**
     * The launcher is registered as a property initializer, while the fragment is being created,
     * because registration has to happen before the fragment starts. A denial does nothing here.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                viewModel.toSelfieCreation()
            }
        }

    /**
     * This is set to true only through the isFromSettings callback, and it is reset as soon as it
     * is handled.
     */
    private var isFromSettingsForCamera = false

    companion object {
        const val BIOMETRIC_STEP_KEY = "BIOMETRIC_STEP_KEY"
        /**
         * This step number is substituted into the step_instruction text.
         */
        const val BIOMETRIC_STEP_ONE = "1"
    }
}

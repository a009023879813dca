/*
 * Shows the instruction screen for photographing a document at biometric step two and routes the
 * user onward once camera access is settled. Localized texts fill the views whenever
 * processLocalization runs. The take-photo button tells the view model of the tap, then checks
 * camera permission, and document creation follows a grant. Both system back and the cross call
 * close, and dialogs from the view model's flow are shown while the view is at least started.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.showPermission
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaDocumentScanInfoBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener

@AndroidEntryPoint
internal class DocumentScanInitialFragment : Hilt_DocumentScanInitialFragment<FragmentBiometriaDocumentScanInfoBinding, DocumentScanInitialViewModel>(FragmentBiometriaDocumentScanInfoBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: DocumentScanInitialViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created; a
     * denial from the system prompt leaves the user on this screen.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()){ isGranted ->
            if (isGranted) {
                viewModel.toDocumentCreation()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is added enabled, so system back runs close(). It is
        // tied to the view's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            viewModel.close(localizedStrings)
        }
        // Missing arguments become an empty Bundle, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        setSelfieView()
    }

    override fun FragmentBiometriaDocumentScanInfoBinding.bindViews() {
        crossClose.setSafeClickListener {
            viewModel.close(localizedStrings)
        }
    }

    private fun setSelfieView() {
        withViewBinding {
            rootBiometriaInfo.apply {
                fsiTvDescription.isVisible = true
                // step_instruction is used as a format pattern with "2" as its argument; if the
                // key or strings are missing, the pattern is "" and the step text ends up blank.
                val stepInfo = java.lang.String.format(
                    localizedStrings?.get("step_instruction") ?: "",
                    BIOMETRIC_STEP_TWO
                )
                fsiTvStepInfo.text = stepInfo
                // Each text is reapplied on every localization update, so a language change
                // refreshes the screen without recreating it.
                fsiTvTakeSelfie.text = localizedStrings?.get("take_passport_photo")
                fsiTvDescription.text =
                    localizedStrings?.get("biometria_document_scan_description")
                fsiTbRequirements.text = localizedStrings?.get("photo_requirements_title")
            }
            fsiPbTakeSelfie.apply {
                text = localizedStrings?.get("take_photo")
                setSafeClickListener {
                    // The view model hears of the tap before the permission check, so this runs
                    // whether or not access is later granted.
                    viewModel.tapBioRegistrationDulShoot()
                    checkCameraPermissions()
                }
            }
        }
    }

    private fun checkCameraPermissions() {
        // Document creation is reached by two routes: onResult here, or the launcher callback
        // after a dialog grant.
        showPermission(
            requestPermissionLauncher = requestPermissionLauncher,
            permission = Manifest.permission.CAMERA,
            title = localizedStrings?.get("biometria_permission_dialog_title"),
            description = localizedStrings?.get("biometria_permission_dialog_description"),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            onResult = {
                viewModel.toDocumentCreation()
            }
        )
    }

    override fun setUpViews() {
        withViewBinding {
            crossClose.setOnClickListener { viewModel.close(localizedStrings) }
            // The passport illustration is set once here rather than in setSelfieView, so
            // localization updates never reload it.
            rootBiometriaInfo.fsiLavCartoon.setImageResource(R.drawable.ic_passport_instruction)
            rootBiometriaInfo.fsiTbRequirements.setOnClickListener {
                viewModel.toRequirements()
            }
        }
    }

    override fun observeViewModel() {
        // The flow is read once, outside the coroutine, and the same instance is collected on each
        // restart.
        val flowDialog = viewModel.dialog
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return, so no
            // dialog is shown over a stopped screen; a null emission shows nothing.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowDialog.collect { dialog ->
                    dialog?.getDialog(requireContext())?.show()
                }
            }
        }
        // Called after this collector is launched, so the base class's own observers are still set
        // up.
        super.observeViewModel()
    }

    companion object {
        const val BIOMETRIC_STEP_KEY = "BIOMETRIC_STEP_KEY"
        /**
         * Passed as the format argument to step_instruction to number this step.
         */
        const val BIOMETRIC_STEP_TWO = "2"
    }

}

/*
 * Shows the third step of a biometric flow, which asks the user for a voice recording, fills its
 * texts from localized strings and sends taps to the view model. A tap on the main button first
 * reports the tap and then asks for RECORD_AUDIO through showPermission. Both a grant from the
 * system dialog and the callback passed to showPermission lead to toVoiceRecording. The cross
 * button and the back press both call viewModel.close. Dialogs published by the view model are
 * shown only while the view is at least started.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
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
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaVoiceInfoBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener

/**
 * Работа с голосом.
 */
@AndroidEntryPoint
class VoiceInitialFragment :
    Hilt_VoiceInitialFragment<FragmentBiometriaVoiceInfoBinding, VoiceInitialViewModel>(
        FragmentBiometriaVoiceInfoBinding::inflate
    ) {

    companion object {
        /**
         * Formatted into the step_instruction text as the step number.
         */
        const val BIOMETRIC_STEP_THREE = "3"
        const val BIOMETRIC_STEP_KEY = "BIOMETRIC_STEP_KEY"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: VoiceInitialViewModel by viewModels()

    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. A denial does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                viewModel.toVoiceRecording()
            }
        }


    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered enabled, so the back press is routed to close.
        // It is tied to the view's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ) { viewModel.close(localizedStrings) }

        // Missing arguments are replaced by an empty Bundle, so reInit always gets a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    /**
     * The passed strings are not read here; setSelfieView reads the localizedStrings property
     * instead.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        setSelfieView()
    }

    override fun FragmentBiometriaVoiceInfoBinding.bindViews() {
        crossClose.setSafeClickListener { viewModel.close(localizedStrings) }
    }

    private fun setSelfieView() {
        withViewBinding {
            rootBiometriaInfo.fsiTvDescription.visibility = View.VISIBLE
            // If step_instruction is absent, the format string is "" and the text becomes empty.
            // Otherwise "Step %s" becomes "Step 3".
            rootBiometriaInfo.fsiTvStepInfo.text = String.format(
                localizedStrings?.get("step_instruction") ?: "",
                BIOMETRIC_STEP_THREE
            )
            rootBiometriaInfo.fsiTvTakeSelfie.text =
                localizedStrings?.get("record_voice_instruction")

            // Each period gains a space and a line break, so "Speak. Clearly." becomes "Speak. \n
            // Clearly. \n".
            rootBiometriaInfo.fsiTvDescription.text =
                localizedStrings?.get("voice_recording_hint")?.replace(".", ". \n")

            rootBiometriaInfo.fsiTbRequirements.visibility = View.GONE

            fsiPbTakeSelfie.text = localizedStrings?.get("record_voice")
            fsiPbTakeSelfie.setSafeClickListener {
                // The tap is reported before the permission check, so it is recorded even if
                // access is then refused.
                viewModel.tapBioRegistrationVoiceRecord()
                checkVoicePermissions()
            }
        }
    }

    private fun checkVoicePermissions() {
        showPermission(
            requestPermissionLauncher,
            Manifest.permission.RECORD_AUDIO,
            localizedStrings?.get("microphone_access_title"),
            localizedStrings?.get("microphone_access_description"),
            localizedStrings?.get("permission_allow"),
            localizedStrings?.get("permission_deny"),
            localizedStrings?.get("not_now"),
            localizedStrings?.get("settings"),
            {
                viewModel.toVoiceRecording()
            }
        )
    }

    override fun setUpViews() {
        withViewBinding {
            crossClose.setOnClickListener { viewModel.close(localizedStrings) }

            rootBiometriaInfo.fsiLavCartoon.setImageResource(R.drawable.ic_microphone)
        }
    }


    override fun observeViewModel() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below that state.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dialog.collect {
                    // Null emissions are skipped. A null result from getDialog also shows nothing.
                    it?.run {
                        getDialog(requireContext())?.show()
                    }
                }
            }
        }

        // The base observation is set up after this dialog collection is launched.
        super.observeViewModel()
    }
}

/*
 * Exposes the navigation actions available from the voice-initial screen, each forwarding its
 * arguments unchanged to the matching action in NavBiometriaDirections and returning that
 * NavDirections. The private constructor means callers use only the companion functions, so every
 * destination reached is one of the shared biometria graph actions.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

class VoiceInitialFragmentDirections private constructor() {
    companion object {
        /**
         * The workflow params object is passed on as the same reference; nothing here checks or
         * alters it.
         */
        fun actionToBiometriaDocumentScanResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
        ): NavDirections = NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

        fun actionToBiometriaSelfieResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
        ): NavDirections =
            NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

        /**
         * hasCameraError defaults to false, so a call with no argument requests selfie creation
         * without the camera-error flag.
         */
        fun actionToSelfieCreation(
            hasCameraError: Boolean = false,
        ): NavDirections = NavBiometriaDirections.actionToSelfieCreation(hasCameraError)
        fun actionToDocumentCreation(): NavDirections = NavBiometriaDirections.actionToDocumentCreation()

        /**
         * fromResultFragment defaults to false; both the element and the flag go through
         * untouched.
         */
        fun actionToSelfieInitial(
            biometriaElement: BiometriaElement,
                    fromResultFragment: Boolean = false
        ): NavDirections = NavBiometriaDirections.actionToSelfieInitial(biometriaElement,fromResultFragment)

        fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()


        fun actionToVoiceRecording(): NavDirections =
            NavBiometriaDirections.actionToVoiceRecording()

        fun actionToSelfieRequirements(): NavDirections =
            NavBiometriaDirections.actionToSelfieRequirements()

        fun actionToDocumentScanInfo(): NavDirections =
            NavBiometriaDirections.actionToDocumentScanInfo()

        fun actionToDocumentRequirements(): NavDirections = NavBiometriaDirections.actionToDocumentRequirements()

    }
}

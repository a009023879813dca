/*
 * Navigation factory for the selfie requirements screen, holding only companion functions. Each
 * function passes its arguments unchanged to the matching NavBiometriaDirections action, so this
 * screen can reach the biometria graph's shared destinations. The private constructor means the
 * class is only used through its companion.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

class SelfieRequirementsFragmentDirections private constructor() {
    companion object {
        fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
                NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

        fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
                NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

        /**
         * voiceRecorded defaults to false, so callers that leave it out open selfie creation with
         * no recorded voice flagged.
         */
        fun actionToSelfieCreation(voiceRecorded: Boolean=false): NavDirections =
                NavBiometriaDirections.actionToSelfieCreation(voiceRecorded)

        fun actionToDocumentCreation(): NavDirections =
                NavBiometriaDirections.actionToDocumentCreation()

        /**
         * The element is passed through unchanged. voiceRecorded defaults to false here too,
         * matching actionToSelfieCreation.
         */
        fun actionToSelfieInitial(element: BiometriaElement, voiceRecorded: Boolean=false): NavDirections =
                NavBiometriaDirections.actionToSelfieInitial(element, voiceRecorded)

        fun actionToVoiceInitial(): NavDirections =
                NavBiometriaDirections.actionToVoiceInitial()

        fun actionToVoiceRecording(): NavDirections =
                NavBiometriaDirections.actionToVoiceRecording()

        fun actionToSelfieRequirements(): NavDirections =
                NavBiometriaDirections.actionToSelfieRequirements()

        fun actionToDocumentScanInfo(): NavDirections =
                NavBiometriaDirections.actionToDocumentScanInfo()

        fun actionToDocumentRequirements(): NavDirections =
                NavBiometriaDirections.actionToDocumentRequirements()
    }
}

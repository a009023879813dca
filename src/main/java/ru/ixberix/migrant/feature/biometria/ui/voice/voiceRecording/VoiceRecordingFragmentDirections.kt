/*
 * Exposes the navigation actions used from the voice recording screen through a companion object,
 * with each method passing its arguments unchanged to the NavBiometriaDirections method of the
 * same name and returning the NavDirections it gets back.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

// Навигация выполняется через NavDirections, которые реализованы через NavBiometria
class VoiceRecordingFragmentDirections private constructor() {
    /**
     * With the constructor private, callers use these functions as
     * VoiceRecordingFragmentDirections.actionTo... without creating an instance.
     */
    companion object {
        /**
         * The parameter keeps its upper-case name, so callers that use named arguments must spell
         * it exactly this way.
         */
        fun actionToBiometriaDocumentScanResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
        ): NavDirections = NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

        fun actionToBiometriaSelfieResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
        ): NavDirections = NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

        /**
         * With no argument, isInfoScanIntentFrm is false, and that false is what reaches
         * NavBiometriaDirections.
         */
        fun actionToSelfieCreation(isInfoScanIntentFrm: Boolean = false): NavDirections =
            NavBiometriaDirections.actionToSelfieCreation(isInfoScanIntentFrm)

        fun actionToDocumentCreation(): NavDirections =
            NavBiometriaDirections.actionToDocumentCreation()

        /**
         * scenario must always be given, while isInfoScanIntentFrm again defaults to false.
         */
        fun actionToSelfieInitial(
            scenario: BiometriaElement,
            isInfoScanIntentFrm: Boolean = false
        ): NavDirections = NavBiometriaDirections.actionToSelfieInitial(
            scenario,
            isInfoScanIntentFrm
        )

        /**
         * This action and those below take no arguments and only delegate.
         */
        fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

        fun actionToVoiceRecording(): NavDirections = NavBiometriaDirections.actionToVoiceRecording()

        fun actionToSelfieRequirements(): NavDirections = NavBiometriaDirections.actionToSelfieRequirements()

        fun actionToDocumentScanInfo(): NavDirections = NavBiometriaDirections.actionToDocumentScanInfo()

        fun actionToDocumentRequirements(): NavDirections = NavBiometriaDirections.actionToDocumentRequirements()
    }
}

/*
 * Exposes the biometria navigation actions from this screen's scope as a thin pass-through: each
 * companion function returns the NavDirections built by NavBiometriaDirections from the same
 * arguments, so destinations and argument keys are defined there. The private constructor leaves
 * the companion as the only way in, and the fragment in this package calls none of these actions
 * itself.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

class DocumentScanRequirementsFragmentDirections private constructor() {
    companion object {
        /**
         * The workflow parameters are forwarded unchanged to the result destination.
         */
        fun actionToBiometriaDocumentScanResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams,
        ): NavDirections = NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

        fun actionToBiometriaSelfieResult(
            SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams,
        ): NavDirections = NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

        /**
         * Omitting the flag yields false, the same default actionToSelfieInitial uses.
         */
        fun actionToSelfieCreation(
            isBioIdentification: Boolean = false,
        ): NavDirections = NavBiometriaDirections.actionToSelfieCreation(isBioIdentification)

        fun actionToDocumentCreation(): NavDirections = NavBiometriaDirections.actionToDocumentCreation()

        fun actionToSelfieInitial(
            element: BiometriaElement,
            isBioIdentification: Boolean = false,
        ): NavDirections = NavBiometriaDirections.actionToSelfieInitial(element, isBioIdentification)

        fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

        fun actionToVoiceRecording(): NavDirections = NavBiometriaDirections.actionToVoiceRecording()

        fun actionToSelfieRequirements(): NavDirections = NavBiometriaDirections.actionToSelfieRequirements()

        fun actionToDocumentScanInfo(): NavDirections = NavBiometriaDirections.actionToDocumentScanInfo()

        fun actionToDocumentRequirements(): NavDirections = NavBiometriaDirections.actionToDocumentRequirements()
    }
}

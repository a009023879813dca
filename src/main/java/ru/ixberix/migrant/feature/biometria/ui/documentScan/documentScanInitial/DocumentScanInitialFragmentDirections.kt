/*
 * Gives the initial document scan screen its navigation actions. Each companion function forwards
 * its arguments unchanged to the same-named action on NavBiometriaDirections and returns the
 * resulting NavDirections, so the targets and argument types are the same as in the capture
 * screen's directions.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * No instances can be made, so only the companion functions can be called.
 */
class DocumentScanInitialFragmentDirections private constructor() {
    companion object {
        fun actionToBiometriaDocumentScanResult(params: BiometriaWorkflowParams): NavDirections = NavBiometriaDirections.actionToBiometriaDocumentScanResult(params)

        fun actionToBiometriaSelfieResult(params: BiometriaWorkflowParams): NavDirections = NavBiometriaDirections.actionToBiometriaSelfieResult(params)

        /**
         * Omitting isWorkFlow sends false to the selfie capture destination.
         */
        fun actionToSelfieCreation(isWorkFlow: Boolean = false): NavDirections = NavBiometriaDirections.actionToSelfieCreation(isWorkFlow)

        fun actionToDocumentCreation(): NavDirections = NavBiometriaDirections.actionToDocumentCreation()

        /**
         * Only biometriaElement must be given, because isCheckSelfieVoice falls back to false.
         */
        fun actionToSelfieInitial(biometriaElement: BiometriaElement, isCheckSelfieVoice: Boolean = false): NavDirections = NavBiometriaDirections.actionToSelfieInitial(biometriaElement, isCheckSelfieVoice)

        fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

        fun actionToVoiceRecording(): NavDirections = NavBiometriaDirections.actionToVoiceRecording()

        fun actionToSelfieRequirements(): NavDirections = NavBiometriaDirections.actionToSelfieRequirements()

        fun actionToDocumentScanInfo(): NavDirections = NavBiometriaDirections.actionToDocumentScanInfo()

        fun actionToDocumentRequirements(): NavDirections = NavBiometriaDirections.actionToDocumentRequirements()
    }
}

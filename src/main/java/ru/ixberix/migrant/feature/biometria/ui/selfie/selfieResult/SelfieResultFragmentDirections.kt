/*
 * Builds navigation directions for the selfie result screen by delegating each call to
 * NavBiometriaDirections and returning its NavDirections as is. Every action is shared with the
 * feature's navigation graph, so changing an argument there changes it here too.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class SelfieResultFragmentDirections private constructor() {
  companion object {
    /**
     * The same workflow params object is forwarded to the document scan result action without
     * changes.
     */
    fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

    fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

    /**
     * Leaving out forceUpdate gives the same direction as passing false.
     */
    fun actionToSelfieCreation(forceUpdate: Boolean = false): NavDirections =
        NavBiometriaDirections.actionToSelfieCreation(forceUpdate)

    fun actionToDocumentCreation(): NavDirections =
        NavBiometriaDirections.actionToDocumentCreation()

    /**
     * The element and the flag are forwarded together, in this order.
     */
    fun actionToSelfieInitial(element: BiometriaElement, forceUpdate: Boolean = false):
        NavDirections = NavBiometriaDirections.actionToSelfieInitial(element,
        forceUpdate)

    fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

    fun actionToVoiceRecording(): NavDirections = NavBiometriaDirections.actionToVoiceRecording()

    fun actionToSelfieRequirements(): NavDirections =
        NavBiometriaDirections.actionToSelfieRequirements()

    fun actionToDocumentScanInfo(): NavDirections =
        NavBiometriaDirections.actionToDocumentScanInfo()

    fun actionToDocumentRequirements(): NavDirections =
        NavBiometriaDirections.actionToDocumentRequirements()
  }
}

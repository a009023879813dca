/*
 * Gives the document scan result screen its navigation actions by passing each factory function
 * through to the matching action in NavBiometriaDirections, so each returns the same NavDirections
 * as the shared biometria graph. The class has only a private constructor and is used through its
 * companion functions. Arguments are forwarded unchanged, including the workflow params under
 * their key-style parameter name.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

class DocumentScanResultFragmentDirections private constructor() {
  companion object {
    fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

    fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

    /**
     * createSelfie defaults to false, so a call with no argument still passes an explicit false to
     * the graph action; actionToSelfieInitial does the same for isRedirect.
     */
    fun actionToSelfieCreation(createSelfie: Boolean = false): NavDirections =
        NavBiometriaDirections.actionToSelfieCreation(createSelfie)

    fun actionToDocumentCreation(): NavDirections = NavBiometriaDirections.actionToDocumentCreation()

    fun actionToSelfieInitial(mode: BiometriaElement,
        isRedirect: Boolean = false): NavDirections = NavBiometriaDirections.actionToSelfieInitial(mode,
        isRedirect)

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

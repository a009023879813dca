/*
 * Builds the navigation actions for the selfie creation screen. Each companion function passes its
 * arguments unchanged to the NavBiometriaDirections function of the same name and returns the
 * NavDirections it gets back, adding no logic of its own.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * The private constructor blocks instances, so only the companion functions are used.
 */
public class SelfieCreationFragmentDirections private constructor() {
  companion object {
    /**
     * The workflow params object is passed through as is, so whatever the caller put into it
     * reaches the scan result destination.
     */
    public fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

    public fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

    /**
     * isShortBiometriaFlow defaults to false, so a call with no argument passes false on.
     */
    public fun actionToSelfieCreation(isShortBiometriaFlow: Boolean = false): NavDirections =
        NavBiometriaDirections.actionToSelfieCreation(isShortBiometriaFlow)

    public fun actionToDocumentCreation(): NavDirections =
        NavBiometriaDirections.actionToDocumentCreation()

    /**
     * Only the flag has a default, so element must always be given.
     */
    public fun actionToSelfieInitial(element: BiometriaElement, isShortBiometriaFlow: Boolean =
        false): NavDirections = NavBiometriaDirections.actionToSelfieInitial(element, isShortBiometriaFlow)

    public fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

    public fun actionToVoiceRecording(): NavDirections =
        NavBiometriaDirections.actionToVoiceRecording()

    public fun actionToSelfieRequirements(): NavDirections =
        NavBiometriaDirections.actionToSelfieRequirements()

    public fun actionToDocumentScanInfo(): NavDirections =
        NavBiometriaDirections.actionToDocumentScanInfo()

    public fun actionToDocumentRequirements(): NavDirections =
        NavBiometriaDirections.actionToDocumentRequirements()
  }
}

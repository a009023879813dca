/*
 * Provides the navigation actions for the initial selfie screen. Every companion function
 * delegates directly to the function of the same name in NavBiometriaDirections with identical
 * arguments, so none of them builds NavDirections itself.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * The constructor is private, so this class cannot be instantiated and is used only through its
 * companion object.
 */
public class SelfieInitialFragmentDirections private constructor() {
  companion object {
    public fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

    /**
     * SELFIEWORKFLOWPARAMKEY is forwarded unchanged, so the selfie result destination gets
     * whatever state the caller stored in it.
     */
    public fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
        NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

    /**
     * Leaving out the flag passes false to NavBiometriaDirections.
     */
    public fun actionToSelfieCreation(isShortBiometriaFlow: Boolean = false): NavDirections =
        NavBiometriaDirections.actionToSelfieCreation(isShortBiometriaFlow)

    public fun actionToDocumentCreation(): NavDirections =
        NavBiometriaDirections.actionToDocumentCreation()

    /**
     * element has no default and must be supplied, while the flag defaults to false.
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

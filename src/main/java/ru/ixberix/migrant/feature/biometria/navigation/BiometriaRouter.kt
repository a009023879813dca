/*
 * Turns biometric flow actions into navigator calls, one method per destination. External screens
 * come from the injected BiometriaExternalNavigation, while moves inside the feature use the
 * generated NavBiometriaDirections actions, passing flags or workflow params as arguments. The
 * class holds no state of its own, so its methods can be called in any order.
 */
package ru.ixberix.migrant.feature.biometria.navigation

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

class BiometriaRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: BiometriaExternalNavigation
) {
    /**
     * The web view opens with the interface defaults, so authorization is on and the title is
     * empty.
     */
    fun toWebView(url: String) = navigator.navigate(externalNavigation.webViewScreen(url))
    /**
     * Finishing the flow navigates to the app main screen through the external interface.
     */
    fun finish() = navigator.navigate(externalNavigation.appMainScreen())

    fun toVoiceRecording() {
        navigator.navigate(
            NavBiometriaDirections.actionToVoiceRecording()
        )
    }
    fun toSelfieCreation(isShortFlow: Boolean = false) {
        navigator.navigate(
            NavBiometriaDirections.actionToSelfieCreation(isShortFlow)
        )
    }
    /**
     * Both arguments are optional; a null element and a false short flow are passed to the action
     * as they are, with the element first in the action's argument order.
     */
    fun toSelfieInitial(isShortFlow: Boolean = false, biometriaElement: BiometriaElement? = null) {
        navigator.navigate(
            NavBiometriaDirections.actionToSelfieInitial(biometriaElement, isShortFlow)
        )
    }
    fun toVoiceInitial() {
        navigator.navigate(
            NavBiometriaDirections.actionToVoiceInitial()
        )
    }
    fun toSelfieRequirements() {
        navigator.navigate(
            NavBiometriaDirections.actionToSelfieRequirements()
        )
    }
    fun toDocumentScanRequirements() {
        navigator.navigate(
            NavBiometriaDirections.actionToDocumentRequirements()
        )
    }
    /**
     * The same workflow params type is handed to both the selfie and the document scan result
     * screens.
     */
    fun toSelfieResult(workflowParams: BiometriaWorkflowParams) {
        navigator.navigate(NavBiometriaDirections.actionToBiometriaSelfieResult(workflowParams))
    }
    fun toDocumentScanResult(workflowParams: BiometriaWorkflowParams) {
        navigator.navigate(NavBiometriaDirections.actionToBiometriaDocumentScanResult(workflowParams))
    }

    fun toDocumentScanInfo() {
        navigator.navigate(NavBiometriaDirections.actionToDocumentScanInfo())
    }

    fun toDocumentCreation() {
        navigator.navigate(NavBiometriaDirections.actionToDocumentCreation())
    }

}

/*
 * A closed set of three UI states for the selfie, voice and document steps.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

sealed interface BiometricaStepInfoUiState {
   data object Selfie: BiometricaStepInfoUiState
   data object Voice: BiometricaStepInfoUiState
   data object Document: BiometricaStepInfoUiState
}

/*
 * String keys for the biometrics screen arguments; StartBiometriaViewModel.reInit reads
 * IS_FROM_MAIN_TO_BIOMETRIA_KEY.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

class BiometriaScreenKeys {
   companion object {
      const val IS_FROM_MAIN_TO_BIOMETRIA_KEY = "IS_FROM_MAIN_KEY"
      const val BIOMETRIC_ELEMENT_KEY = "BIOMETRIA_ELEMENT"
      const val IS_SHORT_BIOMETRIA_FLOW = "IS_SHORT_BIOMETRIA_FLOW"
   }
}

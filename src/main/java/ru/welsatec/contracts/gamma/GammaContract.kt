package ru.welsatec.contracts.gamma

import androidx.fragment.app.Fragment

/**
 * Gamma provider.
 */
interface GammaContract {
  /**
   * Creates the Gamma fragment for the given configuration.
   */
  fun createGammaFragment(gammaConfiguration: GammaConfiguration): Fragment
}

/*
 * Declares the method through which the Hilt component injects the fields of a
 * StartBiometriaFragment.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

public interface StartBiometriaFragment_GeneratedInjector {
  void injectStartBiometriaFragment(StartBiometriaFragment startBiometriaFragment);
}

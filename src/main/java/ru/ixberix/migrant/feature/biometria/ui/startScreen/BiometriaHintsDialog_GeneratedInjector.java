/*
 * Declares the method through which the Hilt component injects the fields of a
 * BiometriaHintsDialog.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

public interface BiometriaHintsDialog_GeneratedInjector {
  void injectBiometriaHintsDialog(BiometriaHintsDialog biometriaHintsDialog);
}

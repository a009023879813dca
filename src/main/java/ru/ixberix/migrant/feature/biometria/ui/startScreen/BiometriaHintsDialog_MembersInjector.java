/*
 * Fills the localizationProvider field of a BiometriaHintsDialog after the dialog is constructed.
 * injectMembers reads one value from the stored provider on each call and hands it to the static
 * setter, which writes the field.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;

public final class BiometriaHintsDialog_MembersInjector implements MembersInjector<BiometriaHintsDialog> {
  private final Provider<LocalizationProvider> localizationProvider;

  public BiometriaHintsDialog_MembersInjector(Provider<LocalizationProvider> localizationProvider) {
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<BiometriaHintsDialog> create(
      Provider<LocalizationProvider> localizationProvider) {
    return new BiometriaHintsDialog_MembersInjector(localizationProvider);
  }

  @Override
  public void injectMembers(BiometriaHintsDialog instance) {
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package, and the call
   * replaces any value set earlier.
   */
  public static void injectLocalizationProvider(BiometriaHintsDialog instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}

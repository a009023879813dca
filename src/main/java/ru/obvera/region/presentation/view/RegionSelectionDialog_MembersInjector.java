/*
 * Sets the localization provider field of a RegionSelectionDialog from a stored Dagger provider.
 * injectMembers reads the provider once per call and hands the value to the static helper, which
 * can also be called directly with a ready value.
 */
package ru.obvera.region.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;

public final class RegionSelectionDialog_MembersInjector implements MembersInjector<RegionSelectionDialog> {
  private final Provider<LocalizationProvider> localizationProvider;

  public RegionSelectionDialog_MembersInjector(
      Provider<LocalizationProvider> localizationProvider) {
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<RegionSelectionDialog> create(
      Provider<LocalizationProvider> localizationProvider) {
    return new RegionSelectionDialog_MembersInjector(localizationProvider);
  }

  @Override
  public void injectMembers(RegionSelectionDialog instance) {
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(RegionSelectionDialog instance,
      LocalizationProvider localizationProvider) {
    // Plain field assignment with no null check.
    instance.localizationProvider = localizationProvider;
  }
}

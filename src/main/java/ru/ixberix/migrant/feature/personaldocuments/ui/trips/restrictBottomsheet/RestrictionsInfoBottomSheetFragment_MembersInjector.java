/*
 * Injects a LocalizationProvider into a RestrictionsInfoBottomSheetFragment. The injector keeps a
 * provider from construction, and injectMembers pulls one value from it and writes that value
 * straight into the fragment's field. The static writer can also be called on its own with a ready
 * value, bypassing the provider.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestrictionsInfoBottomSheetFragment_MembersInjector implements MembersInjector<RestrictionsInfoBottomSheetFragment> {
  private final Provider<LocalizationProvider> localizationProvider;

  public RestrictionsInfoBottomSheetFragment_MembersInjector(
      Provider<LocalizationProvider> localizationProvider) {
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<RestrictionsInfoBottomSheetFragment> create(
      Provider<LocalizationProvider> localizationProvider) {
    return new RestrictionsInfoBottomSheetFragment_MembersInjector(localizationProvider);
  }

  @Override
  public void injectMembers(RestrictionsInfoBottomSheetFragment instance) {
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  public static void injectLocalizationProvider(RestrictionsInfoBottomSheetFragment instance,
      LocalizationProvider localizationProvider) {
    // A direct field write, so the fragment's field must be visible from this package. No null
    // check is made on the value.
    instance.localizationProvider = localizationProvider;
  }
}

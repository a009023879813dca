/*
 * Builds LoadContactsInteractor instances for Dagger by resolving a LoadContactsUseCase and
 * ProfilePrefs and passing them to the interactor's constructor. get() creates a new interactor on
 * every call. newInstance lets other code construct one directly with arguments it has already
 * resolved.
 */
package ru.ixberix.migrant.feature.profile.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.domain.usecase.LoadContactsUseCase;

public final class LoadContactsInteractor_Factory implements Factory<LoadContactsInteractor> {
  private final Provider<LoadContactsUseCase> loadContactsProvider;

  /**
   * Provider of the ProfilePrefs passed as the second constructor argument.
   */
  private final Provider<ProfilePrefs> profileProvider;

  public LoadContactsInteractor_Factory(Provider<LoadContactsUseCase> loadContactsProvider,
      Provider<ProfilePrefs> profileProvider) {
    this.loadContactsProvider = loadContactsProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public LoadContactsInteractor get() {
    return newInstance(loadContactsProvider.get(), profileProvider.get());
  }

  public static LoadContactsInteractor_Factory create(
      Provider<LoadContactsUseCase> loadContactsProvider,
      Provider<ProfilePrefs> profileProvider) {
    return new LoadContactsInteractor_Factory(loadContactsProvider, profileProvider);
  }

  public static LoadContactsInteractor newInstance(LoadContactsUseCase loadContactsUseCase,
      ProfilePrefs profilePrefs) {
    // Unlike the module factories, no null check is applied, because a constructor cannot return
    // null.
    return new LoadContactsInteractor(loadContactsUseCase, profilePrefs);
  }
}

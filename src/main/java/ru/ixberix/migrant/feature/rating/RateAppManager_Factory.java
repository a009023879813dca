/*
 * Creates RateAppManager objects from providers for rating preferences, profile preferences, a
 * user toggle scope and the ElapInteractor. The factory stores the four providers, and get()
 * resolves them and delegates to newInstance, which calls the constructor. create builds the
 * factory.
 */
package ru.ixberix.migrant.feature.rating;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.data.prefs.RateAppPrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.obvera.toggle.scopes.UserToggleScope;

public final class RateAppManager_Factory implements Factory<RateAppManager> {
  private final Provider<RateAppPrefs> rateAppPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<UserToggleScope> userToggleScopeProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  public RateAppManager_Factory(Provider<RateAppPrefs> rateAppPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<UserToggleScope> userToggleScopeProvider,
      Provider<ElapInteractor> elapInteractorProvider) {
    this.rateAppPrefsProvider = rateAppPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.userToggleScopeProvider = userToggleScopeProvider;
    this.elapInteractorProvider = elapInteractorProvider;
  }

  @Override
  public RateAppManager get() {
    // Every call resolves all four providers in constructor order and returns a new
    // RateAppManager; nothing is cached here.
    return newInstance(rateAppPrefsProvider.get(), profilePrefsProvider.get(), userToggleScopeProvider.get(), elapInteractorProvider.get());
  }

  public static RateAppManager_Factory create(Provider<RateAppPrefs> rateAppPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<UserToggleScope> userToggleScopeProvider,
      Provider<ElapInteractor> elapInteractorProvider) {
    return new RateAppManager_Factory(rateAppPrefsProvider, profilePrefsProvider, userToggleScopeProvider, elapInteractorProvider);
  }

  /**
   * The arguments are passed straight to the constructor in the same order, so any change to
   * RateAppManager's constructor must be mirrored here and in get().
   */
  public static RateAppManager newInstance(RateAppPrefs rateAppPrefs, ProfilePrefs profilePrefs,
      UserToggleScope userToggleScope, ElapInteractor elapInteractor) {
    return new RateAppManager(rateAppPrefs, profilePrefs, userToggleScope, elapInteractor);
  }
}

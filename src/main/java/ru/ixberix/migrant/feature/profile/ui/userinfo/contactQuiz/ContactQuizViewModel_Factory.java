/*
 * Builds ContactQuizViewModel instances from four providers. The create method only wraps the
 * providers. Each get call resolves them in constructor order and passes the results to
 * newInstance, so every get call creates a new view model.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;

public final class ContactQuizViewModel_Factory implements Factory<ContactQuizViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<ProfilePrefs> profileProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public ContactQuizViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<ProfilePrefs> profileProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.profileProvider = profileProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public ContactQuizViewModel get() {
    // Provider order must match the constructor parameters: base dependencies, router, profile
    // prefs, then the top app bar delegate.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), profileProvider.get(), appBarDelegateProvider.get());
  }

  public static ContactQuizViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<ProfilePrefs> profileProvider, Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ContactQuizViewModel_Factory(baseDependenciesProvider, routerProvider, profileProvider, appBarDelegateProvider);
  }

  /**
   * Builds the view model from ready-made dependencies without any providers, passing the
   * arguments through unchanged.
   */
  public static ContactQuizViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, ProfilePrefs profile, TopAppBarDelegate appBarDelegate) {
    return new ContactQuizViewModel(baseDependencies, router, profile, appBarDelegate);
  }
}

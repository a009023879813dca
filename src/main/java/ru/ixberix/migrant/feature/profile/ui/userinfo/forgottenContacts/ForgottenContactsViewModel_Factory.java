/*
 * Builds ForgottenContactsViewModel instances from five providers: base dependencies, the profile
 * router, profile prefs, the registration bank list use case and the top app bar delegate. The
 * providers are stored at construction. Each get call resolves all five and passes them to
 * newInstance, which calls the view model's constructor with them in that same order. create is a
 * static way to build the factory, and newInstance constructs a view model from values a caller
 * already holds.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.GetRegistrationBankListUseCase;

public final class ForgottenContactsViewModel_Factory implements Factory<ForgottenContactsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<ProfilePrefs> profileProvider;

  private final Provider<GetRegistrationBankListUseCase> getRegistrationBankListUseCaseProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public ForgottenContactsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<ProfilePrefs> profileProvider,
      Provider<GetRegistrationBankListUseCase> getRegistrationBankListUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.profileProvider = profileProvider;
    this.getRegistrationBankListUseCaseProvider = getRegistrationBankListUseCaseProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Resolves every provider again on each call and returns a new view model, so the factory itself
   * keeps no view model. If any get throws, no view model is made.
   */
  @Override
  public ForgottenContactsViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), profileProvider.get(), getRegistrationBankListUseCaseProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Takes providers rather than values, so nothing is resolved until get is called.
   */
  public static ForgottenContactsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<ProfilePrefs> profileProvider,
      Provider<GetRegistrationBankListUseCase> getRegistrationBankListUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ForgottenContactsViewModel_Factory(baseDependenciesProvider, routerProvider, profileProvider, getRegistrationBankListUseCaseProvider, appBarDelegateProvider);
  }

  /**
   * The view model constructor is called positionally, so this order must match it. A new
   * constructor parameter needs a matching field, constructor argument, create argument and get
   * argument here.
   */
  public static ForgottenContactsViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, ProfilePrefs profile,
      GetRegistrationBankListUseCase getRegistrationBankListUseCase,
      TopAppBarDelegate appBarDelegate) {
    return new ForgottenContactsViewModel(baseDependencies, router, profile, getRegistrationBankListUseCase, appBarDelegate);
  }
}

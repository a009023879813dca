/*
 * Builds ConfirmNewEmailViewModel instances for dependency injection from five providers held in
 * fields. get resolves four of them to values at call time. It passes those, together with the
 * Resources provider itself, to newInstance, which calls the view model constructor. Because
 * Resources arrives as a Provider, the view model decides when and how often to read it, while the
 * other four dependencies are fixed when the view model is built.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.GetContactsUseCase;

public final class ConfirmNewEmailViewModel_Factory implements Factory<ConfirmNewEmailViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> profileRouterProvider;

  private final Provider<GetContactsUseCase> getContactsUseCaseProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Unlike the other fields, this one is passed on as a provider instead of being resolved.
   */
  private final Provider<Resources> resourcesProvider;

  public ConfirmNewEmailViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> profileRouterProvider,
      Provider<GetContactsUseCase> getContactsUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider,
      Provider<Resources> resourcesProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.profileRouterProvider = profileRouterProvider;
    this.getContactsUseCaseProvider = getContactsUseCaseProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConfirmNewEmailViewModel get() {
    // resourcesProvider is handed over unresolved to match newInstance's Provider<Resources>
    // parameter; each call still yields a new view model.
    return newInstance(baseDependenciesProvider.get(), profileRouterProvider.get(), getContactsUseCaseProvider.get(), appBarDelegateProvider.get(), resourcesProvider);
  }

  public static ConfirmNewEmailViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> profileRouterProvider,
      Provider<GetContactsUseCase> getContactsUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider,
      Provider<Resources> resourcesProvider) {
    return new ConfirmNewEmailViewModel_Factory(baseDependenciesProvider, profileRouterProvider, getContactsUseCaseProvider, appBarDelegateProvider, resourcesProvider);
  }

  /**
   * Static entry for callers that already hold the dependencies; the last argument stays a
   * provider so Resources can be read lazily.
   */
  public static ConfirmNewEmailViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter profileRouter, GetContactsUseCase getContactsUseCase,
      TopAppBarDelegate appBarDelegate, Provider<Resources> resources) {
    return new ConfirmNewEmailViewModel(baseDependencies, profileRouter, getContactsUseCase, appBarDelegate, resources);
  }
}

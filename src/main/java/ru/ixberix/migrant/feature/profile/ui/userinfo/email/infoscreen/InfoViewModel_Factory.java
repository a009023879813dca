/*
 * Builds InfoViewModel instances from six dependency providers. get takes one value from each
 * provider and passes them to newInstance, which calls the view model constructor with its
 * arguments in parameter order. create is a static shorthand for the constructor. Nothing is
 * cached, so every get call yields a new view model.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeEmailUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.ResendConfirmEmailUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  // Despite its name, this provider supplies the ProfilePrefs that is passed as the view model's
  // profile argument.
  private final Provider<ProfilePrefs> profileProvider;

  private final Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider;

  private final Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public InfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<ProfilePrefs> profileProvider,
      Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider,
      Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.profileProvider = profileProvider;
    this.resendConfirmEmailProvider = resendConfirmEmailProvider;
    this.cancelChangeEmailUseCaseProvider = cancelChangeEmailUseCaseProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public InfoViewModel get() {
    // Each provider's get runs once per call, in parameter order: baseDependencies, router,
    // profile, resendConfirmEmail, cancelChangeEmailUseCase, appBarDelegate. All six parameter
    // types differ, so a misplaced argument fails to compile instead of wiring in the wrong value.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), profileProvider.get(), resendConfirmEmailProvider.get(), cancelChangeEmailUseCaseProvider.get(), appBarDelegateProvider.get());
  }

  public static InfoViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<ProfilePrefs> profileProvider,
      Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider,
      Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new InfoViewModel_Factory(baseDependenciesProvider, routerProvider, profileProvider, resendConfirmEmailProvider, cancelChangeEmailUseCaseProvider, appBarDelegateProvider);
  }

  // Lets a caller that already holds the six resolved values build the view model without
  // providers. It adds no checks, so a null argument reaches the constructor unchanged.
  public static InfoViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, ProfilePrefs profile, ResendConfirmEmailUseCase resendConfirmEmail,
      CancelChangeEmailUseCase cancelChangeEmailUseCase, TopAppBarDelegate appBarDelegate) {
    return new InfoViewModel(baseDependencies, router, profile, resendConfirmEmail, cancelChangeEmailUseCase, appBarDelegate);
  }
}

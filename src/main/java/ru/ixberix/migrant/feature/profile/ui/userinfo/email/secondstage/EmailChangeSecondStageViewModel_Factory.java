/*
 * Builds EmailChangeSecondStageViewModel instances from seven dependency providers, three of which
 * supply use cases. get resolves every provider once and hands the values to newInstance, which
 * calls the view model constructor. create is a static shorthand for the constructor. No instance
 * is kept, so each get returns a new view model.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeEmailUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckCodeUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.ResendConfirmEmailUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EmailChangeSecondStageViewModel_Factory implements Factory<EmailChangeSecondStageViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  // Unlike the info screen's factory, profile prefs come before the router here. The order follows
  // this view model's constructor, not the other factory.
  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider;

  private final Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider;

  // Supplies the CheckCodeUseCase that newInstance receives as sendCodeUseCase.
  private final Provider<CheckCodeUseCase> sendCodeUseCaseProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public EmailChangeSecondStageViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<ProfileRouter> routerProvider,
      Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider,
      Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider,
      Provider<CheckCodeUseCase> sendCodeUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.routerProvider = routerProvider;
    this.resendConfirmEmailProvider = resendConfirmEmailProvider;
    this.cancelChangeEmailUseCaseProvider = cancelChangeEmailUseCaseProvider;
    this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public EmailChangeSecondStageViewModel get() {
    // There are seven get calls per view model, in parameter order. All parameter types differ, so
    // a misplaced argument is a compile error instead of a silent miswiring.
    return newInstance(baseDependenciesProvider.get(), profilePrefsProvider.get(), routerProvider.get(), resendConfirmEmailProvider.get(), cancelChangeEmailUseCaseProvider.get(), sendCodeUseCaseProvider.get(), appBarDelegateProvider.get());
  }

  public static EmailChangeSecondStageViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<ProfileRouter> routerProvider,
      Provider<ResendConfirmEmailUseCase> resendConfirmEmailProvider,
      Provider<CancelChangeEmailUseCase> cancelChangeEmailUseCaseProvider,
      Provider<CheckCodeUseCase> sendCodeUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new EmailChangeSecondStageViewModel_Factory(baseDependenciesProvider, profilePrefsProvider, routerProvider, resendConfirmEmailProvider, cancelChangeEmailUseCaseProvider, sendCodeUseCaseProvider, appBarDelegateProvider);
  }

  // Builds the view model directly from already resolved values, without any providers. Arguments
  // reach the constructor unchanged and in the same order, with no null checks.
  public static EmailChangeSecondStageViewModel newInstance(BaseDependencies baseDependencies,
      ProfilePrefs profilePrefs, ProfileRouter router,
      ResendConfirmEmailUseCase resendConfirmEmailUseCase,
      CancelChangeEmailUseCase cancelChangeEmailUseCase, CheckCodeUseCase sendCodeUseCase,
      TopAppBarDelegate appBarDelegate) {
    return new EmailChangeSecondStageViewModel(baseDependencies, profilePrefs, router, resendConfirmEmailUseCase, cancelChangeEmailUseCase, sendCodeUseCase, appBarDelegate);
  }
}

/*
 * Builds ChangePasswordViewModel instances from six providers. The create method only wraps the
 * providers. Each get call resolves all six at that moment and hands the results to newInstance,
 * which calls the view model constructor. As a result, every get call produces a new view model. A
 * provider that throws stops the construction.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.GeneratePasswordUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.LoadPasswordRulesUseCase;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<GeneratePasswordUseCase> generatePwdProvider;

  private final Provider<LoadPasswordRulesUseCase> loadRulesProvider;

  private final Provider<ChangePasswordUseCase> changePwdProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Holds the providers without calling them, so no dependency is created until get runs.
   */
  public ChangePasswordViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<GeneratePasswordUseCase> generatePwdProvider,
      Provider<LoadPasswordRulesUseCase> loadRulesProvider,
      Provider<ChangePasswordUseCase> changePwdProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.generatePwdProvider = generatePwdProvider;
    this.loadRulesProvider = loadRulesProvider;
    this.changePwdProvider = changePwdProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // The providers are called left to right, and their order must match the constructor's
    // parameters. For example, the change-password use case goes in fifth position, after the
    // generate and load-rules use cases.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), generatePwdProvider.get(), loadRulesProvider.get(), changePwdProvider.get(), appBarDelegateProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<GeneratePasswordUseCase> generatePwdProvider,
      Provider<LoadPasswordRulesUseCase> loadRulesProvider,
      Provider<ChangePasswordUseCase> changePwdProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new ChangePasswordViewModel_Factory(baseDependenciesProvider, routerProvider, generatePwdProvider, loadRulesProvider, changePwdProvider, appBarDelegateProvider);
  }

  /**
   * Callers that already hold the six dependencies can use this to build the view model without
   * providers. The arguments are passed to the constructor unchanged.
   */
  public static ChangePasswordViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, GeneratePasswordUseCase gpuc, LoadPasswordRulesUseCase lpruc,
      ChangePasswordUseCase cpuc, TopAppBarDelegate appBarDelegate) {
    return new ChangePasswordViewModel(baseDependencies, router, gpuc, lpruc, cpuc, appBarDelegate);
  }
}

/*
 * Builds PhoneChangeViewModel instances from nine providers. They cover base dependencies, the
 * profile router, profile prefs, five phone-change use cases (status check, save, cancel change,
 * refresh code, check code) and the top app bar delegate. The providers are stored at
 * construction. Each get call resolves all nine and hands them to newInstance, which passes them
 * positionally to the view model's constructor. create builds the factory statically, and
 * newInstance constructs a view model from values a caller already holds.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeContactUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckMobilePhoneStatusUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckVerificationCodeUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.RefreshVerificationCodeUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.SaveMobilePhoneUseCase;

public final class PhoneChangeViewModel_Factory implements Factory<PhoneChangeViewModel> {
  /**
   * Each field is final and set once in the constructor, so a factory instance can serve any
   * number of get calls.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<ProfilePrefs> profileProvider;

  /**
   * The five use-case providers are kept in the constructor's parameter order, and get passes them
   * on in that order unchanged.
   */
  private final Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider;

  private final Provider<SaveMobilePhoneUseCase> saveMobilePhoneUseCaseProvider;

  private final Provider<CancelChangeContactUseCase> cancelChangeContactUseCaseProvider;

  private final Provider<RefreshVerificationCodeUseCase> refreshVerificationCodeUseCaseProvider;

  private final Provider<CheckVerificationCodeUseCase> checkVerificationCodeUseCaseProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public PhoneChangeViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider, Provider<ProfilePrefs> profileProvider,
      Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider,
      Provider<SaveMobilePhoneUseCase> saveMobilePhoneUseCaseProvider,
      Provider<CancelChangeContactUseCase> cancelChangeContactUseCaseProvider,
      Provider<RefreshVerificationCodeUseCase> refreshVerificationCodeUseCaseProvider,
      Provider<CheckVerificationCodeUseCase> checkVerificationCodeUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.profileProvider = profileProvider;
    this.checkMobilePhoneStatusUseCaseProvider = checkMobilePhoneStatusUseCaseProvider;
    this.saveMobilePhoneUseCaseProvider = saveMobilePhoneUseCaseProvider;
    this.cancelChangeContactUseCaseProvider = cancelChangeContactUseCaseProvider;
    this.refreshVerificationCodeUseCaseProvider = refreshVerificationCodeUseCaseProvider;
    this.checkVerificationCodeUseCaseProvider = checkVerificationCodeUseCaseProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Resolves every provider on each call and returns a new PhoneChangeViewModel every time. The
   * view model receives whatever each binding's get yields. If any get throws, no view model is
   * made.
   */
  @Override
  public PhoneChangeViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), profileProvider.get(), checkMobilePhoneStatusUseCaseProvider.get(), saveMobilePhoneUseCaseProvider.get(), cancelChangeContactUseCaseProvider.get(), refreshVerificationCodeUseCaseProvider.get(), checkVerificationCodeUseCaseProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Takes providers rather than values, so nothing is resolved until get is called.
   */
  public static PhoneChangeViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<ProfilePrefs> profileProvider,
      Provider<CheckMobilePhoneStatusUseCase> checkMobilePhoneStatusUseCaseProvider,
      Provider<SaveMobilePhoneUseCase> saveMobilePhoneUseCaseProvider,
      Provider<CancelChangeContactUseCase> cancelChangeContactUseCaseProvider,
      Provider<RefreshVerificationCodeUseCase> refreshVerificationCodeUseCaseProvider,
      Provider<CheckVerificationCodeUseCase> checkVerificationCodeUseCaseProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new PhoneChangeViewModel_Factory(baseDependenciesProvider, routerProvider, profileProvider, checkMobilePhoneStatusUseCaseProvider, saveMobilePhoneUseCaseProvider, cancelChangeContactUseCaseProvider, refreshVerificationCodeUseCaseProvider, checkVerificationCodeUseCaseProvider, appBarDelegateProvider);
  }

  /**
   * PhoneChangeViewModel's constructor is called positionally, so this order must match it. A new
   * constructor parameter needs a matching field, constructor argument, create argument and get
   * argument here.
   */
  public static PhoneChangeViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, ProfilePrefs profile,
      CheckMobilePhoneStatusUseCase checkMobilePhoneStatusUseCase,
      SaveMobilePhoneUseCase saveMobilePhoneUseCase,
      CancelChangeContactUseCase cancelChangeContactUseCase,
      RefreshVerificationCodeUseCase refreshVerificationCodeUseCase,
      CheckVerificationCodeUseCase checkVerificationCodeUseCase, TopAppBarDelegate appBarDelegate) {
    return new PhoneChangeViewModel(baseDependencies, router, profile, checkMobilePhoneStatusUseCase, saveMobilePhoneUseCase, cancelChangeContactUseCase, refreshVerificationCodeUseCase, checkVerificationCodeUseCase, appBarDelegate);
  }
}

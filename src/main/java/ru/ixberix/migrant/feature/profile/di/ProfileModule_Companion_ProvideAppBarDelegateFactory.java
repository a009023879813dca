/*
 * Builds a TopAppBarDelegate for Dagger from a LanguageRepository and a TopAppBarRouter. get()
 * resolves both providers on each call and passes them to the static provideAppBarDelegate. That
 * helper delegates to the ProfileModule companion and checks the result for null.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class ProfileModule_Companion_ProvideAppBarDelegateFactory implements Factory<TopAppBarDelegate> {
  /**
   * Provider of the LanguageRepository passed as the first argument to provideAppBarDelegate.
   */
  private final Provider<LanguageRepository> langInteractorProvider;

  private final Provider<TopAppBarRouter> routerProvider;

  public ProfileModule_Companion_ProvideAppBarDelegateFactory(
      Provider<LanguageRepository> langInteractorProvider,
      Provider<TopAppBarRouter> routerProvider) {
    this.langInteractorProvider = langInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // Both providers are asked on every call, so each call yields whatever the companion returns
    // for the current dependencies.
    return provideAppBarDelegate(langInteractorProvider.get(), routerProvider.get());
  }

  public static ProfileModule_Companion_ProvideAppBarDelegateFactory create(
      Provider<LanguageRepository> langInteractorProvider,
      Provider<TopAppBarRouter> routerProvider) {
    return new ProfileModule_Companion_ProvideAppBarDelegateFactory(langInteractorProvider, routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegate(LanguageRepository langInteractor,
      TopAppBarRouter router) {
    // A null delegate from the companion method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ProfileModule.Companion.provideAppBarDelegate(langInteractor, router));
  }
}

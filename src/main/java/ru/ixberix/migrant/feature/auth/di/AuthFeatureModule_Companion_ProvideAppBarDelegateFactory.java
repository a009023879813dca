/*
 * Supplies a TopAppBarDelegate by taking a LanguageRepository and a TopAppBarRouter from their
 * providers and passing both to AuthFeatureModule.Companion.provideAppBarDelegate. Callers can
 * build it with create and then call get. Callers that already hold both dependencies can skip the
 * providers and call the static provideAppBarDelegate.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class AuthFeatureModule_Companion_ProvideAppBarDelegateFactory implements Factory<TopAppBarDelegate> {
  private final Provider<LanguageRepository> langInteractorProvider;

  private final Provider<TopAppBarRouter> routerProvider;

  public AuthFeatureModule_Companion_ProvideAppBarDelegateFactory(
      Provider<LanguageRepository> langInteractorProvider, Provider<TopAppBarRouter> routerProvider) {
    this.langInteractorProvider = langInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // Both providers are asked again on each call and nothing is cached here, so whether the
    // delegate is shared depends on how the module method and the providers are scoped.
    return provideAppBarDelegate(langInteractorProvider.get(), routerProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideAppBarDelegateFactory create(
      Provider<LanguageRepository> langInteractorProvider, Provider<TopAppBarRouter> routerProvider) {
    return new AuthFeatureModule_Companion_ProvideAppBarDelegateFactory(langInteractorProvider, routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegate(LanguageRepository languageRepository,
      TopAppBarRouter topAppBarRouter) {
    // Throws NullPointerException if the module method returns null, so consumers never receive a
    // null delegate.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideAppBarDelegate(languageRepository, topAppBarRouter));
  }
}

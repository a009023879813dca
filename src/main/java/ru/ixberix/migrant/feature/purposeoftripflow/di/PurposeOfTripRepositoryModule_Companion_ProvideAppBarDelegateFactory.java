/*
 * Supplies a TopAppBarDelegate to Dagger. It fetches a LanguageRepository and a TopAppBarRouter
 * from their providers and passes them to the companion's provideAppBarDelegate. Each get call
 * asks both providers again and runs the provider method anew. Whether instances are shared
 * therefore depends on the scoping of the providers given to create.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class PurposeOfTripRepositoryModule_Companion_ProvideAppBarDelegateFactory implements Factory<TopAppBarDelegate> {
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<TopAppBarRouter> routerProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvideAppBarDelegateFactory(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<TopAppBarRouter> routerProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // Providers are read in argument order: the language repository first, then the router.
    return provideAppBarDelegate(languageRepositoryProvider.get(), routerProvider.get());
  }

  public static PurposeOfTripRepositoryModule_Companion_ProvideAppBarDelegateFactory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<TopAppBarRouter> routerProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideAppBarDelegateFactory(languageRepositoryProvider, routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegate(LanguageRepository languageRepository,
      TopAppBarRouter router) {
    // checkNotNullFromProvides throws if the companion method returns null, so a null delegate is
    // never returned from here.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideAppBarDelegate(languageRepository, router));
  }
}

/*
 * Dagger factory that supplies a TopAppBarDelegate. It resolves a LanguageRepository and a
 * TopAppBarRouter from their providers and passes them to
 * PassportModule.Companion.provideAppBarDelegate. get resolves these dependencies and delegates to
 * the static provideAppBarDelegate, which can also be called directly with arguments already in
 * hand.
 */
package ru.ixberix.migrant.feature.passport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PassportModule_Companion_ProvideAppBarDelegateFactory implements Factory<TopAppBarDelegate> {
  private final Provider<LanguageRepository> langRepoProvider;

  private final Provider<TopAppBarRouter> routerProvider;

  public PassportModule_Companion_ProvideAppBarDelegateFactory(
      Provider<LanguageRepository> langRepoProvider, Provider<TopAppBarRouter> routerProvider) {
    this.langRepoProvider = langRepoProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // Each call asks both providers again and invokes the module method again; this factory keeps
    // no instance between calls.
    return provideAppBarDelegate(langRepoProvider.get(), routerProvider.get());
  }

  public static PassportModule_Companion_ProvideAppBarDelegateFactory create(
      Provider<LanguageRepository> langRepoProvider, Provider<TopAppBarRouter> routerProvider) {
    return new PassportModule_Companion_ProvideAppBarDelegateFactory(langRepoProvider, routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegate(LanguageRepository langRepo,
      TopAppBarRouter router) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // handed to the graph.
    return Preconditions.checkNotNullFromProvides(PassportModule.Companion.provideAppBarDelegate(langRepo, router));
  }
}

/*
 * Supplies a TopAppBarDelegate to Dagger. Each get call pulls a LanguageRepository and a
 * TopAppBarRouter from their providers and passes both to
 * DocumentsModule.Companion.provideAppBarDelegate. The static create and provideAppBarDelegate
 * methods let a component either build the factory or call the module method directly without a
 * factory instance.
 */
package ru.ixberix.migrant.feature.personaldocuments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class DocumentsModule_Companion_ProvideAppBarDelegateFactory implements Factory<TopAppBarDelegate> {
  private final Provider<LanguageRepository> langRepoProvider;

  private final Provider<TopAppBarRouter> routerProvider;

  public DocumentsModule_Companion_ProvideAppBarDelegateFactory(
      Provider<LanguageRepository> langRepoProvider, Provider<TopAppBarRouter> routerProvider) {
    this.langRepoProvider = langRepoProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // Both providers are asked for a value on every call, and this factory keeps no instance, so
    // repeated get calls can yield separate delegates.
    return provideAppBarDelegate(langRepoProvider.get(), routerProvider.get());
  }

  public static DocumentsModule_Companion_ProvideAppBarDelegateFactory create(
      Provider<LanguageRepository> langRepoProvider, Provider<TopAppBarRouter> routerProvider) {
    return new DocumentsModule_Companion_ProvideAppBarDelegateFactory(langRepoProvider, routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegate(LanguageRepository langRepo,
      TopAppBarRouter router) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null delegate.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.Companion.provideAppBarDelegate(langRepo, router));
  }
}

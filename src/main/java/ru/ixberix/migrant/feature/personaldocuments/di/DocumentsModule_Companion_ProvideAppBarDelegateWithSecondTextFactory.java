/*
 * Works like the plain app bar factory, but for the delegate built by
 * provideAppBarDelegateWithSecondText, which needs only a TopAppBarRouter and no language
 * repository. Each get resolves the router and calls the module method.
 */
package ru.ixberix.migrant.feature.personaldocuments.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;

public final class DocumentsModule_Companion_ProvideAppBarDelegateWithSecondTextFactory implements Factory<TopAppBarDelegate> {
  private final Provider<TopAppBarRouter> routerProvider;

  public DocumentsModule_Companion_ProvideAppBarDelegateWithSecondTextFactory(
      Provider<TopAppBarRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public TopAppBarDelegate get() {
    // The router is fetched per call and nothing is stored here, so each get builds its delegate
    // anew.
    return provideAppBarDelegateWithSecondText(routerProvider.get());
  }

  public static DocumentsModule_Companion_ProvideAppBarDelegateWithSecondTextFactory create(
      Provider<TopAppBarRouter> routerProvider) {
    return new DocumentsModule_Companion_ProvideAppBarDelegateWithSecondTextFactory(routerProvider);
  }

  public static TopAppBarDelegate provideAppBarDelegateWithSecondText(TopAppBarRouter router) {
    // A null result from the module method fails here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(DocumentsModule.Companion.provideAppBarDelegateWithSecondText(router));
  }
}

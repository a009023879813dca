/*
 * Supplies CookiesForWebFormHelper to Dagger from providers of the Session and the
 * LanguageInteractor. The two providers are stored at construction. get resolves both on each call
 * and hands them to newInstance, so every call yields a new helper.
 */
package ru.ixberix.migrant.core.cookieshelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.data.auth.Session;

public final class CookiesForWebFormHelper_Factory implements Factory<CookiesForWebFormHelper> {
  private final Provider<Session> sessionProvider;

  private final Provider<LanguageInteractor> languageInteractorProvider;

  public CookiesForWebFormHelper_Factory(Provider<Session> sessionProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    this.sessionProvider = sessionProvider;
    this.languageInteractorProvider = languageInteractorProvider;
  }

  @Override
  public CookiesForWebFormHelper get() {
    // Session is resolved before LanguageInteractor, matching the constructor's parameter order.
    return newInstance(sessionProvider.get(), languageInteractorProvider.get());
  }

  public static CookiesForWebFormHelper_Factory create(Provider<Session> sessionProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    return new CookiesForWebFormHelper_Factory(sessionProvider, languageInteractorProvider);
  }

  /**
   * Builds the helper directly from ready values without going through any Provider.
   */
  public static CookiesForWebFormHelper newInstance(Session session,
      LanguageInteractor languageInteractor) {
    return new CookiesForWebFormHelper(session, languageInteractor);
  }
}

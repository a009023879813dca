/*
 * Dagger factory for WebViewViewModel. The component builds it with create() from five providers.
 * Each get() resolves four of them at once and passes them, together with the cookie-helper
 * provider itself, to newInstance. newInstance calls the constructor with the arguments in the
 * same order. Nothing is cached here, so every get() builds a new view model.
 */
package ru.ixberix.migrant.feature.webview.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WebViewViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.cookiesForWebFormHelperProvider = cookiesForWebFormHelperProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WebViewViewModel get() {
    // The CookiesForWebFormHelper provider is passed unresolved, so the view model decides when,
    // and how often, to call get() on it. The other four are fetched now, with one get() each per
    // view model.
    return newInstance(baseDependenciesProvider.get(), cookiesForWebFormHelperProvider, authPrefsProvider.get(), networkPrefsProvider.get(), savedStateHandleProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WebViewViewModel_Factory(baseDependenciesProvider, cookiesForWebFormHelperProvider, authPrefsProvider, networkPrefsProvider, savedStateHandleProvider);
  }

  /**
   * Arguments follow the constructor's positional order. The cookie helper arrives as a Provider,
   * which matches what get() passes.
   */
  public static WebViewViewModel newInstance(BaseDependencies baseDependencies,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelper, AuthPrefs authPrefs,
      NetworkPrefs networkPrefs, SavedStateHandle savedStateHandle) {
    return new WebViewViewModel(baseDependencies, cookiesForWebFormHelper, authPrefs, networkPrefs, savedStateHandle);
  }
}

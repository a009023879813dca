/*
 * Wraps LocalizationModule.provideTranslationManager as a Dagger Factory for
 * GuDownloadTranslationsManager, built from an Android Context and NetworkPrefs that are both read
 * from providers inside get().
 */
package ru.ixberix.migrant.core.localization.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class LocalizationModule_ProvideTranslationManagerFactory implements Factory<GuDownloadTranslationsManager> {
  private final LocalizationModule module;

  private final Provider<Context> contextProvider;

  /**
   * NetworkPrefs is handed to the module together with the context, and the factory does not
   * inspect it.
   */
  private final Provider<NetworkPrefs> networkPrefsProvider;

  public LocalizationModule_ProvideTranslationManagerFactory(LocalizationModule module,
      Provider<Context> contextProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public GuDownloadTranslationsManager get() {
    // Both providers are queried on every call, context first, and the module method runs again
    // each time.
    return provideTranslationManager(module, contextProvider.get(), networkPrefsProvider.get());
  }

  public static LocalizationModule_ProvideTranslationManagerFactory create(
      LocalizationModule module, Provider<Context> contextProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new LocalizationModule_ProvideTranslationManagerFactory(module, contextProvider, networkPrefsProvider);
  }

  public static GuDownloadTranslationsManager provideTranslationManager(LocalizationModule instance,
      Context context, NetworkPrefs networkPrefs) {
    // Rejects a null manager from the module with a NullPointerException. Downstream factories
    // that take this manager, such as the localization repository factory, therefore never receive
    // null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationManager(context, networkPrefs));
  }
}

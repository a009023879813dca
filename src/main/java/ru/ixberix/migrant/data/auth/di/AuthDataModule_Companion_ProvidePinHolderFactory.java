/*
 * Supplies PinHolder for Dagger: get reads AuthPrefs and Crypter from their providers and passes
 * both to AuthDataModule.Companion.providePinHolder through the static providePinHolder. create
 * only wraps the two providers, so nothing is resolved until get is called.
 */
package ru.ixberix.migrant.data.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.auth.PinHolder;
import ru.ixberix.migrant.data.auth.util.Crypter;
import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class AuthDataModule_Companion_ProvidePinHolderFactory implements Factory<PinHolder> {
  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<Crypter> crypterProvider;

  public AuthDataModule_Companion_ProvidePinHolderFactory(Provider<AuthPrefs> authPrefsProvider,
      Provider<Crypter> crypterProvider) {
    this.authPrefsProvider = authPrefsProvider;
    this.crypterProvider = crypterProvider;
  }

  @Override
  public PinHolder get() {
    return providePinHolder(authPrefsProvider.get(), crypterProvider.get());
  }

  public static AuthDataModule_Companion_ProvidePinHolderFactory create(
      Provider<AuthPrefs> authPrefsProvider, Provider<Crypter> crypterProvider) {
    return new AuthDataModule_Companion_ProvidePinHolderFactory(authPrefsProvider, crypterProvider);
  }

  public static PinHolder providePinHolder(AuthPrefs authPrefs, Crypter crypter) {
    // A null return from the module method fails here with NullPointerException instead of
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(AuthDataModule.Companion.providePinHolder(authPrefs, crypter));
  }
}

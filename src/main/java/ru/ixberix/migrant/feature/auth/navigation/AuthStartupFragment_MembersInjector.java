/*
 * Fills the injectable fields of an AuthStartupFragment. injectMembers fetches one value from each
 * stored provider and routes it through a matching static inject method, which just assigns the
 * field. Those static methods can also be called alone to set a single field. Fields are written
 * directly, so they must be non-private and reachable from this package.
 */
package ru.ixberix.migrant.feature.auth.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.data.auth.PinHolder;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.obvera.authorization.domain.CryptoAuthFeatureToggle;

public final class AuthStartupFragment_MembersInjector implements MembersInjector<AuthStartupFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<AuthRouter> authRouterProvider;

  private final Provider<CryptoAuthFeatureToggle> cryptoAuthFeatureToggleProvider;

  private final Provider<PinHolder> pinHolderProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  /**
   * Providers are only stored here; none is resolved until injectMembers runs.
   */
  public AuthStartupFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<CryptoAuthFeatureToggle> cryptoAuthFeatureToggleProvider,
      Provider<PinHolder> pinHolderProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.sessionProvider = sessionProvider;
    this.authRouterProvider = authRouterProvider;
    this.cryptoAuthFeatureToggleProvider = cryptoAuthFeatureToggleProvider;
    this.pinHolderProvider = pinHolderProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  public static MembersInjector<AuthStartupFragment> create(Provider<Session> sessionProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<CryptoAuthFeatureToggle> cryptoAuthFeatureToggleProvider,
      Provider<PinHolder> pinHolderProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    return new AuthStartupFragment_MembersInjector(sessionProvider, authRouterProvider, cryptoAuthFeatureToggleProvider, pinHolderProvider, networkPrefsProvider);
  }

  @Override
  public void injectMembers(AuthStartupFragment instance) {
    // Fields are set in a fixed order: session, router, toggle, pin holder, network prefs. If a
    // provider throws, the fields assigned before it stay set and the later ones keep their
    // previous values.
    injectSession(instance, sessionProvider.get());
    injectAuthRouter(instance, authRouterProvider.get());
    injectCryptoAuthFeatureToggle(instance, cryptoAuthFeatureToggleProvider.get());
    injectPinHolder(instance, pinHolderProvider.get());
    injectNetworkPrefs(instance, networkPrefsProvider.get());
  }

  public static void injectSession(AuthStartupFragment instance, Session session) {
    // Assigns the field directly, overwriting any earlier value; a null argument is stored as is.
    instance.session = session;
  }

  public static void injectAuthRouter(AuthStartupFragment instance, AuthRouter authRouter) {
    instance.authRouter = authRouter;
  }

  public static void injectCryptoAuthFeatureToggle(AuthStartupFragment instance,
      CryptoAuthFeatureToggle cryptoAuthFeatureToggle) {
    instance.cryptoAuthFeatureToggle = cryptoAuthFeatureToggle;
  }

  public static void injectPinHolder(AuthStartupFragment instance, PinHolder pinHolder) {
    instance.pinHolder = pinHolder;
  }

  public static void injectNetworkPrefs(AuthStartupFragment instance, NetworkPrefs networkPrefs) {
    instance.networkPrefs = networkPrefs;
  }
}

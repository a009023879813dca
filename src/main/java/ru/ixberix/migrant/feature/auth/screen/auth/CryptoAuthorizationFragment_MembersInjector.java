/*
 * Fills the injectable fields of a CryptoAuthorizationFragment from four providers. injectMembers
 * resolves them in order. The snackbar observer and the remote UI messages provider go through
 * RootFragment_MembersInjector's setters, then the localization provider and the
 * EsiaAuthServiceContract go through this class's own static setters. Compared with the
 * AuthorizationFragment injector, it adds only the ESIA auth service contract.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract;
import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CryptoAuthorizationFragment_MembersInjector implements MembersInjector<CryptoAuthorizationFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  /**
   * The one dependency this injector adds beyond the localization and root fragment fields. It is
   * resolved again on each injectMembers call.
   */
  private final Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider;

  public CryptoAuthorizationFragment_MembersInjector(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.esiaAuthServiceContractProvider = esiaAuthServiceContractProvider;
  }

  public static MembersInjector<CryptoAuthorizationFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider) {
    return new CryptoAuthorizationFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, esiaAuthServiceContractProvider);
  }

  @Override
  public void injectMembers(CryptoAuthorizationFragment instance) {
    // The values are resolved and assigned one at a time, so if a later provider throws, the
    // fields set before it stay assigned.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectEsiaAuthServiceContract(instance, esiaAuthServiceContractProvider.get());
  }

  public static void injectLocalizationProvider(CryptoAuthorizationFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * Writes the field directly, so esiaAuthServiceContract on CryptoAuthorizationFragment must stay
   * visible within this package. Being static, the setter lets other code set the field without
   * building an injector.
   */
  public static void injectEsiaAuthServiceContract(CryptoAuthorizationFragment instance,
      EsiaAuthServiceContract esiaAuthServiceContract) {
    instance.esiaAuthServiceContract = esiaAuthServiceContract;
  }
}

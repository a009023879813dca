/*
 * Supplies a RemoteUiMessagesProvider to the dependency graph by taking a DisclaimerInteractor, an
 * AnalyticsManager and AuthPrefs from their providers and passing them to the module's
 * bindRemoteUiMessagesProvider. The module and the three providers are fixed when create builds
 * the factory. Each get call asks every provider again, so whether values are shared depends on
 * how those providers are scoped.
 */
package ru.ixberix.migrant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class ApplicationModule_BindRemoteUiMessagesProviderFactory implements Factory<RemoteUiMessagesProvider> {
  private final ApplicationModule module;

  private final Provider<DisclaimerInteractor> interactorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public ApplicationModule_BindRemoteUiMessagesProviderFactory(ApplicationModule module,
      Provider<DisclaimerInteractor> interactorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public RemoteUiMessagesProvider get() {
    // Dependencies are fetched in argument order, interactor first, so a provider that throws
    // stops the later providers from being asked.
    return bindRemoteUiMessagesProvider(module, interactorProvider.get(), analyticsManagerProvider.get(), authPrefsProvider.get());
  }

  public static ApplicationModule_BindRemoteUiMessagesProviderFactory create(ApplicationModule module,
      Provider<DisclaimerInteractor> interactorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new ApplicationModule_BindRemoteUiMessagesProviderFactory(module, interactorProvider, analyticsManagerProvider, authPrefsProvider);
  }

  public static RemoteUiMessagesProvider bindRemoteUiMessagesProvider(
      ApplicationModule instance, DisclaimerInteractor interactor,
      AnalyticsManager analyticsManager, AuthPrefs authPrefs) {
    // Callers that already hold the three values can use this static form and skip the providers.
    // A null from the module method becomes an exception here rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.bindRemoteUiMessagesProvider(interactor, analyticsManager, authPrefs));
  }
}

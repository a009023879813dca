/*
 * Builds BaseDependencies objects for Dagger. It keeps one Provider for each of the five
 * constructor arguments and asks them for values on demand. create wraps the providers in a
 * factory. get asks each provider for a value and passes the five values to newInstance, which
 * calls the BaseDependencies constructor directly. The providers are stored once and never
 * replaced, so every get call reads from the same five sources.
 */
package ru.ixberix.migrant.core.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.ixberix.migrant.data.events.LanguageEventsFlow;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.permissions.api.PermissionManager;

public final class BaseDependencies_Factory implements Factory<BaseDependencies> {
  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<LanguageEventsFlow> languageEventsFlowProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<AnalyticsManager> analyticManagerProvider;

  public BaseDependencies_Factory(Provider<UiMessagesController> uiMessagesControllerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LanguageEventsFlow> languageEventsFlowProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.languageEventsFlowProvider = languageEventsFlowProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public BaseDependencies get() {
    // Each call builds a new BaseDependencies. The arguments are fetched in constructor order: UI
    // messages, permissions, language events, language repository, analytics. Whether those
    // arguments are shared between calls depends on how each provider is scoped.
    return newInstance(uiMessagesControllerProvider.get(), permissionManagerProvider.get(), languageEventsFlowProvider.get(), languageInteractorProvider.get(), analyticManagerProvider.get());
  }

  public static BaseDependencies_Factory create(
      Provider<UiMessagesController> uiMessagesControllerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LanguageEventsFlow> languageEventsFlowProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    return new BaseDependencies_Factory(uiMessagesControllerProvider, permissionManagerProvider, languageEventsFlowProvider, languageInteractorProvider, analyticManagerProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build a BaseDependencies without any
   * providers. The argument order must match the constructor, and get relies on that order.
   */
  public static BaseDependencies newInstance(UiMessagesController uiMessagesController,
      PermissionManager permissionManager, LanguageEventsFlow languageEventsFlow,
      LanguageRepository languageInteractor, AnalyticsManager analyticManager) {
    return new BaseDependencies(uiMessagesController, permissionManager, languageEventsFlow, languageInteractor, analyticManager);
  }
}

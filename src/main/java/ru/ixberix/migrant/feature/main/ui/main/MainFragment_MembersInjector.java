/*
 * Fills six injectable fields of a MainFragment from providers. injectMembers first sets the
 * snackbar observer and the remote UI messages provider through RootFragment_MembersInjector,
 * which handles the root fragment class's fields. It then sets the UI messages controller, rate
 * manager, feed prefs and localization provider through this class's own static helpers. Each
 * helper writes a field directly, so those fields must stay visible to this package.
 */
package ru.ixberix.migrant.feature.main.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.ixberix.migrant.data.prefs.FeedPrefs;
import ru.ixberix.migrant.feature.rating.RateAppManager;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  // Providers are stored unresolved; their values are fetched only inside injectMembers, once per
  // call.
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<UiMessagesController> uiMessagesControllerProvider;

  private final Provider<RateAppManager> rateManagerProvider;

  private final Provider<FeedPrefs> feedPrefsProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  // Each argument goes to the field of the same name, and nothing is fetched yet.
  public MainFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider,
      Provider<RateAppManager> rateManagerProvider, Provider<FeedPrefs> feedPrefsProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.uiMessagesControllerProvider = uiMessagesControllerProvider;
    this.rateManagerProvider = rateManagerProvider;
    this.feedPrefsProvider = feedPrefsProvider;
    this.localizationProvider = localizationProvider;
  }

  // Gives the same result as the constructor, with arguments in the same order.
  public static MembersInjector<MainFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<UiMessagesController> uiMessagesControllerProvider,
      Provider<RateAppManager> rateManagerProvider, Provider<FeedPrefs> feedPrefsProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new MainFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, uiMessagesControllerProvider, rateManagerProvider, feedPrefsProvider, localizationProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Each provider's get() runs here once, in this order; a provider that throws leaves the later
    // fields unset.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectUiMessagesController(instance, uiMessagesControllerProvider.get());
    injectRateManager(instance, rateManagerProvider.get());
    injectFeedPrefs(instance, feedPrefsProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Public and static so that each field can be set on its own without building the whole
  // injector.
  public static void injectUiMessagesController(MainFragment instance,
      UiMessagesController uiMessagesController) {
    instance.uiMessagesController = uiMessagesController;
  }

  // Overwrites any value already held in rateManager.
  public static void injectRateManager(MainFragment instance, RateAppManager rateManager) {
    instance.rateManager = rateManager;
  }

  public static void injectFeedPrefs(MainFragment instance, FeedPrefs feedPrefs) {
    instance.feedPrefs = feedPrefs;
  }

  public static void injectLocalizationProvider(MainFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}

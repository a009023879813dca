/*
 * Prepares an existing MainActivity from eight providers, which are kept from the constructor or
 * the static create method. injectMembers takes one value from each provider. Six values are
 * stored straight into MainActivity fields, which therefore cannot be private. The last two are
 * instead passed to the activity's setupUiMessages and setupNavigation methods. Every step has a
 * static helper, so one dependency can also be applied on its own from a ready value.
 */
package ru.ixberix.migrant;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.core.navigation.PendingNavigationManager;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.obvera.safety.SafetyManager;
import ru.obvera.toggle.scopes.UnauthToggleFlags;
import ru.obvera.toggle.scopes.UnauthorizedToggleScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<MainActivityCoordinator> coordinatorProvider;

  private final Provider<SafetyManager> safetyManagerProvider;

  private final Provider<UnauthToggleFlags> unauthorizedToggleFlagsProvider;

  private final Provider<UnauthorizedToggleScope> unauthorizedToggleScopeProvider;

  private final Provider<PendingNavigationManager> pendingNavigationManagerProvider;

  // Not stored in a field of the activity, because its value is passed to setupUiMessages.
  private final Provider<UiMessagesController> controllerProvider;

  // Its value is passed to setupNavigation, again with no field of its own in the activity.
  private final Provider<Navigator> navigatorProvider;

  public MainActivity_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<MainActivityCoordinator> coordinatorProvider,
      Provider<SafetyManager> safetyManagerProvider,
      Provider<UnauthToggleFlags> unauthorizedToggleFlagsProvider,
      Provider<UnauthorizedToggleScope> unauthorizedToggleScopeProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider,
      Provider<UiMessagesController> controllerProvider, Provider<Navigator> navigatorProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.safetyManagerProvider = safetyManagerProvider;
    this.unauthorizedToggleFlagsProvider = unauthorizedToggleFlagsProvider;
    this.unauthorizedToggleScopeProvider = unauthorizedToggleScopeProvider;
    this.pendingNavigationManagerProvider = pendingNavigationManagerProvider;
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<MainActivityCoordinator> coordinatorProvider,
      Provider<SafetyManager> safetyManagerProvider,
      Provider<UnauthToggleFlags> unauthorizedToggleFlagsProvider,
      Provider<UnauthorizedToggleScope> unauthorizedToggleScopeProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider,
      Provider<UiMessagesController> controllerProvider,
      Provider<Navigator> navigatorProvider) {
    return new MainActivity_MembersInjector(snackbarObserverProvider, coordinatorProvider, safetyManagerProvider, unauthorizedToggleFlagsProvider, unauthorizedToggleScopeProvider, pendingNavigationManagerProvider, controllerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The six field assignments run first, in this order, so both setup calls below find those
    // fields already set. A provider that throws stops the sequence and leaves the later steps
    // undone.
    injectSnackbarObserver(instance, snackbarObserverProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectSafetyManager(instance, safetyManagerProvider.get());
    injectUnauthorizedToggleFlags(instance, unauthorizedToggleFlagsProvider.get());
    injectUnauthorizedToggleScope(instance, unauthorizedToggleScopeProvider.get());
    injectPendingNavigationManager(instance, pendingNavigationManagerProvider.get());
    // Setup calls come last, with UI messages before navigation. Moving them above the field
    // assignments would let them run while those fields still hold their earlier values.
    injectSetupUiMessages(instance, controllerProvider.get());
    injectSetupNavigation(instance, navigatorProvider.get());
  }

  // Each field helper replaces any value the field already held, and nothing here is checked for
  // null.
  public static void injectSnackbarObserver(MainActivity instance,
      SnackbarObserver snackbarObserver) {
    instance.snackbarObserver = snackbarObserver;
  }

  public static void injectCoordinator(MainActivity instance, MainActivityCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void injectSafetyManager(MainActivity instance, SafetyManager safetyManager) {
    instance.safetyManager = safetyManager;
  }

  public static void injectUnauthorizedToggleFlags(MainActivity instance,
      UnauthToggleFlags unauthorizedToggleFlags) {
    instance.unauthorizedToggleFlags = unauthorizedToggleFlags;
  }

  public static void injectUnauthorizedToggleScope(MainActivity instance,
      UnauthorizedToggleScope unauthorizedToggleScope) {
    instance.unauthorizedToggleScope = unauthorizedToggleScope;
  }

  public static void injectPendingNavigationManager(MainActivity instance,
      PendingNavigationManager pendingNavigationManager) {
    instance.pendingNavigationManager = pendingNavigationManager;
  }

  // Unlike the field helpers, this hands the controller to a method of the activity rather than
  // storing it here. What that method does with it is decided inside MainActivity.
  public static void injectSetupUiMessages(MainActivity instance, UiMessagesController controller) {
    instance.setupUiMessages(controller);
  }

  // Follows the same pattern as setupUiMessages: the navigator goes to setupNavigation, and
  // calling this helper again calls that method again.
  public static void injectSetupNavigation(MainActivity instance, Navigator navigator) {
    instance.setupNavigation(navigator);
  }
}

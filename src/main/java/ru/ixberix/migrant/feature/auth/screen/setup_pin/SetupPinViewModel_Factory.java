/*
 * Supplies SetupPinViewModel instances. It holds thirteen providers, and on each get it draws one
 * value from every provider and passes them, in a fixed order, to the view model constructor
 * through newInstance. The dependencies cover base dependencies, auth navigation, the session and
 * its storage, a PIN holder, auth and profile preferences, session creation, personal data and
 * avatar loading, a PIN safety checker, analytics and region detection. create and the public
 * constructor only store the providers, and nothing is resolved until get runs.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.auth.PinHolder;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.auth.SessionStorage;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.ixberix.migrant.feature.auth.usecase.CreateSessionUseCase;
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.ixberix.migrant.feature.auth.usecase.LoadSquareAvatarUseCase;
import ru.ixberix.migrant.feature.auth.utils.PinSafetyChecker;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.region.api.DetectRegionUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SetupPinViewModel_Factory implements Factory<SetupPinViewModel> {
  // Each field holds a provider rather than a value, so resolution waits until get. All thirteen
  // are final and are assigned once in the constructor.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AuthRouter> routerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<PinHolder> pinHolderProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<CreateSessionUseCase> createSessionUseCaseProvider;

  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  private final Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider;

  private final Provider<PinSafetyChecker> pinSafetyCheckerProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DetectRegionUseCase> detectRegionUseCaseProvider;

  // The parameter order here, in create and in newInstance must match the SetupPinViewModel
  // constructor. Adding or removing a dependency means changing all three lists, the fields and
  // get together.
  public SetupPinViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AuthRouter> routerProvider, Provider<Session> sessionProvider,
      Provider<SessionStorage> sessionStorageProvider, Provider<PinHolder> pinHolderProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<CreateSessionUseCase> createSessionUseCaseProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider,
      Provider<PinSafetyChecker> pinSafetyCheckerProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DetectRegionUseCase> detectRegionUseCaseProvider) {
    // These assignments only store references. A null provider is not rejected here and would fail
    // only when get calls it.
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.sessionProvider = sessionProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.pinHolderProvider = pinHolderProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.createSessionUseCaseProvider = createSessionUseCaseProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.loadSquareAvatarUseCaseProvider = loadSquareAvatarUseCaseProvider;
    this.pinSafetyCheckerProvider = pinSafetyCheckerProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.detectRegionUseCaseProvider = detectRegionUseCaseProvider;
  }

  @Override
  public SetupPinViewModel get() {
    // The providers are called left to right, from baseDependencies through detectRegionUseCase,
    // so any side effects of resolution happen in that order. Every call builds a new
    // SetupPinViewModel, and this factory keeps no cache.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), sessionProvider.get(), sessionStorageProvider.get(), pinHolderProvider.get(), authPrefsProvider.get(), createSessionUseCaseProvider.get(), loadPersonalDataUseCaseProvider.get(), loadSquareAvatarUseCaseProvider.get(), pinSafetyCheckerProvider.get(), profilePrefsProvider.get(), analyticsManagerProvider.get(), detectRegionUseCaseProvider.get());
  }

  // A static shortcut to the constructor that takes the same thirteen providers in the same order.
  public static SetupPinViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<AuthRouter> routerProvider,
      Provider<Session> sessionProvider, Provider<SessionStorage> sessionStorageProvider,
      Provider<PinHolder> pinHolderProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<CreateSessionUseCase> createSessionUseCaseProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider,
      Provider<PinSafetyChecker> pinSafetyCheckerProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DetectRegionUseCase> detectRegionUseCaseProvider) {
    return new SetupPinViewModel_Factory(baseDependenciesProvider, routerProvider, sessionProvider, sessionStorageProvider, pinHolderProvider, authPrefsProvider, createSessionUseCaseProvider, loadPersonalDataUseCaseProvider, loadSquareAvatarUseCaseProvider, pinSafetyCheckerProvider, profilePrefsProvider, analyticsManagerProvider, detectRegionUseCaseProvider);
  }

  // Builds the view model from values that are already resolved, without touching any provider. No
  // argument is checked, so a null reaches the SetupPinViewModel constructor unchanged.
  public static SetupPinViewModel newInstance(BaseDependencies baseDependencies, AuthRouter router,
      Session session, SessionStorage sessionStorage, PinHolder pinHolder, AuthPrefs authPrefs,
      CreateSessionUseCase createSessionUseCase,
      LoadPersonalDataUseCase loadPersonalDataUseCase,
      LoadSquareAvatarUseCase loadSquareAvatarUseCase, PinSafetyChecker pinSafetyChecker,
      ProfilePrefs profilePrefs, AnalyticsManager analyticsManager,
      DetectRegionUseCase detectRegionUseCase) {
    return new SetupPinViewModel(baseDependencies, router, session, sessionStorage, pinHolder, authPrefs, createSessionUseCase, loadPersonalDataUseCase, loadSquareAvatarUseCase, pinSafetyChecker, profilePrefs, analyticsManager, detectRegionUseCase);
  }
}

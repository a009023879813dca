/*
 * Builds CheckPinViewModel objects from fourteen injected providers covering preferences, session,
 * PIN holder, routing, analytics, fingerprint, region detection, pending navigation and several
 * use cases. The constructor and create only store the providers. Every get() call reads each
 * provider once, in constructor-parameter order, and passes the results to newInstance, which
 * calls the view model constructor. Nothing is cached, so each get() yields a new view model, and
 * sharing of dependencies such as Session or PinHolder across screens depends entirely on how
 * those providers are scoped in the graph.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.navigation.PendingNavigationManager;
import ru.ixberix.migrant.data.auth.PinHolder;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.ixberix.migrant.feature.auth.usecase.CheckEsiaAttachmentUseCase;
import ru.ixberix.migrant.feature.auth.usecase.CreateSessionUseCase;
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.ixberix.migrant.feature.auth.usecase.LoadSquareAvatarUseCase;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.fingerprint.Fingerprint;
import ru.obvera.region.api.DetectRegionUseCase;

/**
 * Dagger Factory for the PIN check view model; the graph keeps one factory and calls get()
 * whenever the view model must be created.
 */
public final class CheckPinViewModel_Factory implements Factory<CheckPinViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  /**
   * Supplies an AuthRouter; the name differs from the authRouterProvider used elsewhere, but the
   * type is what the graph matches on.
   */
  private final Provider<AuthRouter> routerProvider;

  /**
   * The PinHolder reaching the view model comes from here; if its binding is scoped, every view
   * model built by this factory shares the same holder object.
   */
  private final Provider<PinHolder> pinHolderProvider;

  private final Provider<CreateSessionUseCase> createSessionUseCaseProvider;

  private final Provider<CheckEsiaAttachmentUseCase> checkEsiaAttachmentUseCaseProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  private final Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Fingerprint> fingerprintProvider;

  private final Provider<DetectRegionUseCase> detectRegionUseCaseProvider;

  private final Provider<PendingNavigationManager> pendingNavigationManagerProvider;

  /**
   * Only assigns fields; no provider is read yet. The order of parameters is the order create
   * passes them in.
   */
  public CheckPinViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<AuthRouter> routerProvider,
      Provider<PinHolder> pinHolderProvider,
      Provider<CreateSessionUseCase> createSessionUseCaseProvider,
      Provider<CheckEsiaAttachmentUseCase> checkEsiaAttachmentUseCaseProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider,
      Provider<Session> sessionProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Fingerprint> fingerprintProvider,
      Provider<DetectRegionUseCase> detectRegionUseCaseProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.routerProvider = routerProvider;
    this.pinHolderProvider = pinHolderProvider;
    this.createSessionUseCaseProvider = createSessionUseCaseProvider;
    this.checkEsiaAttachmentUseCaseProvider = checkEsiaAttachmentUseCaseProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.loadSquareAvatarUseCaseProvider = loadSquareAvatarUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fingerprintProvider = fingerprintProvider;
    this.detectRegionUseCaseProvider = detectRegionUseCaseProvider;
    this.pendingNavigationManagerProvider = pendingNavigationManagerProvider;
  }

  /**
   * Reads all fourteen providers each time. A failure in any one of them propagates, and no view
   * model is created.
   */
  @Override
  public CheckPinViewModel get() {
    // Arguments follow the CheckPinViewModel constructor order. All fourteen types are distinct,
    // so a mismatch after a constructor change is caught by the compiler instead of passing a
    // wrong value.
    return newInstance(baseDependenciesProvider.get(), profilePrefsProvider.get(), routerProvider.get(), pinHolderProvider.get(), createSessionUseCaseProvider.get(), checkEsiaAttachmentUseCaseProvider.get(), authPrefsProvider.get(), loadPersonalDataUseCaseProvider.get(), loadSquareAvatarUseCaseProvider.get(), sessionProvider.get(), analyticsManagerProvider.get(), fingerprintProvider.get(), detectRegionUseCaseProvider.get(), pendingNavigationManagerProvider.get());
  }

  /**
   * Static entry point used by the graph to build this factory; it adds no logic beyond calling
   * the constructor.
   */
  public static CheckPinViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<AuthRouter> routerProvider,
      Provider<PinHolder> pinHolderProvider,
      Provider<CreateSessionUseCase> createSessionUseCaseProvider,
      Provider<CheckEsiaAttachmentUseCase> checkEsiaAttachmentUseCaseProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<LoadSquareAvatarUseCase> loadSquareAvatarUseCaseProvider,
      Provider<Session> sessionProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Fingerprint> fingerprintProvider,
      Provider<DetectRegionUseCase> detectRegionUseCaseProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider) {
    return new CheckPinViewModel_Factory(baseDependenciesProvider, profilePrefsProvider, routerProvider, pinHolderProvider, createSessionUseCaseProvider, checkEsiaAttachmentUseCaseProvider, authPrefsProvider, loadPersonalDataUseCaseProvider, loadSquareAvatarUseCaseProvider, sessionProvider, analyticsManagerProvider, fingerprintProvider, detectRegionUseCaseProvider, pendingNavigationManagerProvider);
  }

  /**
   * Builds the view model from ready-made dependencies without any provider. Changes to the view
   * model constructor must be made here, in get() and in the fields at the same time.
   */
  public static CheckPinViewModel newInstance(BaseDependencies baseDependencies,
      ProfilePrefs profilePrefs, AuthRouter router, PinHolder pinHolder,
      CreateSessionUseCase createSessionUseCase, CheckEsiaAttachmentUseCase checkEsiaAttachmentUseCase,
      AuthPrefs authPrefs, LoadPersonalDataUseCase loadPersonalDataUseCase,
      LoadSquareAvatarUseCase loadSquareAvatarUseCase, Session session,
      AnalyticsManager analyticsManager, Fingerprint fingerprint,
      DetectRegionUseCase detectRegionUseCase, PendingNavigationManager pendingNavigationManager) {
    return new CheckPinViewModel(baseDependencies, profilePrefs, router, pinHolder, createSessionUseCase, checkEsiaAttachmentUseCase, authPrefs, loadPersonalDataUseCase, loadSquareAvatarUseCase, session, analyticsManager, fingerprint, detectRegionUseCase, pendingNavigationManager);
  }
}

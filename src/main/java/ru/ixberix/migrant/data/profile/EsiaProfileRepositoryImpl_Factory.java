/*
 * Supplies EsiaProfileRepositoryImpl objects to dependency injection. The factory holds four
 * providers, and each get() resolves all four and passes them to newInstance, which calls the
 * constructor. create builds the factory from the providers, while newInstance lets a caller that
 * already has the four dependencies build the repository directly.
 */
package ru.ixberix.migrant.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.obvera.analytics.AnalyticsManager;

public final class EsiaProfileRepositoryImpl_Factory implements Factory<EsiaProfileRepositoryImpl> {
  /**
   * The providers are stored unresolved, and nothing is fetched until get() runs.
   */
  private final Provider<EsiaProfileRestApi> esiaProfileRestApiProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EsiaProfileRepositoryImpl_Factory(
      Provider<EsiaProfileRestApi> esiaProfileRestApiProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.esiaProfileRestApiProvider = esiaProfileRestApiProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public EsiaProfileRepositoryImpl get() {
    // Java evaluates arguments left to right, so the REST API is resolved first and analytics
    // last. Every call yields a new repository, with no caching in this class.
    return newInstance(esiaProfileRestApiProvider.get(), profilePrefsProvider.get(), networkPrefsProvider.get(), analyticsManagerProvider.get());
  }

  public static EsiaProfileRepositoryImpl_Factory create(
      Provider<EsiaProfileRestApi> esiaProfileRestApiProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EsiaProfileRepositoryImpl_Factory(esiaProfileRestApiProvider, profilePrefsProvider, networkPrefsProvider, analyticsManagerProvider);
  }

  public static EsiaProfileRepositoryImpl newInstance(EsiaProfileRestApi esiaProfileRestApi,
      ProfilePrefs profilePrefs, NetworkPrefs networkPrefs, AnalyticsManager analyticsManager) {
    return new EsiaProfileRepositoryImpl(esiaProfileRestApi, profilePrefs, networkPrefs, analyticsManager);
  }
}

/*
 * Builds a RateAppDialogViewModel for the dependency graph from five providers. The graph obtains
 * the factory through create. Each get call asks every provider for a value once and passes the
 * results through newInstance, so the view model constructor is called from one place only.
 * Nothing is cached here, so whether repeated calls share the same dependencies depends on how
 * each provider is bound.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.RateAppPrefs;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RateAppDialogViewModel_Factory implements Factory<RateAppDialogViewModel> {
    // Each provider is held unresolved until get runs, so no dependency is looked up when the
    // factory itself is built.
    private final Provider<BaseDependencies> baseDependenciesProvider;

    private final Provider<NetworkPrefs> networkPrefsProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RateAppPrefs> rateAppPrefsProvider;

    private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

    public RateAppDialogViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
            Provider<NetworkPrefs> networkPrefsProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RateAppPrefs> rateAppPrefsProvider,
            Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
        this.baseDependenciesProvider = baseDependenciesProvider;
        this.networkPrefsProvider = networkPrefsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rateAppPrefsProvider = rateAppPrefsProvider;
        this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
    }

    @Override
    public RateAppDialogViewModel get() {
        // Providers are read left to right in constructor order; if one throws, construction stops
        // and no view model is returned.
        return newInstance(baseDependenciesProvider.get(), networkPrefsProvider.get(), analyticsManagerProvider.get(), rateAppPrefsProvider.get(), appEnvironmentInfoProvider.get());
    }

    // Makes a new factory on every call; nothing is shared between factories.
    public static RateAppDialogViewModel_Factory create(
            Provider<BaseDependencies> baseDependenciesProvider,
            Provider<NetworkPrefs> networkPrefsProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RateAppPrefs> rateAppPrefsProvider,
            Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
        return new RateAppDialogViewModel_Factory(baseDependenciesProvider, networkPrefsProvider, analyticsManagerProvider, rateAppPrefsProvider, appEnvironmentInfoProvider);
    }

    // Can be called with ready values and no providers; the argument order must match the view
    // model constructor.
    public static RateAppDialogViewModel newInstance(BaseDependencies baseDependencies,
            NetworkPrefs networkPrefs, AnalyticsManager analyticsManager,
            RateAppPrefs rateAppPrefs, AppEnvironmentInfo appEnvironmentInfo) {
        return new RateAppDialogViewModel(baseDependencies, networkPrefs, analyticsManager, rateAppPrefs, appEnvironmentInfo);
    }
}

package ru.ixberix.migrant.feature.faq.ui.widgetOnMain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.obvera.analytics.AnalyticsManager;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@QualifierMetadata
public final class FaqWidgetViewModel_Factory implements Factory<FaqWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public FaqWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public FaqWidgetViewModel get() {
    return newInstance(baseDependenciesProvider.get(), profilePrefsProvider.get(), analyticsManagerProvider.get(), authPrefsProvider.get());
  }

  public static FaqWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new FaqWidgetViewModel_Factory(baseDependenciesProvider, profilePrefsProvider, analyticsManagerProvider, authPrefsProvider);
  }

  public static FaqWidgetViewModel newInstance(BaseDependencies baseDependencies,
      ProfilePrefs profilePrefs, AnalyticsManager analyticsManager, AuthPrefs authPrefs) {
    return new FaqWidgetViewModel(baseDependencies, profilePrefs, analyticsManager, authPrefs);
  }
}

/*
 * Supplies the PendingReportsStorage that the reporter factory needs. get() reads the Application,
 * the health-check config and the AppEnvironmentInfo from their providers and passes them to the
 * module method, and checkNotNullFromProvides rejects a null result. The factory holds only
 * providers, so nothing is created until get() runs, and every get() calls the module again.
 */
package ru.obvera.healthcheck.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;
import ru.obvera.healthcheck.internal.PendingReportsStorage;

public final class HealthCheckModule_ProvidePendingReportsStorage$migrantFactory implements Factory<PendingReportsStorage> {
  private final HealthCheckModule module;

  /**
   * Typed as Application, so the storage receives the process-wide object and never an activity.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HealthCheckComponentConfig> configProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  public HealthCheckModule_ProvidePendingReportsStorage$migrantFactory(HealthCheckModule module, Provider<Application> applicationProvider, Provider<HealthCheckComponentConfig> configProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
  }

  @Override
  public PendingReportsStorage get() {
    return providePendingReportsStorage$migrant(module, applicationProvider.get(), configProvider.get(), appEnvironmentInfoProvider.get());
  }

  public static HealthCheckModule_ProvidePendingReportsStorage$migrantFactory create(HealthCheckModule module, Provider<Application> applicationProvider, Provider<HealthCheckComponentConfig> configProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    return new HealthCheckModule_ProvidePendingReportsStorage$migrantFactory(module, applicationProvider, configProvider, appEnvironmentInfoProvider);
  }

  /**
   * Static entry point for callers that already have the arguments; it uses neither the providers
   * nor a factory instance.
   */
  public static PendingReportsStorage providePendingReportsStorage$migrant(HealthCheckModule instance, Application application, HealthCheckComponentConfig config, AppEnvironmentInfo appEnvironmentInfo) {
    return Preconditions.checkNotNullFromProvides(instance.providePendingReportsStorage$migrant(application, config, appEnvironmentInfo));
  }
}

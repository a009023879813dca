/*
 * Supplies the ReportUploader, the widest of the health-check factories. It combines the
 * Application, the config, a HealthCheckApiService, a NetworkMonitor and the AppEnvironmentInfo.
 * get() resolves all five providers in parameter order and passes them to the module, and
 * checkNotNullFromProvides turns a null return into an exception. The API service factory also
 * draws on a config provider, so one uploader may cause the config to be requested twice. Whether
 * both requests give the same object depends on the component's scoping.
 */
package ru.obvera.healthcheck.di;

import ru.ixberix.school.core.network_monitor.NetworkMonitor;
import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;
import ru.obvera.healthcheck.api.HealthCheckApiService;
import ru.obvera.healthcheck.internal.ReportUploader;

public final class HealthCheckModule_ProvideReportUploader$migrantFactory implements Factory<ReportUploader> {
  private final HealthCheckModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<HealthCheckComponentConfig> configProvider;

  private final Provider<HealthCheckApiService> apiServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  public HealthCheckModule_ProvideReportUploader$migrantFactory(HealthCheckModule module, Provider<Application> applicationProvider, Provider<HealthCheckComponentConfig> configProvider, Provider<HealthCheckApiService> apiServiceProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
  }

  @Override
  public ReportUploader get() {
    // Providers are resolved left to right, so if the network monitor binding throws, the
    // Application, config and API service have already been obtained.
    return provideReportUploader$migrant(module, applicationProvider.get(), configProvider.get(), apiServiceProvider.get(), networkMonitorProvider.get(), appEnvironmentInfoProvider.get());
  }

  public static HealthCheckModule_ProvideReportUploader$migrantFactory create(HealthCheckModule module, Provider<Application> applicationProvider, Provider<HealthCheckComponentConfig> configProvider, Provider<HealthCheckApiService> apiServiceProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    return new HealthCheckModule_ProvideReportUploader$migrantFactory(module, applicationProvider, configProvider, apiServiceProvider, networkMonitorProvider, appEnvironmentInfoProvider);
  }

  public static ReportUploader provideReportUploader$migrant(HealthCheckModule instance, Application application, HealthCheckComponentConfig config, HealthCheckApiService apiService, NetworkMonitor networkMonitor, AppEnvironmentInfo appEnvironmentInfo) {
    // The module receives the already-resolved objects; this helper adds only the null check on
    // what it returns.
    return Preconditions.checkNotNullFromProvides(instance.provideReportUploader$migrant(application, config, apiService, networkMonitor, appEnvironmentInfo));
  }
}

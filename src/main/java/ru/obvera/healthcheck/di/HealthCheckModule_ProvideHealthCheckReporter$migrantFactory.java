/*
 * Produces the HealthCheckReporter, which needs the config, a ReportUploader and a
 * PendingReportsStorage; other factories in this package build those last two from the same kind
 * of config. get() resolves the three providers in order and passes the results to the module, and
 * checkNotNullFromProvides turns a null return into an exception. Whether the reporter shares its
 * uploader and storage with other users depends on how the component scopes those bindings.
 */
package ru.obvera.healthcheck.di;

import ru.obvera.healthcheck.HealthCheckReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.obvera.healthcheck.internal.PendingReportsStorage;
import ru.obvera.healthcheck.internal.ReportUploader;

public final class HealthCheckModule_ProvideHealthCheckReporter$migrantFactory implements Factory<HealthCheckReporter> {
  private final HealthCheckModule module;

  private final Provider<HealthCheckComponentConfig> configProvider;

  private final Provider<ReportUploader> reportUploaderProvider;

  private final Provider<PendingReportsStorage> pendingReportsStorageProvider;

  public HealthCheckModule_ProvideHealthCheckReporter$migrantFactory(HealthCheckModule module, Provider<HealthCheckComponentConfig> configProvider, Provider<ReportUploader> reportUploaderProvider, Provider<PendingReportsStorage> pendingReportsStorageProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.reportUploaderProvider = reportUploaderProvider;
    this.pendingReportsStorageProvider = pendingReportsStorageProvider;
  }

  @Override
  public HealthCheckReporter get() {
    // Dependencies are pulled from the providers when get() runs, not at construction, so creating
    // this factory builds none of them.
    return provideHealthCheckReporter$migrant(module, configProvider.get(), reportUploaderProvider.get(), pendingReportsStorageProvider.get());
  }

  public static HealthCheckModule_ProvideHealthCheckReporter$migrantFactory create(HealthCheckModule module, Provider<HealthCheckComponentConfig> configProvider, Provider<ReportUploader> reportUploaderProvider, Provider<PendingReportsStorage> pendingReportsStorageProvider) {
    return new HealthCheckModule_ProvideHealthCheckReporter$migrantFactory(module, configProvider, reportUploaderProvider, pendingReportsStorageProvider);
  }

  public static HealthCheckReporter provideHealthCheckReporter$migrant(HealthCheckModule instance, HealthCheckComponentConfig config, ReportUploader reportUploader, PendingReportsStorage pendingReportsStorage) {
    // Same null rule as get(): a module that returns null makes this call throw instead of handing
    // out a missing reporter.
    return Preconditions.checkNotNullFromProvides(instance.provideHealthCheckReporter$migrant(config, reportUploader, pendingReportsStorage));
  }
}

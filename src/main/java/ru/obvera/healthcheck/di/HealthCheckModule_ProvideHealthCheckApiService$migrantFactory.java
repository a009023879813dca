/*
 * Supplies a HealthCheckApiService to a Dagger graph: get() takes a HealthCheckComponentConfig
 * from its provider and hands it to the module's provide method through the static helper. The
 * module is called again on every get(), and any caching is left to the component that wraps this
 * factory.
 */
package ru.obvera.healthcheck.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.obvera.healthcheck.api.HealthCheckApiService;

public final class HealthCheckModule_ProvideHealthCheckApiService$migrantFactory implements Factory<HealthCheckApiService> {
  private final HealthCheckModule module;

  private final Provider<HealthCheckComponentConfig> configProvider;

  public HealthCheckModule_ProvideHealthCheckApiService$migrantFactory(HealthCheckModule module, Provider<HealthCheckComponentConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public HealthCheckApiService get() {
    return provideHealthCheckApiService$migrant(module, configProvider.get());
  }

  public static HealthCheckModule_ProvideHealthCheckApiService$migrantFactory create(HealthCheckModule module, Provider<HealthCheckComponentConfig> configProvider) {
    return new HealthCheckModule_ProvideHealthCheckApiService$migrantFactory(module, configProvider);
  }

  /**
   * Static so a component can call the module directly without a factory instance;
   * checkNotNullFromProvides throws if the module returns null instead of letting null into the
   * graph.
   */
  public static HealthCheckApiService provideHealthCheckApiService$migrant(HealthCheckModule instance, HealthCheckComponentConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideHealthCheckApiService$migrant(config));
  }
}

/*
 * Supplies a PermissionManager through the module's providesProxyManager, which receives a Context
 * taken from the provider. create stores the module and the provider. get resolves the context on
 * every call, and a null result is rejected.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.permissions.api.PermissionManager;

public final class ApplicationModule_ProvidesProxyManagerFactory implements Factory<PermissionManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesProxyManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionManager get() {
    return providesProxyManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesProxyManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesProxyManagerFactory(module, contextProvider);
  }

  /**
   * The method name and the returned type differ, so code that looks up this binding by name must
   * use providesProxyManager.
   */
  public static PermissionManager providesProxyManager(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesProxyManager(context));
  }
}

/*
 * Supplies the UnauthorizedToggleScope by passing a ToggleScopeFactory from its provider to the
 * module's provideUnauthToggleScope. It has the same shape as the authorization and user scope
 * providers in this package.
 */
package ru.obvera.toggle.scopes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.obvera.toggle.engine.ToggleScopeFactory;
import ru.obvera.toggle.scopes.UnauthorizedToggleScope;

public final class ToggleScopesModule_ProvideUnauthToggleScopeFactory implements Factory<UnauthorizedToggleScope> {
  private final ToggleScopesModule module;

  private final Provider<ToggleScopeFactory> toggleScopeFactoryProvider;

  public ToggleScopesModule_ProvideUnauthToggleScopeFactory(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    this.module = module;
    this.toggleScopeFactoryProvider = toggleScopeFactoryProvider;
  }

  @Override
  public UnauthorizedToggleScope get() {
    // Every get does a new factory lookup and a new module call, because no result is kept here.
    return provideUnauthToggleScope(module, toggleScopeFactoryProvider.get());
  }

  public static ToggleScopesModule_ProvideUnauthToggleScopeFactory create(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    return new ToggleScopesModule_ProvideUnauthToggleScopeFactory(module, toggleScopeFactoryProvider);
  }

  public static UnauthorizedToggleScope provideUnauthToggleScope(ToggleScopesModule instance, ToggleScopeFactory toggleScopeFactory) {
    // A null from the module becomes an exception at this point instead of a null scope.
    return Preconditions.checkNotNullFromProvides(instance.provideUnauthToggleScope(toggleScopeFactory));
  }
}

/*
 * Supplies the UserToggleScope, which the module's provideUserToggleScope builds from a
 * ToggleScopeFactory fetched from its provider only when get is called.
 */
package ru.obvera.toggle.scopes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.obvera.toggle.engine.ToggleScopeFactory;
import ru.obvera.toggle.scopes.UserToggleScope;

public final class ToggleScopesModule_ProvideUserToggleScopeFactory implements Factory<UserToggleScope> {
  private final ToggleScopesModule module;

  private final Provider<ToggleScopeFactory> toggleScopeFactoryProvider;

  public ToggleScopesModule_ProvideUserToggleScopeFactory(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    this.module = module;
    this.toggleScopeFactoryProvider = toggleScopeFactoryProvider;
  }

  @Override
  public UserToggleScope get() {
    // Resolving the factory inside get, not in the constructor, keeps construction free of
    // lookups.
    return provideUserToggleScope(module, toggleScopeFactoryProvider.get());
  }

  public static ToggleScopesModule_ProvideUserToggleScopeFactory create(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    return new ToggleScopesModule_ProvideUserToggleScopeFactory(module, toggleScopeFactoryProvider);
  }

  public static UserToggleScope provideUserToggleScope(ToggleScopesModule instance, ToggleScopeFactory toggleScopeFactory) {
    // A null result from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideUserToggleScope(toggleScopeFactory));
  }
}

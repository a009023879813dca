/*
 * Supplies an AuthorizationToggleScope by taking a ToggleScopeFactory from its provider when a
 * scope is requested and passing it to the module's provideAuthorizationToggleScope. Callers that
 * already hold both objects can use the static method directly and skip the provider.
 */
package ru.obvera.toggle.scopes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.obvera.toggle.engine.ToggleScopeFactory;
import ru.obvera.toggle.scopes.auth.AuthorizationToggleScope;

public final class ToggleScopesModule_ProvideAuthorizationToggleScopeFactory implements Factory<AuthorizationToggleScope> {
  private final ToggleScopesModule module;

  private final Provider<ToggleScopeFactory> toggleScopeFactoryProvider;

  public ToggleScopesModule_ProvideAuthorizationToggleScopeFactory(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    this.module = module;
    this.toggleScopeFactoryProvider = toggleScopeFactoryProvider;
  }

  @Override
  public AuthorizationToggleScope get() {
    // Each call pulls the factory from the provider and asks the module again, because this class
    // keeps no built scope.
    return provideAuthorizationToggleScope(module, toggleScopeFactoryProvider.get());
  }

  public static ToggleScopesModule_ProvideAuthorizationToggleScopeFactory create(ToggleScopesModule module, Provider<ToggleScopeFactory> toggleScopeFactoryProvider) {
    return new ToggleScopesModule_ProvideAuthorizationToggleScopeFactory(module, toggleScopeFactoryProvider);
  }

  public static AuthorizationToggleScope provideAuthorizationToggleScope(ToggleScopesModule instance, ToggleScopeFactory toggleScopeFactory) {
    // A null result from the module method throws here, so null never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationToggleScope(toggleScopeFactory));
  }
}

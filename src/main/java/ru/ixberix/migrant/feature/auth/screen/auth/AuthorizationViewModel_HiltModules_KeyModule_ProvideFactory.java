/*
 * Exposes KeyModule.provide as a Dagger factory that always yields true, through one shared
 * instance.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import dagger.internal.Factory;

public final class AuthorizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorizationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthorizationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first touches it, so the single INSTANCE is
   * built lazily and once, by the JVM's class initialization rules.
   */
  private static final class InstanceHolder {
    private static final AuthorizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorizationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the Boolean for KeyModule's key-set entry as a Factory. create always returns one
 * shared instance held in a nested class, and get simply delegates to KeyModule.provide.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import dagger.internal.Factory;

public final class CryptoAuthorizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CryptoAuthorizationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized by the JVM on its first access, so the single instance is
    // created lazily and then reused by every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the value stays the constant true defined there.
    return CryptoAuthorizationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CryptoAuthorizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CryptoAuthorizationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance held in a nested holder class, which the JVM initializes on first access. get just
 * delegates to the static provide.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists;

import dagger.internal.Factory;

public final class AccountExistsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountExistsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountExistsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AccountExistsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountExistsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies, as a factory with one shared instance, the Boolean that KeyModule.provide returns. get
 * delegates to the static provide, which forwards to
 * ForgottenContactsViewModel_HiltModules.KeyModule.provide, so it always yields true.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts;

import dagger.internal.Factory;

public final class ForgottenContactsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForgottenContactsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForgottenContactsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is not built until create first touches this holder, and JVM class initialization
   * makes sure that happens only once.
   */
  private static final class InstanceHolder {
    private static final ForgottenContactsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgottenContactsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

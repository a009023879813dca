/*
 * Exposes KeyModule.provide as a Factory of Boolean. get and the static provide both return
 * KeyModule.provide's value, which is true, and create returns one shared instance held in
 * InstanceHolder.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage;

import dagger.internal.Factory;

public final class EmailChangeFirstStageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailChangeFirstStageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holder idiom: the shared instance is created on first access, and class initialization makes
    // that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailChangeFirstStageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EmailChangeFirstStageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailChangeFirstStageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

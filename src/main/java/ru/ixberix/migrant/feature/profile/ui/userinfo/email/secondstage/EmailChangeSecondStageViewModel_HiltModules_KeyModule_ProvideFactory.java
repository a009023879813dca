/*
 * Wraps KeyModule's constant true in a Factory, handing out one shared instance and never creating
 * more.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EmailChangeSecondStageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailChangeSecondStageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized by the JVM on first access only. The single instance is
    // therefore built lazily, once, and reused by every later create call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailChangeSecondStageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EmailChangeSecondStageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailChangeSecondStageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

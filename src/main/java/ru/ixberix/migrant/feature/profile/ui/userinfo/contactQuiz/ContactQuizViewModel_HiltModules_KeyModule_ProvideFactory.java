/*
 * Exposes the constant true from KeyModule as a Factory of Boolean. A single shared instance is
 * handed out by the create method.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz;

import dagger.internal.Factory;

public final class ContactQuizViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactQuizViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactQuizViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the instance until create first touches it, and JVM class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final ContactQuizViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactQuizViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

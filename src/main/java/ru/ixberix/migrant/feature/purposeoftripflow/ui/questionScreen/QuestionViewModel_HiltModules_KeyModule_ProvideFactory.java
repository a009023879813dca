/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Both get() and the static provide method
 * return the module's constant true.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen;

import dagger.internal.Factory;

public final class QuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, which is possible because the factory holds no state.
   */
  public static QuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuestionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class delays creating the instance until create first reads it. The JVM
   * initialises a class lazily and only once.
   */
  private static final class InstanceHolder {
    private static final QuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

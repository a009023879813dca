/*
 * Declares one method that takes a SelfieCreationFragment to have its fields injected.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation;

public interface SelfieCreationFragment_GeneratedInjector {
  void injectSelfieCreationFragment(
      SelfieCreationFragment selfieCreationFragment);
}

/*
 * Declares one method that takes a SelfieInitialFragment to have its fields injected.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial;

public interface SelfieInitialFragment_GeneratedInjector {
  void injectSelfieInitialFragment(SelfieInitialFragment selfieInitialFragment);
}

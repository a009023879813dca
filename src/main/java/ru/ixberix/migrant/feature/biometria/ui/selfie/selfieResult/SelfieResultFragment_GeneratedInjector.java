/*
 * Declares the one method through which a SelfieResultFragment receives its injected dependencies.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult;

public interface SelfieResultFragment_GeneratedInjector {
  void injectSelfieResultFragment(SelfieResultFragment fragment);
}

/*
 * Declares the one method through which a SelfieRequirementsFragment receives its injected
 * dependencies.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements;

public interface SelfieRequirementsFragment_GeneratedInjector {
  void injectSelfieRequirementsFragment(SelfieRequirementsFragment fragment);
}

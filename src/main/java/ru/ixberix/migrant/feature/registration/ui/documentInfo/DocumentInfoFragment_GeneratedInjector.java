/*
 * Declares the single method through which a DocumentInfoFragment receives its injected members.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo;

public interface DocumentInfoFragment_GeneratedInjector {
  void injectDocumentInfoFragment(DocumentInfoFragment documentInfoFragment);
}

/*
 * Declares the single method through which a ChildDocumentFragment receives its injected fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport;

public interface ChildDocumentFragment_GeneratedInjector {
  void injectChildDocumentFragment(ChildDocumentFragment fragment);
}

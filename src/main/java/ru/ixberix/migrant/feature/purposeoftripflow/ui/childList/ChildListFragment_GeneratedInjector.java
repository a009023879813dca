/*
 * Declares the single method through which a ChildListFragment receives its injected fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList;

public interface ChildListFragment_GeneratedInjector {
  void injectChildListFragment(ChildListFragment fragment);
}

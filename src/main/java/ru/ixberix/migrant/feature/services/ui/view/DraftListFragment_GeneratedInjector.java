/*
 * Declares the method through which a component injects fields into a DraftListFragment.
 */
package ru.ixberix.migrant.feature.services.ui.view;

public interface DraftListFragment_GeneratedInjector {
  void injectDraftListFragment(DraftListFragment draftListFragment);
}

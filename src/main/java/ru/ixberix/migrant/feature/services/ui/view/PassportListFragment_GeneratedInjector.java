/*
 * Declares the method through which a component injects fields into a PassportListFragment.
 */
package ru.ixberix.migrant.feature.services.ui.view;

public interface PassportListFragment_GeneratedInjector {
  void injectPassportListFragment(PassportListFragment passportListFragment);
}

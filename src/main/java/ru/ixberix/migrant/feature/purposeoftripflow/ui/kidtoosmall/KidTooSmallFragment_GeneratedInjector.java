/*
 * Declares one method that accepts a KidTooSmallFragment whose members are to be injected.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall;

public interface KidTooSmallFragment_GeneratedInjector {
  void injectKidTooSmallFragment(KidTooSmallFragment kidTooSmallFragment);
}

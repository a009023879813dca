/*
 * Declares the one method through which a ChildPersonalInfoFragment receives its dependencies.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo;

public interface ChildPersonalInfoFragment_GeneratedInjector {
  void injectChildPersonalInfoFragment(ChildPersonalInfoFragment childPersonalInfoFragment);
}

/*
 * Declares the hook a Hilt component implements to inject SnilsInfoFragment.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet;

public interface SnilsInfoFragment_GeneratedInjector {
  void injectSnilsInfoFragment(SnilsInfoFragment snilsInfoFragment);
}

/*
 * Declares the single method through which Hilt injects dependencies into a ProfileMainFragment.
 */
package ru.ixberix.migrant.feature.profile.ui.main;

/** Сгенерированный Hilt-инжектор для {@link ProfileMainFragment}. */
@SuppressWarnings("all")
public interface ProfileMainFragment_GeneratedInjector {
  void injectProfileMainFragment(ProfileMainFragment unsafeCastedFragment);
}

/*
 * Declares the single method a component implements to fill ForgottenContactsFragment's injected
 * fields.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts;

public interface ForgottenContactsFragment_GeneratedInjector {
  void injectForgottenContactsFragment(ForgottenContactsFragment forgottenContactsFragment);
}

/*
 * Declares the single method a component implements to fill PhoneChangeFragment's injected fields.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone;

public interface PhoneChangeFragment_GeneratedInjector {
  void injectPhoneChangeFragment(PhoneChangeFragment phoneChangeFragment);
}

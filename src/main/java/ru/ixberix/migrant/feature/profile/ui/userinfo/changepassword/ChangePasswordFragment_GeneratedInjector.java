/*
 * Declares one method through which an implementing component injects the fields of a
 * ChangePasswordFragment.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword;

public interface ChangePasswordFragment_GeneratedInjector {
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}

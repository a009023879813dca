package ru.ixberix.migrant.feature.profile.ui.userinfo;

/** Сгенерированный Hilt-инжектор для {@link UserInfoFragment}. */
@SuppressWarnings("all")
public interface UserInfoFragment_GeneratedInjector {
  /**
   * Receives the fragment whose injectable fields are to be filled.
   */
  void injectUserInfoFragment(UserInfoFragment unsafeCastedFragment);
}

/*
 * Declares the single method through which an InfoFragment receives its injected dependencies.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen;

public interface InfoFragment_GeneratedInjector {
  void injectInfoFragment(InfoFragment infoFragment);
}

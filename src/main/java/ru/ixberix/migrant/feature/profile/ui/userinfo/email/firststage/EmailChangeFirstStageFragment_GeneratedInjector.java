/*
 * Declares the single method through which an EmailChangeFirstStageFragment instance receives its
 * injected members.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage;

public interface EmailChangeFirstStageFragment_GeneratedInjector {
  void injectEmailChangeFirstStageFragment(EmailChangeFirstStageFragment emailChangeFirstStageFragment);
}

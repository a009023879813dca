/*
 * Declares the single method through which an EmailChangeSecondStageFragment receives its injected
 * dependencies.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage;

public interface EmailChangeSecondStageFragment_GeneratedInjector {
  void injectEmailChangeSecondStageFragment(EmailChangeSecondStageFragment emailChangeFragment);
}

/*
 * Declares one method through which an implementing component injects the fields of a
 * ContactQuizFragment.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz;

public interface ContactQuizFragment_GeneratedInjector {
  void injectContactQuizFragment(ContactQuizFragment contactQuizFragment);
}

/*
 * Declares the method through which Hilt's component fills in a QuestionFragment's injected
 * fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen;

public interface QuestionFragment_GeneratedInjector {
  void injectQuestionFragment(QuestionFragment questionFragment);
}

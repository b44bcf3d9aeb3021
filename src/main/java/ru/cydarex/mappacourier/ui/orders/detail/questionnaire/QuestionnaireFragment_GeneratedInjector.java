/*
 * Declares the one method a Dagger component uses to inject a QuestionnaireFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire;

public interface QuestionnaireFragment_GeneratedInjector {
  void injectQuestionnaireFragment(QuestionnaireFragment questionnaireFragment);
}

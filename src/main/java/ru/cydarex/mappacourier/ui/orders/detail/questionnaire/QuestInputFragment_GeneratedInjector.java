/*
 * Declares the one method a Dagger component uses to inject a QuestInputFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire;

public interface QuestInputFragment_GeneratedInjector {
  void injectQuestInputFragment(QuestInputFragment questInputFragment);
}

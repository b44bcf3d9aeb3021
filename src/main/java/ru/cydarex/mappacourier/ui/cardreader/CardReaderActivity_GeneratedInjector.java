/*
 * Hook through which a Dagger component injects an existing CardReaderActivity.
 */
package ru.cydarex.mappacourier.ui.cardreader;

public interface CardReaderActivity_GeneratedInjector {
  void injectCardReaderActivity(CardReaderActivity cardReaderActivity);
}

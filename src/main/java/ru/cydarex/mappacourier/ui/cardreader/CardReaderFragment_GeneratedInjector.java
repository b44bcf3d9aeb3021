/*
 * Hook through which a Dagger component injects an existing CardReaderFragment.
 */
package ru.cydarex.mappacourier.ui.cardreader;

public interface CardReaderFragment_GeneratedInjector {
  void injectCardReaderFragment(CardReaderFragment cardReaderFragment);
}

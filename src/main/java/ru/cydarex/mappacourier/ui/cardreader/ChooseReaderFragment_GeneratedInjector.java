/*
 * Hook through which a Dagger component injects an existing ChooseReaderFragment.
 */
package ru.cydarex.mappacourier.ui.cardreader;

public interface ChooseReaderFragment_GeneratedInjector {
  void injectChooseReaderFragment(ChooseReaderFragment chooseReaderFragment);
}

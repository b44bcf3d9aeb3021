/*
 * Hook through which a Dagger component injects an existing ConfigFragment.
 */
package ru.cydarex.mappacourier.ui.config;

public interface ConfigFragment_GeneratedInjector {
  void injectConfigFragment(ConfigFragment configFragment);
}

/*
 * Hook through which a Dagger component injects an existing AboutFragment.
 */
package ru.cydarex.mappacourier.ui.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}

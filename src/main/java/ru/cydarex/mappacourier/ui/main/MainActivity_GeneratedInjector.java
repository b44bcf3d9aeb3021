/*
 * Hook through which a Dagger component injects an existing MainActivity.
 */
package ru.cydarex.mappacourier.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

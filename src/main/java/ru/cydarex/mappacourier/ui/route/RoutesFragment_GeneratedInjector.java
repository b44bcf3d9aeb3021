/*
 * Declares the one method a Dagger component uses to inject a RoutesFragment.
 */
package ru.cydarex.mappacourier.ui.route;

public interface RoutesFragment_GeneratedInjector {
  void injectRoutesFragment(RoutesFragment routesFragment);
}

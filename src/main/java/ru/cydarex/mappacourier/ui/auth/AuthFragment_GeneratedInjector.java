/*
 * Hook through which a Dagger component injects an existing AuthFragment.
 */
package ru.cydarex.mappacourier.ui.auth;

public interface AuthFragment_GeneratedInjector {
  void injectAuthFragment(AuthFragment authFragment);
}

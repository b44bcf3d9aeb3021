/*
 * Hook through which a Dagger component injects an existing LogoutFragment.
 */
package ru.cydarex.mappacourier.ui.main;

public interface LogoutFragment_GeneratedInjector {
  void injectLogoutFragment(LogoutFragment logoutFragment);
}

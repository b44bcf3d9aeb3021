/*
 * Declares the one method a Dagger component uses to inject a SplashFragment.
 */
package ru.cydarex.mappacourier.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}

/*
 * Declares the one method a Dagger component uses to inject a SplashActivity.
 */
package ru.cydarex.mappacourier.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}

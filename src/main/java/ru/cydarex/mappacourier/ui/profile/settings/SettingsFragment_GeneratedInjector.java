/*
 * Declares the one method a Dagger component uses to inject a SettingsFragment.
 */
package ru.cydarex.mappacourier.ui.profile.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}

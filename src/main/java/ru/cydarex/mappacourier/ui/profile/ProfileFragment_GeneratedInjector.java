/*
 * Declares the one method a Dagger component uses to inject a ProfileFragment.
 */
package ru.cydarex.mappacourier.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}

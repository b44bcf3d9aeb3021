/*
 * Builds ProfileViewModel objects for Dagger. It holds a single IPreferences provider, and each
 * get call resolves it and passes the result through newInstance to the constructor.
 */
package ru.cydarex.mappacourier.ui.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.utils.storage.IPreferences;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<IPreferences> preferencesProvider;

  public ProfileViewModel_Factory(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The preferences are resolved on every call instead of being cached in the factory, so each
    // call returns a new view model.
    return newInstance(preferencesProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<IPreferences> preferencesProvider) {
    return new ProfileViewModel_Factory(preferencesProvider);
  }

  public static ProfileViewModel newInstance(IPreferences preferences) {
    return new ProfileViewModel(preferences);
  }
}

/*
 * Creates MapViewModel objects from a single IPreferences provider. get() fetches one preferences
 * value per call and passes it to newInstance, which calls the constructor. create builds a
 * factory the same way the public constructor does.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.utils.storage.IPreferences;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<IPreferences> prefProvider;

  public MapViewModel_Factory(Provider<IPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public MapViewModel get() {
    return newInstance(prefProvider.get());
  }

  public static MapViewModel_Factory create(Provider<IPreferences> prefProvider) {
    return new MapViewModel_Factory(prefProvider);
  }

  public static MapViewModel newInstance(IPreferences pref) {
    return new MapViewModel(pref);
  }
}

/*
 * Makes MapViewModel available through Hilt's view model map. BindsModule maps the class's full
 * name, as a string key, to MapViewModel as a ViewModel. KeyModule adds the same string to the key
 * set. The two literals must stay identical, because both name this one view model.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapViewModel_HiltModules {
  private MapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydarex.mappacourier.ui.orders.detail.map.MapViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydarex.mappacourier.ui.orders.detail.map.MapViewModel";
    }
  }
}

/*
 * Registers OrderDetailViewModel with Hilt's view model lookup. BindsModule adds the instance to a
 * map keyed by the class's full name, and KeyModule adds that same name to a key set. The two
 * strings must match exactly, since both name one view model.
 */
package ru.cydarex.mappacourier.ui.orders.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderDetailViewModel_HiltModules {
  private OrderDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OrderDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel";
    }
  }
}

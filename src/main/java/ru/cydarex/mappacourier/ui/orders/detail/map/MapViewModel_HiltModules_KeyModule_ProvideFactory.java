package ru.cydarex.mappacourier.ui.orders.detail.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the MapViewModel key string; a single shared instance is reused.
 */
public final class MapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null key from the provides method before it enters the set.
    return Preconditions.checkNotNullFromProvides(MapViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the singleton is built on first create() without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

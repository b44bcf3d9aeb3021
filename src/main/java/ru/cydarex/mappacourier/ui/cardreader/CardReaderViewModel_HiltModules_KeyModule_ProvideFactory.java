package ru.cydarex.mappacourier.ui.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the KeyModule key string; a single shared instance is returned.
 */
public final class CardReaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * InstanceHolder defers creating the singleton until first use, relying on class-initialisation
   * thread safety.
   */
  public static CardReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method ever returns null.
    return Preconditions.checkNotNullFromProvides(CardReaderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CardReaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardReaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

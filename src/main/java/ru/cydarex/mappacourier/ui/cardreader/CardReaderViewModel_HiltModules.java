/*
 * Registers CardReaderViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a map keyed by its class name string. KeyModule adds that same string to a key set.
 */
package ru.cydarex.mappacourier.ui.cardreader;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CardReaderViewModel_HiltModules {
  private CardReaderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydarex.mappacourier.ui.cardreader.CardReaderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CardReaderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the @StringKey in BindsModule character for character, so that the key set
      // and the map entry refer to the same view model.
      return "ru.cydarex.mappacourier.ui.cardreader.CardReaderViewModel";
    }
  }
}

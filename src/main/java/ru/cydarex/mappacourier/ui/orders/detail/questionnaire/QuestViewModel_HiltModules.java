package ru.cydarex.mappacourier.ui.orders.detail.questionnaire;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers QuestViewModel with Hilt's ViewModel lookup under its fully qualified class name.
 */
public final class QuestViewModel_HiltModules {
  private QuestViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This key must equal the StringKey in BindsModule or the ViewModel will not be found.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Renaming or moving QuestViewModel needs this key and the one in KeyModule changed together.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(QuestViewModel vm);
  }
}

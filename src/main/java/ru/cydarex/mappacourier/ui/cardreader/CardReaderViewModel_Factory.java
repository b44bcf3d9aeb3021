/*
 * Builds CardReaderViewModel instances from a config DAO and a data extractor. get() resolves both
 * providers on every call and passes the values to newInstance. newInstance holds the one
 * constructor call. create() suits callers that hold providers, and newInstance suits callers that
 * hold plain values.
 */
package ru.cydarex.mappacourier.ui.cardreader;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.utils.DataExtractor;

public final class CardReaderViewModel_Factory implements Factory<CardReaderViewModel> {
  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<DataExtractor> dataExtractorProvider;

  public CardReaderViewModel_Factory(Provider<ConfigDao> configDaoProvider,
      Provider<DataExtractor> dataExtractorProvider) {
    this.configDaoProvider = configDaoProvider;
    this.dataExtractorProvider = dataExtractorProvider;
  }

  @Override
  public CardReaderViewModel get() {
    // Nothing is cached here, so every call yields a new view model.
    return newInstance(configDaoProvider.get(), dataExtractorProvider.get());
  }

  public static CardReaderViewModel_Factory create(Provider<ConfigDao> configDaoProvider,
      Provider<DataExtractor> dataExtractorProvider) {
    return new CardReaderViewModel_Factory(configDaoProvider, dataExtractorProvider);
  }

  public static CardReaderViewModel newInstance(ConfigDao configDao,
      DataExtractor dataExtractor) {
    return new CardReaderViewModel(configDao, dataExtractor);
  }
}

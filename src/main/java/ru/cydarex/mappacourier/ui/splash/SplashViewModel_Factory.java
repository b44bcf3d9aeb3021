/*
 * Builds SplashViewModel objects for Dagger from four providers: ConfigDao, DataExtractor,
 * MainService and IPreferences. The constructor only stores them. Each get call resolves all four
 * and forwards them to newInstance, which calls the SplashViewModel constructor. The static create
 * method wraps the same four providers in a new factory, and newInstance builds a view model
 * directly from already resolved values.
 */
package ru.cydarex.mappacourier.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.utils.DataExtractor;
import ru.cydarex.mappacourier.utils.storage.IPreferences;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<DataExtractor> dataExtractorProvider;

  private final Provider<MainService> serviceProvider;

  private final Provider<IPreferences> preferencesProvider;

  public SplashViewModel_Factory(Provider<ConfigDao> configDaoProvider,
      Provider<DataExtractor> dataExtractorProvider, Provider<MainService> serviceProvider,
      Provider<IPreferences> preferencesProvider) {
    this.configDaoProvider = configDaoProvider;
    this.dataExtractorProvider = dataExtractorProvider;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SplashViewModel get() {
    // Arguments follow the fixed order configDao, dataExtractor, service, preferences, which
    // matches the newInstance and constructor signatures. The providers are queried in that same
    // order on every call, so each call yields a new SplashViewModel.
    return newInstance(configDaoProvider.get(), dataExtractorProvider.get(), serviceProvider.get(), preferencesProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ConfigDao> configDaoProvider,
      Provider<DataExtractor> dataExtractorProvider, Provider<MainService> serviceProvider,
      Provider<IPreferences> preferencesProvider) {
    // Provider order matches the constructor's field assignments.
    return new SplashViewModel_Factory(configDaoProvider, dataExtractorProvider, serviceProvider, preferencesProvider);
  }

  public static SplashViewModel newInstance(ConfigDao configDao, DataExtractor dataExtractor,
      MainService service, IPreferences preferences) {
    return new SplashViewModel(configDao, dataExtractor, service, preferences);
  }
}

/*
 * Fills the config DAO, main service and location DAO fields of a LocationUpdateService built
 * elsewhere. The three providers are kept from construction. Each injectMembers call resolves all
 * three and assigns them in turn. The static per-field methods allow a single field to be set
 * without touching the others.
 */
package ru.cydarex.mappacourier.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.db.dao.LocationDao;

public final class LocationUpdateService_MembersInjector implements MembersInjector<LocationUpdateService> {
  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<MainService> mainServiceProvider;

  private final Provider<LocationDao> locationDaoProvider;

  public LocationUpdateService_MembersInjector(Provider<ConfigDao> configDaoProvider,
      Provider<MainService> mainServiceProvider, Provider<LocationDao> locationDaoProvider) {
    this.configDaoProvider = configDaoProvider;
    this.mainServiceProvider = mainServiceProvider;
    this.locationDaoProvider = locationDaoProvider;
  }

  public static MembersInjector<LocationUpdateService> create(Provider<ConfigDao> configDaoProvider,
      Provider<MainService> mainServiceProvider, Provider<LocationDao> locationDaoProvider) {
    return new LocationUpdateService_MembersInjector(configDaoProvider, mainServiceProvider, locationDaoProvider);
  }

  @Override
  public void injectMembers(LocationUpdateService instance) {
    // Fields are set config DAO first, then the service, then the location DAO; each get() follows
    // the scope of its binding.
    injectConfigDao(instance, configDaoProvider.get());
    injectMainService(instance, mainServiceProvider.get());
    injectLocationDao(instance, locationDaoProvider.get());
  }

  public static void injectConfigDao(LocationUpdateService instance, ConfigDao configDao) {
    // This is a direct assignment from outside the class, so the field must be visible at package
    // level.
    instance.configDao = configDao;
  }

  public static void injectMainService(LocationUpdateService instance, MainService mainService) {
    instance.mainService = mainService;
  }

  public static void injectLocationDao(LocationUpdateService instance, LocationDao locationDao) {
    instance.locationDao = locationDao;
  }
}

/*
 * Fills the preferences, order DAO and main service fields of a MessagingService built elsewhere.
 * The providers are stored at construction. Each injectMembers call pulls one value from every
 * provider and writes it into the matching field. The static inject methods let a caller set a
 * single field directly.
 */
package ru.cydarex.mappacourier.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.OrderDao;
import ru.cydarex.mappacourier.utils.storage.IPreferences;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<OrderDao> orderDaoProvider;

  private final Provider<MainService> mainServiceProvider;

  public MessagingService_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<OrderDao> orderDaoProvider, Provider<MainService> mainServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.orderDaoProvider = orderDaoProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<IPreferences> preferencesProvider, Provider<OrderDao> orderDaoProvider,
      Provider<MainService> mainServiceProvider) {
    return new MessagingService_MembersInjector(preferencesProvider, orderDaoProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // Fields are set in this fixed order; whether each get() returns a shared or a new object
    // depends on how that binding is scoped.
    injectPreferences(instance, preferencesProvider.get());
    injectOrderDao(instance, orderDaoProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  public static void injectPreferences(MessagingService instance, IPreferences preferences) {
    // This is a plain field write from another class, so the field must not be private.
    instance.preferences = preferences;
  }

  public static void injectOrderDao(MessagingService instance, OrderDao orderDao) {
    instance.orderDao = orderDao;
  }

  public static void injectMainService(MessagingService instance, MainService mainService) {
    instance.mainService = mainService;
  }
}

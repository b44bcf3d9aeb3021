/*
 * Builds MainViewModel instances from ten dependencies: the API service, seven DAOs, the data
 * extractor and the app executors. Providers are held from construction, so nothing is built until
 * get() runs. get() resolves all ten on each call and hands them to newInstance, the only place
 * the constructor is called. As a result, every get() yields a new MainViewModel.
 */
package ru.cydarex.mappacourier.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.db.dao.OrderDao;
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao;
import ru.cydarex.mappacourier.db.dao.ProductDao;
import ru.cydarex.mappacourier.db.dao.QuestDao;
import ru.cydarex.mappacourier.db.dao.RouteDao;
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao;
import ru.cydarex.mappacourier.repo.AppExecutors;
import ru.cydarex.mappacourier.utils.DataExtractor;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each provider field feeds exactly one constructor parameter of the same type. For example,
   * serviceProvider supplies the MainService argument and ordersDaoProvider the OrderDao one.
   */
  private final Provider<DataExtractor> dataExtractorProvider;

  private final Provider<MainService> serviceProvider;

  private final Provider<RouteDao> routeDaoProvider;

  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<OrderDao> ordersDaoProvider;

  private final Provider<UploaderOrderDao> uploaderOrderDaoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<OrderPhotoDao> photoDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<QuestDao> questDaoProvider;

  /**
   * Takes providers, not instances, so resolving the ten dependencies is deferred until a view
   * model is actually requested.
   */
  public MainViewModel_Factory(Provider<DataExtractor> dataExtractorProvider,
      Provider<MainService> serviceProvider, Provider<RouteDao> routeDaoProvider,
      Provider<ConfigDao> configDaoProvider, Provider<OrderDao> ordersDaoProvider,
      Provider<UploaderOrderDao> uploaderOrderDaoProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<OrderPhotoDao> photoDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<QuestDao> questDaoProvider) {
    this.dataExtractorProvider = dataExtractorProvider;
    this.serviceProvider = serviceProvider;
    this.routeDaoProvider = routeDaoProvider;
    this.configDaoProvider = configDaoProvider;
    this.ordersDaoProvider = ordersDaoProvider;
    this.uploaderOrderDaoProvider = uploaderOrderDaoProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.photoDaoProvider = photoDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.questDaoProvider = questDaoProvider;
  }

  @Override
  public MainViewModel get() {
    // Java evaluates arguments left to right, so the data extractor is resolved first and the
    // quest DAO last. An exception from any provider stops the call before the constructor runs.
    return newInstance(dataExtractorProvider.get(), serviceProvider.get(), routeDaoProvider.get(), configDaoProvider.get(), ordersDaoProvider.get(), uploaderOrderDaoProvider.get(), appExecutorsProvider.get(), photoDaoProvider.get(), productDaoProvider.get(), questDaoProvider.get());
  }

  /**
   * Static counterpart of the constructor; it forwards all ten providers unchanged and in the same
   * order.
   */
  public static MainViewModel_Factory create(Provider<DataExtractor> dataExtractorProvider,
      Provider<MainService> serviceProvider, Provider<RouteDao> routeDaoProvider,
      Provider<ConfigDao> configDaoProvider, Provider<OrderDao> ordersDaoProvider,
      Provider<UploaderOrderDao> uploaderOrderDaoProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<OrderPhotoDao> photoDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<QuestDao> questDaoProvider) {
    return new MainViewModel_Factory(dataExtractorProvider, serviceProvider, routeDaoProvider, configDaoProvider, ordersDaoProvider, uploaderOrderDaoProvider, appExecutorsProvider, photoDaoProvider, productDaoProvider, questDaoProvider);
  }

  /**
   * Lets a caller that already holds concrete dependencies build a view model without providers.
   * The argument order mirrors the MainViewModel constructor exactly.
   */
  public static MainViewModel newInstance(DataExtractor dataExtractor, MainService service,
      RouteDao routeDao, ConfigDao configDao, OrderDao ordersDao,
      UploaderOrderDao uploaderOrderDao, AppExecutors appExecutors, OrderPhotoDao photoDao,
      ProductDao productDao, QuestDao questDao) {
    return new MainViewModel(dataExtractor, service, routeDao, configDao, ordersDao, uploaderOrderDao, appExecutors, photoDao, productDao, questDao);
  }
}

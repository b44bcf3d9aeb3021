/*
 * Builds OrderDetailViewModel objects for Dagger from eleven providers kept in fields. Either the
 * public constructor or the static create stores the providers. Each get() call then asks every
 * provider for a value and passes the values, in constructor order, to newInstance. newInstance
 * calls the OrderDetailViewModel constructor directly. No dependency is fetched until get() runs,
 * so each view model gets the values its providers return at that moment.
 */
package ru.cydarex.mappacourier.ui.orders.detail;

import com.jobinlawrance.downloadprogressinterceptor.ProgressEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;
import ru.cydarex.mappacourier.db.dao.CancelReasonDao;
import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.db.dao.OrderDao;
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao;
import ru.cydarex.mappacourier.db.dao.ProductDao;
import ru.cydarex.mappacourier.db.dao.QuestDao;
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao;
import ru.cydarex.mappacourier.repo.AppExecutors;
import ru.cydarex.mappacourier.utils.DataExtractor;

public final class OrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  /**
   * Providers are kept instead of their values so that dependencies are drawn only when a view
   * model is built. The eleven fields match the view model constructor's parameters one for one.
   */
  private final Provider<DataExtractor> dataExtractorProvider;

  private final Provider<MainService> serviceProvider;

  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<OrderDao> ordersDaoProvider;

  private final Provider<UploaderOrderDao> uploaderOrderDaoProvider;

  private final Provider<OrderPhotoDao> orderPhotoDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<QuestDao> questDaoProvider;

  private final Provider<CancelReasonDao> cancelReasonDaoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ProgressEventBus> progressEventBusProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory fetches no
   * dependency.
   */
  public OrderDetailViewModel_Factory(Provider<DataExtractor> dataExtractorProvider,
      Provider<MainService> serviceProvider, Provider<ConfigDao> configDaoProvider,
      Provider<OrderDao> ordersDaoProvider, Provider<UploaderOrderDao> uploaderOrderDaoProvider,
      Provider<OrderPhotoDao> orderPhotoDaoProvider, Provider<ProductDao> productDaoProvider,
      Provider<QuestDao> questDaoProvider, Provider<CancelReasonDao> cancelReasonDaoProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ProgressEventBus> progressEventBusProvider) {
    this.dataExtractorProvider = dataExtractorProvider;
    this.serviceProvider = serviceProvider;
    this.configDaoProvider = configDaoProvider;
    this.ordersDaoProvider = ordersDaoProvider;
    this.uploaderOrderDaoProvider = uploaderOrderDaoProvider;
    this.orderPhotoDaoProvider = orderPhotoDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.questDaoProvider = questDaoProvider;
    this.cancelReasonDaoProvider = cancelReasonDaoProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.progressEventBusProvider = progressEventBusProvider;
  }

  /**
   * Calls the eleven providers left to right in the listed order and hands the values to
   * newInstance. Adding a dependency means changing the fields, the constructor, create, get and
   * newInstance together.
   */
  @Override
  public OrderDetailViewModel get() {
    return newInstance(dataExtractorProvider.get(), serviceProvider.get(), configDaoProvider.get(), ordersDaoProvider.get(), uploaderOrderDaoProvider.get(), orderPhotoDaoProvider.get(), productDaoProvider.get(), questDaoProvider.get(), cancelReasonDaoProvider.get(), appExecutorsProvider.get(), progressEventBusProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameter order. Each call returns a new,
   * separate factory.
   */
  public static OrderDetailViewModel_Factory create(
      Provider<DataExtractor> dataExtractorProvider, Provider<MainService> serviceProvider,
      Provider<ConfigDao> configDaoProvider, Provider<OrderDao> ordersDaoProvider,
      Provider<UploaderOrderDao> uploaderOrderDaoProvider,
      Provider<OrderPhotoDao> orderPhotoDaoProvider, Provider<ProductDao> productDaoProvider,
      Provider<QuestDao> questDaoProvider, Provider<CancelReasonDao> cancelReasonDaoProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ProgressEventBus> progressEventBusProvider) {
    return new OrderDetailViewModel_Factory(dataExtractorProvider, serviceProvider, configDaoProvider, ordersDaoProvider, uploaderOrderDaoProvider, orderPhotoDaoProvider, productDaoProvider, questDaoProvider, cancelReasonDaoProvider, appExecutorsProvider, progressEventBusProvider);
  }

  /**
   * Builds the view model from values already at hand, with no providers involved. All eleven
   * parameter types differ, so passing them in the wrong order fails to compile rather than mixing
   * up dependencies.
   */
  public static OrderDetailViewModel newInstance(DataExtractor dataExtractor,
      MainService service, ConfigDao configDao, OrderDao ordersDao,
      UploaderOrderDao uploaderOrderDao, OrderPhotoDao orderPhotoDao, ProductDao productDao,
      QuestDao questDao, CancelReasonDao cancelReasonDao, AppExecutors appExecutors,
      ProgressEventBus progressEventBus) {
    return new OrderDetailViewModel(dataExtractor, service, configDao, ordersDao, uploaderOrderDao, orderPhotoDao, productDao, questDao, cancelReasonDao, appExecutors, progressEventBus);
  }
}

/*
 * Builds ProductViewModel objects for Dagger. The constructor stores a Context provider and a
 * MainService provider. Each get call takes a value from both providers and hands them to
 * newInstance, which runs the view model's constructor.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.mappacourier.api.MainService;

public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MainService> serviceProvider;

  public ProductViewModel_Factory(Provider<Context> contextProvider,
      Provider<MainService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProductViewModel get() {
    // The providers are queried on every call, so each get returns a new ProductViewModel; whether
    // the Context and service are shared depends on how those providers are scoped.
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static ProductViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MainService> serviceProvider) {
    return new ProductViewModel_Factory(contextProvider, serviceProvider);
  }

  public static ProductViewModel newInstance(Context context, MainService service) {
    return new ProductViewModel(context, service);
  }
}

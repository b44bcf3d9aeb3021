/*
 * Declares the one method a Dagger component uses to inject an OrderProductsFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products;

public interface OrderProductsFragment_GeneratedInjector {
  void injectOrderProductsFragment(OrderProductsFragment orderProductsFragment);
}

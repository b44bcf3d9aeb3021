/*
 * Declares one method that hands dependencies to a given OrdersFragment.
 */
package ru.cydarex.mappacourier.ui.orders;

public interface OrdersFragment_GeneratedInjector {
  void injectOrdersFragment(OrdersFragment ordersFragment);
}

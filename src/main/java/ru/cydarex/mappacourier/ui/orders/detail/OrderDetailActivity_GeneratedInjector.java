/*
 * Declares one method that hands dependencies to a given OrderDetailActivity.
 */
package ru.cydarex.mappacourier.ui.orders.detail;

public interface OrderDetailActivity_GeneratedInjector {
  void injectOrderDetailActivity(OrderDetailActivity orderDetailActivity);
}

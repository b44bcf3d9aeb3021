/*
 * Declares one method that hands dependencies to a given OrderInfoFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info;

public interface OrderInfoFragment_GeneratedInjector {
  void injectOrderInfoFragment(OrderInfoFragment orderInfoFragment);
}

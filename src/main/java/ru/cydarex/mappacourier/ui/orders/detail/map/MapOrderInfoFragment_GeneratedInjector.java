/*
 * Declares one method that hands dependencies to a given MapOrderInfoFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map;

public interface MapOrderInfoFragment_GeneratedInjector {
  void injectMapOrderInfoFragment(MapOrderInfoFragment mapOrderInfoFragment);
}

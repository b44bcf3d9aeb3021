/*
 * Declares one method that hands dependencies to a given MapOrdersFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map;

public interface MapOrdersFragment_GeneratedInjector {
  void injectMapOrdersFragment(MapOrdersFragment mapOrdersFragment);
}

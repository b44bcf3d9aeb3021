/*
 * Declares one method that hands dependencies to a given MapYOrdersFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map;

public interface MapYOrdersFragment_GeneratedInjector {
  void injectMapYOrdersFragment(MapYOrdersFragment mapYOrdersFragment);
}

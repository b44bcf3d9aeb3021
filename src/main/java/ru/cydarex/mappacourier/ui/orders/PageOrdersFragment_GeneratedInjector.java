/*
 * Declares one method that hands dependencies to a given PageOrdersFragment.
 */
package ru.cydarex.mappacourier.ui.orders;

public interface PageOrdersFragment_GeneratedInjector {
  void injectPageOrdersFragment(PageOrdersFragment pageOrdersFragment);
}

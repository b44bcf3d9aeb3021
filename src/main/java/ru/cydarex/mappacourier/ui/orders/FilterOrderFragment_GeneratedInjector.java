/*
 * Declares one method that hands dependencies to a given FilterOrderFragment.
 */
package ru.cydarex.mappacourier.ui.orders;

public interface FilterOrderFragment_GeneratedInjector {
  void injectFilterOrderFragment(FilterOrderFragment filterOrderFragment);
}

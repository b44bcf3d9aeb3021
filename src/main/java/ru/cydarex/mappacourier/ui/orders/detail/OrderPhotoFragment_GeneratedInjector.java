/*
 * Declares one method that hands dependencies to a given OrderPhotoFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail;

public interface OrderPhotoFragment_GeneratedInjector {
  void injectOrderPhotoFragment(OrderPhotoFragment orderPhotoFragment);
}

/*
 * Declares the one method a Dagger component uses to inject an AddProductFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products;

public interface AddProductFragment_GeneratedInjector {
  void injectAddProductFragment(AddProductFragment addProductFragment);
}

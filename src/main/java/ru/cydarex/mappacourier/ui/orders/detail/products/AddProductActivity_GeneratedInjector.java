/*
 * Declares the one method a Dagger component uses to inject an AddProductActivity.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products;

public interface AddProductActivity_GeneratedInjector {
  void injectAddProductActivity(AddProductActivity addProductActivity);
}

/*
 * Declares the one method a Dagger component uses to inject a PaymentFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.payment;

public interface PaymentFragment_GeneratedInjector {
  void injectPaymentFragment(PaymentFragment paymentFragment);
}

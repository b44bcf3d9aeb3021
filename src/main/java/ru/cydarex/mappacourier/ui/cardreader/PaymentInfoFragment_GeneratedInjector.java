/*
 * Hook through which a Dagger component injects an existing PaymentInfoFragment.
 */
package ru.cydarex.mappacourier.ui.cardreader;

public interface PaymentInfoFragment_GeneratedInjector {
  void injectPaymentInfoFragment(PaymentInfoFragment paymentInfoFragment);
}

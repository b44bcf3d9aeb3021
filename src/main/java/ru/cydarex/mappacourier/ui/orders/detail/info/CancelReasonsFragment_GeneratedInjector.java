/*
 * Declares one method that hands dependencies to a given CancelReasonsFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info;

public interface CancelReasonsFragment_GeneratedInjector {
  void injectCancelReasonsFragment(CancelReasonsFragment cancelReasonsFragment);
}

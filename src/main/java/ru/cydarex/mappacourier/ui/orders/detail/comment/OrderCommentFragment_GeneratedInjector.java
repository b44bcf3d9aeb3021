/*
 * Declares one method that hands dependencies to a given OrderCommentFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.comment;

public interface OrderCommentFragment_GeneratedInjector {
  void injectOrderCommentFragment(OrderCommentFragment orderCommentFragment);
}

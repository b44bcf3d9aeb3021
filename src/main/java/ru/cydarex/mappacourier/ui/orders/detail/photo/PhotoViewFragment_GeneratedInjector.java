/*
 * Declares the one method a Dagger component uses to inject a PhotoViewFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.photo;

public interface PhotoViewFragment_GeneratedInjector {
  void injectPhotoViewFragment(PhotoViewFragment photoViewFragment);
}

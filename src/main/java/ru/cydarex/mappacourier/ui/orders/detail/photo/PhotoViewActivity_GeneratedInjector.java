/*
 * Declares the one method a Dagger component uses to inject a PhotoViewActivity.
 */
package ru.cydarex.mappacourier.ui.orders.detail.photo;

public interface PhotoViewActivity_GeneratedInjector {
  void injectPhotoViewActivity(PhotoViewActivity photoViewActivity);
}

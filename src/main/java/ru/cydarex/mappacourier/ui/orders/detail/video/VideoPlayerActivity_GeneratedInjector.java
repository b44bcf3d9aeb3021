/*
 * Declares the one method a Dagger component uses to inject a VideoPlayerActivity.
 */
package ru.cydarex.mappacourier.ui.orders.detail.video;

public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}

/*
 * Declares the one method a Dagger component uses to inject a VideoPlayerFragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail.video;

public interface VideoPlayerFragment_GeneratedInjector {
  void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment);
}

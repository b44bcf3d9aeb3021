/*
 * Plays one video or audio file with ExoPlayer, either streamed over HTTP with the saved access
 * token sent as a "token" request header, or from a local file. onViewCreated reads the token and
 * arguments, then builds and prepares the player. onResume starts playback, onStop pauses it and
 * onDestroyView releases the player. All of these callbacks work on the shared videoPlayer field.
 */
package ru.cydarex.mappacourier.ui.orders.detail.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentVideoPlayerBinding
import java.io.File

/**
 * <p>
 * Фрагмент для отображения видео/аудио-файла
 */
@AndroidEntryPoint
class VideoPlayerFragment : Hilt_VideoPlayerFragment(R.layout.fragment_video_player) {

    /**
     * Stays null until initializePlayer runs.
     */
    var videoPlayer: SimpleExoPlayer? = null

    private val vb by viewBinding(FragmentVideoPlayerBinding::bind)


    override fun initialiseViewModel() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The token is read from the "conf" preferences; a missing token gives an empty string,
        // which is still sent as the header value.
        val prefs = requireContext().getSharedPreferences("conf", Context.MODE_PRIVATE)
        val token = prefs.getString("token", "")!!
        // Bundle.getString with a default also returns "" when the activity stored a null extra,
        // so a missing url reaches the ifEmpty fallback below.
        val fileUrl = requireArguments().getString("url", "")
        val fileName = requireArguments().getString("fileName", "")
        // A video not sent yet comes with an empty "url" and is played from its file on the device.
        initializePlayer(fileUrl!!.ifEmpty { Uri.fromFile(File(fileName!!)).toString() }, token)
    }


    /**
     * Сформировать источник медиа для потоковой передачи
     *
     * @param url Адрес
     * @param token Токен доступа
     * @return Источник медиа
     */
    private fun buildMediaSource(url: String, token: String): MediaSource {
        // Every HTTP request carries a user agent built from the app label and the "token" header.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(
            Util.getUserAgent(
                requireContext(),
                requireContext().applicationInfo.loadLabel(requireContext().packageManager)
                    .toString()
            )
        ).setDefaultRequestProperties(
            mapOf(
                "token" to token
            )
        )
        return ProgressiveMediaSource.Factory(DefaultDataSource.Factory(requireContext(), dataSourceFactory))
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
    }

    /**
     * Инициализировать проигрыватель
     *
     * @param url Адрес
     * @param token Токен доступа
     */
    private fun initializePlayer(url: String, token: String) {
        // A new player is built on each call and bound to the view before the media is set.
        videoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        vb.videoPlayer.player = videoPlayer
        with(videoPlayer!!) {
            setMediaSource(buildMediaSource(url, token))
            // prepare only loads and buffers; playback starts when onResume sets playWhenReady.
            prepare()
        }
    }


    /**
     * Высвободить ресурсы
     */
    private fun releasePlayer() {
        // Does nothing when no player was created.
        videoPlayer?.release()
    }

    override fun onResume() {
        super.onResume()
        // onResume comes after onViewCreated, so the player already exists when playback starts.
        videoPlayer?.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        // Pausing rather than releasing keeps the position, so playback continues from there on
        // the next onResume.
        videoPlayer?.playWhenReady = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released together with the view it is bound to; the next onViewCreated
        // builds a new one.
        releasePlayer()
    }

    companion object {

        /**
         * The bundle is expected to hold the "url" and "fileName" keys read in onViewCreated.
         */
        fun newInstance(data: Bundle) =
            VideoPlayerFragment().apply {
                arguments = data
            }
    }


}

/*
 * Hosts the video or audio player screen. It sets up the toolbar with a home button and puts a
 * VideoPlayerFragment into the frame container. The launching intent's "url", "id" and "fileName"
 * extras are passed on as that fragment's arguments.
 */
package ru.cydarex.mappacourier.ui.orders.detail.video

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ActivityVideoPlayerBinding

/**
 * <p>
 * Активити для отображения видео/аудио-файла
 */
@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {

    lateinit var vb: ActivityVideoPlayerBinding

    override fun initialiseViewModel() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(vb.root)
        showHomeButton(true, vb.toolbarPlayer)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would build a second player.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame,
                VideoPlayerFragment.newInstance(bundleOf().apply {
                    putString("url", intent.getStringExtra("url"))
                    // A missing "id" extra becomes -1.
                    putLong("id", intent.getLongExtra("id", -1))
                    putString("fileName", intent.getStringExtra("fileName"))
                })
            ).commit()
    }
}

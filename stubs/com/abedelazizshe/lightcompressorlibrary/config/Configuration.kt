// Stand-in for LightCompressor's compression settings: quality, size, audio and destination paths.
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

data class Configuration(
    val quality: VideoQuality = VideoQuality.MEDIUM,
    val isMinBitrateCheckEnabled: Boolean = true,
    val disableAudio: Boolean = false,
    val resizer: VideoResizer? = null,
    val destinationPaths: List<String>? = null
)

/** The frame size asked for; kept, not applied. */
class VideoResizer private constructor(val width: Double, val height: Double) {
    companion object {
        fun matchSize(width: Double, height: Double) = VideoResizer(width, height)
    }
}

enum class SaveLocation { movies }

/** Where a video without a destination path is saved: a folder in shared storage. */
data class SharedStorageConfiguration(
    val saveAt: SaveLocation = SaveLocation.movies,
    val folderName: String? = null
)

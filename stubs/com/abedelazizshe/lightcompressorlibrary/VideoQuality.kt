// Stand-in for LightCompressor's VideoQuality: the requested quality (the stand-in does not re-encode).
package com.abedelazizshe.lightcompressorlibrary

/**
 * Only MEDIUM here; the library also has other levels.
 */
enum class VideoQuality { MEDIUM }

package ru.cydarex.mappacourier.ui.orders.detail

import android.net.Uri
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import java.io.File
import ru.cydarex.mappacourier.ui.base.BaseFragment

/**
 * Base of an order's photo album page with binding [VB]: the page tells where camera shots and
 * pictures go and how they are compressed, and receives the picked photo, video or file.
 */
abstract class AlbumFragment<VB : ViewBinding>(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    abstract fun isFileLogs(): Boolean

    /**
     * The value is passed on as given; no range is enforced here.
     */
    abstract fun getCompressQuality(): Int

    abstract fun getAppPictureDir(): File?

    /** A new file for a camera shot or video, or null when none can be made. */
    abstract fun cameraIntentFileName(isVideoFile: Boolean): File?

    abstract fun onPhotoSelect(photoFileName: String?, selectId: Int?)

    /**
     * selectId and uri are nullable in these callbacks, so an implementation must handle a pick
     * that has neither.
     */
    abstract fun onVideoSelect(photoFileName: String?, selectId: Int?, uri: Uri?)

    abstract fun onFileSelect(fileName: String?, selectId: Int?, uri: Uri?)
}

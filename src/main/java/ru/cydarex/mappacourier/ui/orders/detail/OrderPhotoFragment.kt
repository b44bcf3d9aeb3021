/*
 * Supplies the photo, video and file hooks of its superclass for an order screen. It creates the
 * camera output file in the app's external pictures or movies folder. It also passes on the
 * file-logging flag and the compression quality from the view model it shares with the activity.
 * The selection callbacks only log, except that a photo selection with no file name shows an
 * error.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentOrderPhotoBinding

@AndroidEntryPoint
class OrderPhotoFragment : Hilt_OrderPhotoFragment<FragmentOrderPhotoBinding>(R.layout.fragment_order_photo) {
    /**
     * Scoped to the host activity, so every order fragment in it reads the same instance and the
     * same settings.
     */
    private val viewModel by activityViewModels<OrderDetailViewModel>()

    companion object {
        private const val TAG = "OrderPhotoFragment"
        // The order id is stored in the arguments under the key "id".
        fun newInstance(orderId: String) = OrderPhotoFragment().apply {
            arguments = Bundle().also { it.putString("id", orderId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPhotoSelect(photoFileName: String?, selectId: Int?) {
        Log.d(TAG, "onPhotoSelect: $photoFileName")
        // Null means no photo file was obtained, so the user sees an error; a non-null name is
        // only logged here.
        if (photoFileName == null)
            showError("Ошибка доступа к файлу $photoFileName", false)
    }

    override fun onVideoSelect(photoFileName: String?, selectId: Int?, uri: Uri?) {
        Log.d(TAG, "onVideoSelect: $photoFileName")
    }

    override fun onFileSelect(fileName: String?, selectId: Int?, uri: Uri?) {
        Log.d(TAG, "onFileSelect: $fileName")
    }

    override fun initialiseViewModel() {
    }

    override fun isFileLogs(): Boolean = viewModel.isFileLogs

    override fun getCompressQuality(): Int = viewModel.compressQuality

    override fun cameraIntentFileName(isVideoFile: Boolean): File? {
        // This is an app-specific folder. getExternalFilesDir returns null when shared storage is
        // unavailable, and createTempFile then falls back to the system temp directory.
        val storageDir = requireContext().getExternalFilesDir(if (isVideoFile) Environment.DIRECTORY_MOVIES
        else Environment.DIRECTORY_PICTURES)
        var file: File?
        try {
            // createTempFile puts a unique random part between the prefix and the suffix, for
            // example cameraP123456.jpg, so repeated captures never overwrite each other. The
            // empty file already exists after this call.
            file = File.createTempFile(
                "cameraP", /* префикс */
                if (isVideoFile) ".mp4" else ".jpg", /* суффикс */
                storageDir /* папка */
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // Callers get null instead of an exception when the file can't be created.
            file = null
        }
        return file
    }

    override fun getAppPictureDir(): File? {
        return requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }
}

/*
 * Base fragment that gets a photo, video or any file from the camera, the gallery or a file picker
 * and hands its local path to the subclass through onPhotoSelect, onVideoSelect or onFileSelect. A
 * pick method records selectID and the isCamera/isVideo pair, then asks for a permission set
 * chosen by SDK level. When every permission is granted, that pair picks the camera, gallery video
 * or gallery image route. Camera routes write to a FileProvider uri whose file path is kept in
 * currentPhotoFileName and saved across recreation. Gallery images come back through
 * onActivityResult and are copied into appPictureDir.
 */
package ru.cydarex.mappacourier.ui.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import ru.cydarex.mappacourier.model.ActionPick
import ru.cydarex.mappacourier.model.LatLng
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.ImageFilePath
import ru.cydarex.mappacourier.utils.ImageUtils
import timber.log.Timber

abstract class BaseTakePhotoFragment : BaseFragment {

    /**
     * Together with isVideo this picks the route after permissions: camera+photo, gallery+video,
     * gallery+photo, or (both true) camera+video.
     */
    private var isCamera = false
    private var isVideo = false
    /**
     * Content uri of the file the camera writes to, set by takeCamera; read for EXIF location
     * after a photo and passed on with a video.
     */
    var photoURI: Uri? = null
    /**
     * Caller's tag from the pick methods, passed unchanged to every select callback so the
     * subclass can tell requests apart.
     */
    private var selectID: Int? = null
    /**
     * Used below API 29; the three sets hold the same permissions, and only the API 33 set swaps
     * storage for media permissions.
     */
    private val permAll = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val permAllApi29 = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val permAllApi33 = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    private val permGallery = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val permGalleryApi29 = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val permGalleryApi33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Empty means no capture or pick has set a path yet; onSaveInstanceState saves nothing in that
     * case.
     */
    private var currentPhotoFileName: String = ""

    /**
     * Destination directory for gallery copies; if null, copyImage fails inside its try and no
     * callback fires.
     */
    abstract val appPictureDir: File?

    private val askPermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        Log.d(TAG, "akkPermCalled: " + result.toString())
        // A single denied entry aborts with a toast and runs no action; an empty result map passes
        // the loop and the action runs.
        for (res in result.entries) {
            if (res.value == false) {
                Log.d(TAG, "entry: key=" + res.key)
                Log.d(TAG, "akkCalled: dined")
                Toast.makeText(
                    requireContext(),
                    "Необходимые права не получены",
                    Toast.LENGTH_SHORT
                ).show()
                return@registerForActivityResult
            }
        }
        Log.d(TAG, "perm granted")

        // Example: pickVideoFromGallery sets isCamera=false, isVideo=true, so the second branch
        // opens the video picker.
        if (isCamera && !isVideo) {
            takeCamera(cameraIntentFileName(false), false)
        } else if (!isCamera && isVideo) {
            getGalleryVideo.launch("video/*")
        } else if (!isCamera && !isVideo) {
            galleryIntent()
        } else {
            takeCamera(cameraIntentFileName(true), true)
        }
    }

    /**
     * Subclass supplies the target file for a capture; a null return makes takeCamera show an
     * error and launch nothing.
     */
    abstract fun cameraIntentFileName(isVideoFile: Boolean): File?

    abstract val isFileLogs: Boolean
    abstract fun onPhotoSelect(photoFileName: String, selectId: Int?)
    abstract fun onVideoSelect(photoFileName: String, selectId: Int?, uri: Uri?)
    abstract fun onFileSelect(fileName: String, selectId: Int?, uri: Uri)
    /**
     * On success the location is read from the original photo before resizing, then copyExif
     * writes it onto the resized file at the same path, so the callback gets a shrunken image that
     * keeps its location.
     */
    private val getCameraImage = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            Log.i(TAG, " Получил изображение по адресу: " + photoURI)
            val latLng = if (photoURI != null) {
                val resolver = requireContext().contentResolver
                ExifUtils.getLatLng(resolver, photoURI!!)
            } else null

            Log.d(TAG, "get laLng = $latLng")
            val dest = File(currentPhotoFileName)
            Log.d(TAG, "onActivityResult: dest=" + dest.absolutePath)
            currentPhotoFileName = dest.absolutePath
            ImageFilePath.resizeImage(
                File(currentPhotoFileName), Const.MAX_IMAGE_WIDTH_ORIGINAL, requireContext(), compressQuality
            )

            ImageFilePath.copyExif(
                currentPhotoFileName,
                currentPhotoFileName,
                latLng
            );

            onPhotoSelect(currentPhotoFileName, selectID)
        }
    }
    /**
     * Video is not resized or given EXIF; the callback gets the path and the content uri the
     * camera wrote to.
     */
    private val getCameraVideo = registerForActivityResult(ActivityResultContracts.CaptureVideo()) { success ->
        if (success) {
            Log.i(TAG, " Получил видео по адресу: " + photoURI)
            val dest = File(currentPhotoFileName)
            Log.d(TAG, "onActivityResult: dest=" + dest.absolutePath)
            currentPhotoFileName = dest.absolutePath
            onVideoSelect(currentPhotoFileName, selectID, photoURI)
        }
    }

    /**
     * A cancelled picker yields a null uri and nothing happens; otherwise the uri is turned into a
     * local path before the callback.
     */
    private val getGalleryVideo =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                Log.i(TAG, "URI: " + uri)
                currentPhotoFileName = ImageFilePath.getLocalPath(requireContext(), uri)
                Log.d(TAG, "onActivityResult: gallery video " + currentPhotoFileName)
                val dest = File(currentPhotoFileName)
                Log.d(TAG, "onActivityResult: dest=" + dest.absolutePath)
                currentPhotoFileName = dest.absolutePath
                onVideoSelect(currentPhotoFileName, selectID, uri)
            }
        }

    /**
     * Picks any type with no permission request; a uri that ImageUtils cannot map to a path shows
     * an error instead of calling onFileSelect.
     */
    private val getFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult

        val filePath = ImageUtils.getLocalPath(this@BaseTakePhotoFragment.requireContext(), uri)
        Log.d(TAG, "$uri __ $filePath")

        if (filePath == null) {
            showError("Ошибка доступа к файлу")
            return@registerForActivityResult
        } else onFileSelect(filePath, selectID, uri)
    }

    /**
     * Passed to both resizing and copying, so it controls the compression of every photo this
     * class produces.
     */
    abstract val compressQuality: Int

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The path is stored before launch so the result callback, and a fragment rebuilt from saved
     * state, know which file the camera filled.
     */
    private fun takeCamera(photoFile: File?, video: Boolean) {
        photoFile ?: run {
            showError("Ошибка доступа к файлу")
            return
        }
        currentPhotoFileName = photoFile.absolutePath
        // The authority string has to match the FileProvider declared for the app, or
        // getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(
            requireContext(),
            "ru.cydarex.mappacourier.fileprovider", photoFile
        )
        this.photoURI = photoURI
        if (!video)
            getCameraImage.launch(photoURI)
        else
            getCameraVideo.launch(photoURI)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path, its uri and selectID are saved only once a path has been set; a null selectID
        // is simply not written.
        if (currentPhotoFileName.isNotEmpty()) {
            outState.putString("currentPhotoFile", currentPhotoFileName)
            outState.putParcelable("photoUri", photoURI)
            if (selectID != null) outState.putInt("selectId", selectID!!)
        }
    }

    /**
     * When nothing was saved, the getString result is null and the non-null assertion throws; the
     * empty catch then leaves all three fields at their defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            try {
                currentPhotoFileName = savedInstanceState.getString("currentPhotoFile")!!
                photoURI = savedInstanceState.getParcelable("photoUri")
                // A selectID that was null is not saved and comes back as null.
                selectID = if (savedInstanceState.containsKey("selectId")) savedInstanceState.getInt("selectId") else null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The dialog reports a code: 1 gallery, 2 camera, 3 gallery video, 4 camera video, 5 any file.
     * Each option first records selectId for the result callbacks.
     */
    protected fun choosePhoto(withGallery: Boolean, withVideo: Boolean, canAddFile: Boolean, selectId: Int? = null) {
        // The dialog is shown on childFragmentManager, so its callback runs only while this
        // fragment is attached.
        SelectActionDialog.newInstance(
            withGallery, withVideo, canAddFile, selectId
        ) { which ->
            // 1 - gallery, 2 - camera, 3 - gallery video, 4 - camera video, 5 - any file
            when (which) {
                ActionPick.ID_GALLERY_PHOTO -> pickFromGallery(selectId)
                ActionPick.ID_CAMERA_PHOTO -> pickFromCamera(selectId)
                ActionPick.ID_GALLERY_VIDEO -> pickVideoFromGallery(selectId)
                ActionPick.ID_CAMERA_VIDEO -> pickVideoFromCamera(selectId)
                ActionPick.ID_FILE -> pickAnyFile(selectId)
            }
        }.show(childFragmentManager, "tg_select_action_pick")
    }

    /**
     * Resets both flags; no permission request is made, so askPermissions never sees this choice.
     */
    protected fun pickAnyFile(selectId: Int? = null) {
        selectID = selectId
        isCamera = false
        isVideo = false
        getFile.launch("*/*")
    }

    /**
     * Same permission sets as camera video; the flags decide photo versus video after the grant.
     */
    protected fun pickFromCamera(selectId: Int? = null) {
        selectID = selectId
        isCamera = true
        isVideo = false
        if (Build.VERSION.SDK_INT >= 33) {
            askPermissions.launch(permAllApi33)
        } else if (Build.VERSION.SDK_INT >= 29) {
            askPermissions.launch(permAllApi29)
        } else {
            askPermissions.launch(permAll)
        }
    }

    protected fun pickFromGallery(selectId: Int? = null) {
        selectID = selectId
        isCamera = false
        isVideo = false
        // On 33 and up the gallery asks for the media read permissions only; the picker needs no
        // camera.
        if (Build.VERSION.SDK_INT >= 33) {
            askPermissions.launch(permGalleryApi33)
        } else if (Build.VERSION.SDK_INT >= 29) {
            askPermissions.launch(permGalleryApi29)
        } else {
            askPermissions.launch(permGallery)
        }
    }

    protected fun pickVideoFromGallery(selectId: Int?) {
        selectID = selectId
        isCamera = false
        isVideo = true
        if (Build.VERSION.SDK_INT >= 33) {
            askPermissions.launch(permGalleryApi33)
        } else if (Build.VERSION.SDK_INT >= 29) {
            askPermissions.launch(permGalleryApi29)
        } else {
            askPermissions.launch(permGallery)
        }
    }

    protected fun pickVideoFromCamera(selectId: Int?) {
        selectID = selectId
        isCamera = true
        isVideo = true
        if (Build.VERSION.SDK_INT >= 33) {
            askPermissions.launch(permAllApi33)
        } else if (Build.VERSION.SDK_INT >= 29) {
            askPermissions.launch(permAllApi29)
        } else {
            askPermissions.launch(permAll)
        }
    }

    /**
     * Uses the older result path with multiple selection allowed; the choice returns in
     * onActivityResult under REQUEST_TAKE_GALLERY and can be overridden.
     */
    protected open fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(
            Intent.createChooser(
                intent,
                "Выберете фото"
            ), REQUEST_TAKE_GALLERY
        )
    }

    private fun dispatchTakePictureIntent(newCameraFile: File?) {
        newCameraFile ?: return

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            // Вызвать приложение для снимков и попросить его вернуть фотографию в Intent
            currentPhotoFileName = newCameraFile.absolutePath
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "ru.cydarex.mappacourier.fileprovider", newCameraFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
        }
    }

    /**
     * Resolves the uri to a file, copies it into appPictureDir with compression, copies EXIF with
     * the location read from the uri onto the copy, and reports the copy's path. A failed copy is
     * logged and reported to Crashlytics and returns without a callback.
     */
    @Throws(IOException::class)
    private fun copyImage(uri: Uri?) {
        if (isFileLogs) Timber.tag(TAG).d("try copy image to app dir from $uri")
        // currentPhotoFileName now holds the source path, not the copy, and EXIF is copied from
        // it.
        currentPhotoFileName = ImageFilePath.getLocalPath(requireContext(), uri)
        Log.d(TAG, "onActivityResult: gallery " + currentPhotoFileName)


        if (isFileLogs) Timber.tag(TAG).d("Uri to patch result: $currentPhotoFileName")
        var dest: File
        if (isFileLogs) Timber.tag(TAG).d("try copy image to app dir $uri")
        try {
            val src = File(currentPhotoFileName)
            dest = ImageFilePath.copyToAppDir(
                src, appPictureDir!!.absolutePath, true, requireContext(), compressQuality
            )
        } catch (e: Exception) {
            e.printStackTrace()
            if (isFileLogs) Timber.tag(TAG).e("error copy media to app dir")
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }
        if (isFileLogs) Timber.tag(TAG)
            .d("success copy media to app dir: $dest")


        var latLng: LatLng? = null
        if (uri != null) {
            val resolver = requireContext().contentResolver
            latLng = ExifUtils.getLatLng(resolver, uri)
            Log.d(TAG, "copyImage: " + latLng)
            ImageFilePath.copyExif(currentPhotoFileName, dest.absolutePath, latLng);
        }



        onPhotoSelect(dest.absolutePath, selectID)
    }

    /**
     * Handles only the two request codes started with startActivityForResult; Activity Result API
     * launches never arrive here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_TAKE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // clipData is set for a multi-selection; each item is copied in turn, so
                // onPhotoSelect fires once per image with the same selectID.
                if (data.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        copyImage(data.clipData!!.getItemAt(i).uri)
                    }
                } else
                    copyImage(data.data)
            } catch (e: IOException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                if (isFileLogs) Timber.tag(TAG).e(e, "error pick from gallery")
                showError("Ошибка обработки файла", false)
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: camera " + currentPhotoFileName)
            try {
                val dest = File(currentPhotoFileName)
                Log.d(TAG, "onActivityResult: dest=" + dest.absolutePath)
                currentPhotoFileName = dest.absolutePath
                ImageFilePath.resizeImage(
                    File(currentPhotoFileName), Const.MAX_IMAGE_WIDTH_ORIGINAL, requireContext(), compressQuality
                )
                onPhotoSelect(currentPhotoFileName, selectID)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    requireContext(),
                    "Ошибка обработки файла",
                    Toast.LENGTH_SHORT
                ).show()
                FirebaseCrashlytics.getInstance().recordException(e)
                if (isFileLogs) Timber.tag(TAG).e(e, "error pick from camera")
            }
        }
    }

    /**
     * Request codes 4 and 5 only tell the two older results apart in onActivityResult.
     */
    companion object {
        private const val REQUEST_TAKE_PHOTO = 4
        private const val REQUEST_TAKE_GALLERY = 5
        private const val TAG = "BaseTakePhoto"
    }
}

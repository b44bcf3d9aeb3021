/*
 * Uploads pending order photos to the server as a WorkManager job, with one multipart request per
 * order. doWork loads the photo rows from getAllIsSendStatic(false) and groups them by orderId.
 * getFilesPart then turns each group into file parts. On a successful response, the image list
 * returned by the server is appended to the stored order's images, the order is saved, and that
 * order's photo rows are deleted. Orders whose request fails are collected to choose success,
 * retry or failure for the run.
 */
package ru.cydarex.mappacourier.worker

import android.content.Context
import android.util.Log

import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.utils.ApiUtil

@HiltWorker
class UploadPhotoWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val orderDao: OrderDao,
    private val photoDao: OrderPhotoDao,
    private val service: MainService,
) : Worker(appContext, workerParams) {

    companion object {
        const val TAG = "UploadPhotoWorker"
    }

    /**
     * Builds one form part per photo whose file exists on disk. Rows with a null fileName or a
     * missing file are skipped, so the result can be shorter than photos or empty.
     */
    private fun getFilesPart(photos: MutableList<OrderPhoto>): List<MultipartBody.Part> {
        var index = 0
        return photos
            .fold(mutableListOf()) { acc: MutableList<MultipartBody.Part>, orderPhoto: OrderPhoto ->
                val photo = File(orderPhoto.fileName ?: "")
                if (photo.exists()) {
                    // index rises only for files that are kept, so part names stay contiguous: for
                    // [missing, a.jpg, b.jpg] the parts are file1=a.jpg and file2=b.jpg.
                    index++
                    val requestFile: RequestBody = photo.asRequestBody("image/jpeg".toMediaTypeOrNull())
                    // MultipartBody.Part is used to send also the actual file name
                    acc.add(
                        MultipartBody.Part.createFormData(
                            "file$index",
                            photo.name,
                            requestFile
                        )
                    )
                }
                return@fold acc
            }
    }

    override fun doWork(): Result {
        val token = appContext.getSharedPreferences("conf", Context.MODE_PRIVATE)
            .getString("token", "")!!
        val photos = photoDao.getAllIsSendStatic(false) ?: emptyList()
        Log.d(TAG, "doWork: not loaded photo size = ${photos.size}")

        if (photos.isEmpty()) return Result.success()

        // mutableMapOf keeps insertion order, so orders are uploaded in the order their first
        // photo appears in the query result.
        val photosByOrder = mutableMapOf<String?, MutableList<OrderPhoto>>()
        photos.forEach {
            val photoList = photosByOrder.getOrPut(it.orderId) { mutableListOf() }
            photoList.add(it)
        }
        Log.d(TAG, "doWork: map not loaded size = ${photosByOrder.size}")

        val failedIds = mutableListOf<String>()

        photosByOrder.forEach { (orderId, photoList) ->
            if (orderId == null) return@forEach
            // If none of the order's files exist, filesPart is empty and the request is still made
            // for that order.
            val filesPart = getFilesPart(photoList)
            try {
                val response = service.uploadMultipleSync(filesPart, token, orderId).execute()
                if (response.isSuccessful) {
                    Log.d(TAG, "doWork: success upload photo for orderID=${orderId}")
                    val order = orderDao.getByIdStatic(orderId)
                    val body = response.body()
                    // Local changes happen only when the order still exists and the response has a
                    // body. If either is null, nothing is updated or deleted, yet the order is not
                    // counted as failed.
                    if (order != null && body != null) {
                        val images = order.images?.toMutableList() ?: mutableListOf()
                        images.addAll(body.images)
                        order.images = images
                        orderDao.update(order)
                        // Deleting the rows after the order is saved means a crash between the two
                        // steps leaves the photos pending rather than lost.
                        photoDao.deleteByOrderId(orderId)
                    }
                } else {
                    failedIds.add(orderId)
                    Log.e(
                        TAG,
                        "doWork: failure upload photo for orderID=${orderId}. ${
                            ApiUtil.getMessage(response.errorBody())
                        }"
                    )
                }
            } catch (e: Exception) {
                failedIds.add(orderId)
                Log.e(TAG, "doWork: failure upload photo for orderID=${orderId}", e)
            }
        }
        return if (failedIds.isEmpty()) {
            Result.success()
        } else {
            // Failure only when every order failed. Orders skipped for a null id are counted in
            // photosByOrder.size but never in failedIds, so with a null group present the result is
            // at worst a retry.
            if (failedIds.size == photosByOrder.size) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }
}

/*
 * Sends queued local order edits to the server as a WorkManager job. doWork reads the token from
 * the "conf" preferences and takes every row from getAllStatic(). For each row it builds a field
 * map with OrderUtils.getUploadOrderMap and OrderField.WITHOUT_IMAGES, then posts it with a
 * blocking call. A row is deleted from the queue once the server accepts it, so it is not sent
 * again. Failed rows stay queued, and their orderIds decide the result.
 */
package ru.cydarex.mappacourier.worker

import android.content.Context
import android.util.Log

import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.utils.ApiUtil
import ru.cydarex.mappacourier.utils.OrderUtils

@HiltWorker
class UploadWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val uploaderOrderDao: UploaderOrderDao,
    private val service: MainService,
) : Worker(appContext, workerParams) {

    companion object {
        const val TAG = "UploadWorker"
    }

    override fun doWork(): Result {
        val token = appContext.getSharedPreferences("conf", Context.MODE_PRIVATE)
            .getString("token", "")!!
        val all = uploaderOrderDao.getAllStatic()
        val failedIds = mutableListOf<String>()
        if (all.isNotEmpty()) {
            all.forEach {
                val body = OrderUtils.getUploadOrderMap(it, OrderField.WITHOUT_IMAGES)
                try {
                    // One request is made per queued row, so two rows for the same order produce
                    // two requests, sent in query order.
                    val response = service.updateOrderSync(it.orderId, body as HashMap<String, Any>, token).execute()
                    if (response.isSuccessful) {
                        Log.d(TAG, "doWork: success sync id=${it.id}")
                        uploaderOrderDao.delete(it)
                    } else {
                        Log.e(
                            TAG,
                            "doWork: failure sync id=${it.id}. ${
                                ApiUtil.getMessage(response.errorBody())
                            }"
                        )
                        // Failures are recorded by orderId, while the log lines use the row id.
                        failedIds.add(it.orderId)
                    }
                } catch (e: Exception) {
                    failedIds.add(it.orderId)
                    Log.e(TAG, "doWork: failure sync id=${it.id}. Message: ${e.message}")
                }
            }
            // Each row counts once, so with four rows, four failures give failure, one to three
            // give retry, and none gives success.
            return if (failedIds.isEmpty()) Result.success()
            else {
                if (failedIds.size == all.size) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        }
        return Result.success()
    }
}

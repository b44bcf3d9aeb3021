/*
 * Pushes locally stored questionnaire answers to the server as a WorkManager job. doWork reads the
 * token from the "conf" preferences and loads the records returned by getBySync(false). It sends
 * each record with a blocking call, which is allowed because Worker.doWork runs off the main
 * thread. Accepted records are flagged sync = true and written back rather than deleted, and
 * rejected ones are collected by serverId to choose the result.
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
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.utils.ApiUtil

@HiltWorker
class QuestionnaireWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val dao: QuestDao,
    private val service: MainService,
) : Worker(appContext, workerParams) {

    companion object {
        const val TAG = "QuestionnaireWorker"
    }

    override fun doWork(): Result {
        val token = appContext.getSharedPreferences("conf", Context.MODE_PRIVATE)
            .getString("token", "")!!
        val all = dao.getBySync(false)
        val failedIds = mutableListOf<String>()
        if (all.isNotEmpty()) {
            // Records are tried independently, so an HTTP error or exception for one does not stop
            // the rest from being sent in this run.
            all.forEach {
                try {
                    val response =
                        service.sendQuestionnaireSync(token, it.serverId, it.value ?: "").execute()
                    if (response.isSuccessful) {
                        Log.d(TAG, "doWork: success sync id=${it.serverId}")
                        it.sync = true
                        dao.update(it)
                    } else {
                        Log.e(
                            TAG,
                            "doWork: failure sync id=${it.serverId}. ${
                                ApiUtil.getMessage(response.errorBody())
                            }"
                        )
                        failedIds.add(it.serverId)
                    }
                } catch (e: Exception) {
                    failedIds.add(it.serverId)
                    Log.e(TAG, "doWork: failure sync id=${it.serverId}. Message: ${e.message}")
                }
            }
            // With three records, none failing gives success, one or two failing gives retry so
            // WorkManager reschedules the work, and all three failing gives failure, which ends
            // it.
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

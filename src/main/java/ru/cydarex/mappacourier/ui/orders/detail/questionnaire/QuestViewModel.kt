/*
 * Holds one questionnaire item chosen by id, sends an edited answer to the server and reports the
 * outcome through a one-shot event. setQuestId feeds questIdData, and its switchMap loads the
 * matching record from QuestDao into questData. sendQuestionnaire reads that loaded record, so
 * questData must be observed and filled first. After each send the record is saved with its sync
 * flag set from the result, and createWorker builds a background request for the caller to
 * enqueue.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.model.QuestFieldType
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.ui.base.SingleLiveEvent
import ru.cydarex.mappacourier.utils.ApiUtil
import ru.cydarex.mappacourier.utils.DateUtils
import ru.cydarex.mappacourier.worker.QuestionnaireWorker

class QuestViewModel @Inject constructor(
    context: Context,
    private val service: MainService,
    internal val questDao: QuestDao
) : BaseViewModel() {

    companion object {
        const val TAG = "QuestViewModel"
    }

    private val token = getToken(context)

    private val questIdData = MutableLiveData<String>()

    /**
     * Each new id swaps in a fresh DAO query; as a switchMap result, the value stays null while
     * nothing observes it.
     */
    val questData: LiveData<QuestItem> = questIdData.switchMap {
        questDao.getById(it ?: "")
    }

    val actionsData = SingleLiveEvent<Resource<Boolean>>()

    /**
     * Skipping an unchanged id keeps the switchMap from querying the DAO again for the same
     * record.
     */
    fun setQuestId(id: String?) {
        if (questIdData.value != id)
            questIdData.value = id
    }


    /**
     * Emits loading, then success or error on actionsData; a missing record or server id fails at
     * once with no request sent.
     */
    fun sendQuestionnaire(value: String) {
        Log.d(TAG, "try send: $value")
        val quest = questData.value
        if (quest == null) {
            actionsData.value = Resource.error("Ошибка доступа к анкете", false)
            return
        } else if (quest.serverId == null) {
            actionsData.value = Resource.error("Ошибка доступа к id анкеты", false)
            return
        } else {
            // Date answers are converted to the server format. The loaded record itself is
            // changed, so the new value is what gets saved below, whatever the outcome.
            quest.value = when {
                quest.fieldType == QuestFieldType.date -> DateUtils.textToServerDate(value)
                else -> value
            }

            actionsData.value = Resource.loading(null)
            val currQuest = questData.value!!
            val disposable = service.sendQuestionnaire(token, currQuest.serverId, quest.value.orEmpty())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        Log.d(TAG, "sendQuestionnaire: success")
                        actionsData.value = Resource.success(true)
                        // The record is marked synced only after the server accepts the answer,
                        // then saved.
                        quest.sync = true
                        questDao.update(quest)
                    } else {
                        Log.e(TAG, "auth: failed send quest")
                        // A rejected answer is still kept locally, flagged as unsynced.
                        quest.sync = false
                        questDao.update(quest)
                        actionsData.value = Resource.error(
                            ApiUtil.getMessage(response.errorBody()),
                            false
                        )
                    }
                }, { throwable ->
                    Log.e(TAG, "auth: failed send quest")
                    // Network and other errors are handled like a rejection: the record is stored
                    // unsynced and the error is reported with the throwable's message.
                    quest.sync = false
                    questDao.update(quest)
                    actionsData.value = Resource.error(
                        ApiUtil.getMessage(throwable),
                        false
                    )
                })
            unsubscribeOnDestroy(disposable)
        }
    }

    /**
     * Returns a request that is not yet enqueued. It runs only with a connection and waits a
     * minute before its first run. Retries back off linearly from 10 s, giving waits of 10, 20, 30
     * s and so on. The tag lets callers find or cancel it.
     */
    fun createWorker(): WorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        return OneTimeWorkRequest.Builder(QuestionnaireWorker::class.java)
            .setConstraints(constraints)
            .addTag("wuq")
            .setInitialDelay(1, TimeUnit.MINUTES)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()
    }
}

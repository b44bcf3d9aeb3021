/*
 * Serves cancel reasons as LiveData: NetworkBoundResource reads them from the DAO and, when
 * shouldFetch allows, loads reason strings from MainService and stores them. One RateLimiter,
 * keyed by RATE_KEY and shared across calls, spaces out refreshes.
 */
package ru.cydarex.mappacourier.repo

import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.CancelReasonDao
import ru.cydarex.mappacourier.model.CancelReason
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.utils.RateLimiter

/**
 * Repository that handles CancelReason objects.
 */
class CancelReasonRepository(
        private val appExecutors: AppExecutors,
        private val mainService: MainService,
        private val dao: CancelReasonDao
) {
    companion object {
        const val TAG = "CancelReasonRep"
        const val RATE_KEY = "cr_repo"
    }

    /**
     * Ten-minute window for refetching reasons already held in the database.
     */
    private val rateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    fun loadCancelReasons(token: String): LiveData<Resource<List<CancelReason>>> {
        return object : NetworkBoundResource<List<CancelReason>, List<String>>(appExecutors) {
            override fun saveCallResult(item: List<String>) {
                // Clearing first makes the stored table match the server list, dropping reasons it
                // no longer sends.
                dao.clearAll()
                dao.insertAll(item.map { it -> CancelReason(it) })
            }

            override fun shouldFetch(data: List<CancelReason>?) = data == null ||
                    rateLimit.shouldFetch(RATE_KEY)

            override fun loadFromDb(): LiveData<List<CancelReason>> {
                return dao.getAll()
            }

            override fun createCall() = mainService.getCancelReasons(token

            )

            override fun onFetchFailed() {
                // Resetting the key lets the next load fetch again instead of waiting out the
                // window.
                rateLimit.reset(RATE_KEY)
            }
        }.asLiveData()
    }
}

package ru.cydarex.mappacourier.repo

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.utils.ApiEmptyResponse
import ru.cydarex.mappacourier.utils.ApiErrorResponse
import ru.cydarex.mappacourier.utils.ApiResponse
import ru.cydarex.mappacourier.utils.ApiSuccessResponse

/**
 * Serves data from the database and refreshes it from the network: the cached data comes first
 * (loading), the network result is saved to the database, and the database then delivers it
 * (success). A failed call gives an error carrying the cached data.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * The database source that currently feeds result.
     */
    private var dbSource: LiveData<out ResultType?>

    init {
        result.value = Resource.loading(null)
        dbSource = loadFromDb()
        // The first cached value decides whether to fetch.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(false)
            } else {
                // Re-adding the source delivers its current value again, now as success.
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    /**
     * Fetches again whatever the cache holds; meanwhile the cached data is shown as refreshing.
     */
    @MainThread
    fun refreshFromNetWork() {
        // The current source must be removed first, because fetchFromNetwork adds it again with
        // another observer.
        result.removeSource(dbSource)
        fetchFromNetwork(true)
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // A value equal to the current one is skipped, so observers are not notified twice for the
        // same resource.
        if (result.value != newValue) result.value = newValue
    }

    private fun fetchFromNetwork(refreshing: Boolean) {
        val apiResponse = createCall()
        val cached = dbSource
        // The cached data is shown while the call is in flight.
        result.addSource(cached) { newData ->
            setValue(if (refreshing) Resource.refreshing(newData) else Resource.loading(newData))
        }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(cached)
            when (response) {
                is ApiSuccessResponse -> appExecutors.diskIO().execute {
                    saveCallResult(response.body)
                    appExecutors.mainThread().execute { showFromDb(null) }
                }
                is ApiEmptyResponse -> appExecutors.mainThread().execute { showFromDb(null) }
                is ApiErrorResponse -> {
                    // onFetchFailed runs before the cached data comes back as an error.
                    onFetchFailed()
                    showFromDb(response.errorMessage)
                }
            }
        }
    }

    /**
     * Attaches a fresh database source, so that saved data is read back rather than the last
     * cached value; with an error message the data comes as an error.
     */
    @MainThread
    private fun showFromDb(errorMessage: String?) {
        // The old source is removed before a fresh one is loaded, so only the new one feeds
        // result.
        result.removeSource(dbSource)
        dbSource = loadFromDb()
        result.addSource(dbSource) { newData ->
            setValue(
                if (errorMessage == null) Resource.success(newData)
                else Resource.error(errorMessage, newData)
            )
        }
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<out ResultType?>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    /**
     * Called when the call fails, before the error is shown.
     */
    protected open fun onFetchFailed() {}
}

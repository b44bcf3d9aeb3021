package ru.cydarex.mappacourier.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cydarex.mappacourier.api.observeUntil
import ru.cydarex.mappacourier.api.standInService
import ru.cydarex.mappacourier.api.standInToken
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.model.ResourceStatus.ERROR
import ru.cydarex.mappacourier.model.ResourceStatus.LOADING
import ru.cydarex.mappacourier.model.ResourceStatus.REFRESHING
import ru.cydarex.mappacourier.model.ResourceStatus.SUCCESS
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.utils.ApiResponse

/**
 * Routes through NetworkBoundResource against the stand-in, with a LiveData in place of the
 * database.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkBoundResourceTest {

    private val service by lazy { standInService() }
    private val executors = AppExecutors(
        Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor(), AppExecutors.mainTEX()
    )
    private val db = MutableLiveData(listOf(Route(id = "cached")))
    private var failures = 0

    private fun routes(token: String) = object : NetworkBoundResource<List<Route>, List<Route>>(executors) {
        override fun saveCallResult(item: List<Route>) = db.postValue(item)
        override fun shouldFetch(data: List<Route>?) = true
        override fun loadFromDb(): LiveData<List<Route>> = db
        override fun createCall(): LiveData<ApiResponse<List<Route>>> = service.getRoutesLive(token, false)
        override fun onFetchFailed() {
            failures++
        }
    }

    @Test
    fun cachedDataWhileLoadingThenSavedRoutesThenRefreshing() {
        val cached = db.value
        val resource = routes(standInToken(service))
        val first = resource.asLiveData().observeUntil { it.lastOrNull()?.status == SUCCESS }
        assertEquals(listOf(LOADING, SUCCESS), first.map { it.status })
        assertEquals(cached, first[0].data)
        assertTrue(first.last().data!!.any { it.id == "r-101" })

        resource.refreshFromNetWork()
        val again = resource.asLiveData().observeUntil { it.size > 1 && it.last().status == SUCCESS }
        assertEquals(listOf(REFRESHING, SUCCESS), again.map { it.status })
        assertEquals(0, failures)
    }

    @Test
    fun failedCallGivesErrorWithCachedData() {
        val states = routes("expired").asLiveData().observeUntil { it.lastOrNull()?.status == ERROR }
        assertEquals(Resource.error("Сессия недействительна, войдите снова", db.value), states.last())
        assertEquals(1, failures)
    }
}

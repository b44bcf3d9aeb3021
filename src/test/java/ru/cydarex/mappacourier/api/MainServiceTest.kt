package ru.cydarex.mappacourier.api

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jakewharton.threetenabp.AndroidThreeTen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalTime
import ru.cydarex.mappacourier.di.ApiModule
import ru.cydarex.mappacourier.di.RetrofitModule
import ru.cydarex.mappacourier.model.DocItem
import ru.cydarex.mappacourier.model.DocumentDto
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.QuestFieldType
import ru.cydarex.mappacourier.utils.ApiSuccessResponse
import ru.cydarex.mappacourier.utils.ApiUtil

/**
 * The app's calls to the backend stand-in (stubs/server, started by the build) through MainService
 * as RetrofitModule and ApiModule build it.
 */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    private lateinit var service: MainService

    @Before
    fun buildService() {
        service = standInService()
    }

    private fun login(phone: String, password: String) =
        service.login(LoginRequest(password, phone, "fb-1", "Robolectric"))

    private fun token() = standInToken(service)

    @Test
    fun loginThenSettingsWithTheToken() {
        val token = login("+79004445566", "courier2").blockingFirst()
        assertEquals(32, token.token!!.length)
        assertEquals(true, token.logging)

        val config = service.getSettings(token.token!!).blockingFirst()
        assertEquals(60, config.periodGeo)
        assertEquals(true, config.blockNextOrder)
        assertEquals(60, config.photoCompression)
    }

    @Test
    fun refusedCallsGiveTheServersMessage() {
        val wrongPassword = login("+79001112233", "wrong").test().await().errors().single()
        assertEquals("Неверный телефон или пароль", ApiUtil.getMessage(wrongPassword))

        val noToken = service.getSettings().test().await().errors().single()
        assertEquals("Требуется авторизация", ApiUtil.getMessage(noToken))

        val response = service.updateRoute(token(), "r-404", hashMapOf("status_accept" to "OK")).blockingFirst()
        assertEquals(404, response.code())
        assertEquals("Маршрут r-404 не найден", ApiUtil.getMessage(response.errorBody()))
    }

    @Test
    fun routesLiveDataCarriesGroupsOrdersAndQuestionnaires() {
        val response = service.getRoutesLive(token(), false).observeUntil { it.isNotEmpty() }.single()

        val routes = (response as ApiSuccessResponse).body
        val route = routes.first { it.id == "r-101" }
        assertEquals(listOf(3, 1), route.groups.map { it.orders.size })
        val order = route.groups[0].orders[0]
        assertEquals("o-1", order.id)
        assertEquals(LocalTime.of(9, 0), order.timeWindowStart)
        assertTrue(order.status in OrderStatus.values())
        assertEquals(listOf("d-1"), order.docs!!.map { it.uid })
        assertEquals(
            listOf(QuestFieldType.string, QuestFieldType.int_, QuestFieldType.list, QuestFieldType.date),
            order.questionnaires!!.map { it.fieldType })
    }

    @Test
    fun documentDownloadsFromItsHost() {
        val doc = DocItem(DocumentDto("Акт 1004.txt", "d-2"), "o-4")
        val body = service.downloadFileByUrl(doc.getFullUrl(), token()).blockingFirst()
        assertTrue(body.string().startsWith("Акт № 1004"))
    }
}

/** MainService as the app builds it; the JVM options of the build point its hosts at the stand-in. */
fun standInService(): MainService {
    AndroidThreeTen.init(RuntimeEnvironment.getApplication())
    val module = RetrofitModule()
    val client = module.provideOkHttpClient(module.provideProgressEventBus())
    return ApiModule().provideMainService(module.provideRetrofit(module.provideGson(), client))
}

fun standInToken(service: MainService): String =
    service.login(LoginRequest("courier1", "+79001112233", "fb-1", "Robolectric")).blockingFirst().token!!

/** Observes until done holds for the values so far, running the main looper that postValue uses. */
fun <T> LiveData<T>.observeUntil(done: (List<T>) -> Boolean): List<T> {
    val values = mutableListOf<T>()
    val observer = Observer<T> { values.add(it) }
    observeForever(observer)
    val deadline = System.currentTimeMillis() + 20_000
    while (!done(values) && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    removeObserver(observer)
    assertTrue("no value in time: $values", done(values))
    return values
}

/*
 * Checks that RoutesRepository.loadRoutes refreshes the local Room database from the server's
 * routes and keeps the courier's changes that were not yet sent. The test first reads the routes
 * directly through the service. It then seeds the database with a route the server lacks and with
 * an unsent order status, photo and questionnaire answer. Next it builds the repository over the
 * same DAOs and observes its LiveData until a SUCCESS value arrives. Finally it compares routes,
 * groups and orders with what was served and checks that the local rows survived.
 */
package ru.cydarex.mappacourier.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.di.AppModule
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.PhotoType
import ru.cydarex.mappacourier.model.ResourceStatus.SUCCESS
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.model.UploaderOrder

/** The routes load as MainViewModel joins it: the stand-in's routes into the app's database. */
@RunWith(RobolectricTestRunner::class)
class RoutesRepositoryTest {

    /**
     * Each test instance opens its own database handle, which closeDatabase closes after the test.
     */
    private val db = AppDriver.database()
    private val service = AppDriver.service()

    @After
    fun closeDatabase() = db.close()

    /** Observes until [done] holds for the values so far. */
    private fun <T> LiveData<T>.observeUntil(done: (List<T>) -> Boolean): List<T> {
        val values = mutableListOf<T>()
        // The observer is registered with observeForever, so no lifecycle owner is needed. Every
        // emission is appended to values.
        val observer = Observer<T> { values.add(it) }
        observeForever(observer)
        // Polls done on the growing list for up to 20 s and fails the test if it never holds.
        assertTrue("no value in time", AppDriver.waitFor(20_000) { done(values) })
        // Removing the observer stops later emissions from changing the returned list.
        removeObserver(observer)
        return values
    }

    @Test
    fun loadFillsRoutesGroupsAndOrdersAndKeepsUnsentLocalChanges() {
        val token = AppDriver.token("+79001112233", "courier1")
        val served = service.getRoutes(token).blockingFirst()
        // Picks the first route with an order that has questionnaires, so order and quest below
        // always exist.
        val route = served.first { r -> r.groups.any { g -> g.orders.any { !it.questionnaires.isNullOrEmpty() } } }
        val order = route.groups.flatMap { it.orders }.first { !it.questionnaires.isNullOrEmpty() }
        val quest = order.questionnaires!!.first()
        // Before the refresh: a route the server no longer has, and the courier's unsent work.
        db.routeDao.insert(Route(id = "r-gone"))
        // This unsent cancellation, with its comment and reason, must win over the server's status
        // after the refresh.
        db.uploaderOrder.insert(UploaderOrder(route.id, order.id, "not at home", OrderStatus.CANCELED, cancelReason = "c-1"))
        db.photoDao.insert(OrderPhoto(PhotoType.PHOTO, "/photos/unsent.jpg", null, order.id))
        db.questDao.insert(quest.apply { orderId = order.id; value = "local answer"; sync = false })

        val repository = RoutesRepository(AppModule().provideAppExecutors(), db.routeDao, service,
            db.orderDao, db.uploaderOrder, db.photoDao, db.productDao, db.questDao)
        // Observation stops at the first SUCCESS, so last() is that value.
        val loaded = repository.loadRoutes(token).observeUntil { it.lastOrNull()?.status == SUCCESS }.last().data!!

        // Ids are compared as sets, so order and duplicates do not matter, and r-gone must be
        // absent after the load.
        assertEquals(served.map { it.id }.toSet(), loaded.map { it.id }.toSet())
        val groups = db.orderDao.groupByRouteId(route.id).observeUntil { it.isNotEmpty() }.last()
        assertEquals(route.groups.associate { g -> g.id to g.orders.map { it.id }.toSet() },
            groups.associate { g -> g.group.id to g.orders.map { it.id }.toSet() })
        with(db.orderDao.getByIdStatic(order.id)!!) {
            assertEquals(listOf(OrderStatus.CANCELED, "not at home", "c-1"), listOf(status, commentCourier, cancelReason))
        }
        with(db.questDao.getByIdStatic(quest.serverId)) { assertEquals(listOf("local answer", false), listOf(value, sync)) }
        assertEquals(listOf("/photos/unsent.jpg"), db.photoDao.findByOrderIdStatic(order.id)!!.map { it.fileName })
        // o-3 comes with no questionnaire list and an empty closing time
        assertNull(db.orderDao.getByIdStatic("o-3")!!.timeWindowFinish)
    }
}

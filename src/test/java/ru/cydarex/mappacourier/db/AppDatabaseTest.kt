/*
 * Opens the database as DBModule builds it, with the arch task executors running inline, and
 * exercises it through the DAOs and DBUtils. The tests cover dropColumns on a table with a
 * composite key, pruning of orders per route, groups joined with their orders along with the
 * expand toggle, and config replacement. LiveData results are read from value after observeForever
 * activates them.
 */
package ru.cydarex.mappacourier.db

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydarex.mappacourier.di.DBModule
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderGroup
import ru.cydarex.mappacourier.utils.DBUtils

/** The database as DBModule builds it, through the DAOs the routes, orders and config jobs use. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * Set in openDatabase before every test and closed in closeDatabase after it.
     */
    private lateinit var db: AppDatabase

    /**
     * The delegate is installed before the database is built, so LiveData objects created later
     * use the inline executors.
     */
    @Before
    fun openDatabase() {
        // LiveData queries and their refreshes run at once on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reporting the test thread as main lets LiveData's main-thread checks pass for
            // observeForever and setValue.
            override fun isMainThread() = true
        })
        db = DBModule().provideAppDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun closeDatabase() {
        db.close()
        // A null delegate restores the default executor, so the inline one does not leak into
        // other tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * Only these four constructor arguments are given; every other Order field keeps its default.
     */
    private fun order(id: String, routeId: String, groupId: String? = null) =
        Order(shipmentSize = null, id = id, routeId = routeId, groupId = groupId)

    /**
     * Without an active observer Room never runs the query, and value stays null; the empty
     * observer keeps the query live, so value follows each table change.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever {} }

    /**
     * The insert of ('1','y') only succeeds if the key is still (a, b): with a alone as the key,
     * it would clash with ('1','x'). The note column must still default to 'none' for rows
     * inserted afterwards.
     */
    @Test
    fun droppingAColumnKeepsTheWholeKeyAndTheDefaults() {
        val sql = db.openHelper.writableDatabase
        sql.execSQL("CREATE TABLE pairs (a TEXT NOT NULL, b TEXT NOT NULL, note TEXT DEFAULT 'none', gone TEXT, PRIMARY KEY(a, b))")
        sql.execSQL("INSERT INTO pairs (a, b) VALUES ('1', 'x')")

        DBUtils.dropColumns(sql, "pairs", listOf("gone"), true, null)

        sql.execSQL("INSERT INTO pairs (a, b) VALUES ('1', 'y')")
        sql.query("SELECT note FROM pairs WHERE b = 'y'").use { assertTrue(it.moveToFirst()); assertEquals("none", it.getString(0)) }
    }

    /**
     * The r1 row named gone must be removed, because it is not in the list. The r2 row must
     * survive even though it is also unlisted, because it belongs to another route.
     */
    @Test
    fun deletingOldOrdersKeepsEveryListedOrderAndOtherRoutes() {
        val listed = (1..12).map { "o$it" }
        db.orderDao.insertAll(listed.map { order(it, "r1") } + order("gone", "r1") + order("other", "r2"))

        db.orderDao.deleteOldItems(listed, "r1")

        // The id doubles as the assertion message, so a failure names the missing order.
        listed.forEach { assertNotNull(it, db.orderDao.getByIdStatic(it)) }
        assertNull(db.orderDao.getByIdStatic("gone"))
        assertNotNull(db.orderDao.getByIdStatic("other"))
    }

    @Test
    fun groupsOfARouteComeBackWithTheirOrdersAndExpandToggles() {
        db.orderDao.saveManyGroups(listOf(
            OrderGroup("g1", "r1", "Client", "Address", 2),
            OrderGroup("g2", "r1", null, null, 1),
            OrderGroup("g3", "r2", null, null, 1)))
        db.orderDao.insertAll(listOf(order("a", "r1", "g1"), order("b", "r1", "g1"), order("c", "r1", "g2"), order("d", "r2", "g3")))

        // Observing happens before expand is called, so the reads below see the refreshed rows.
        val groups = db.orderDao.groupByRouteId("r1").observed()
        // g3 belongs to r2 and so must not appear; each r1 group must carry exactly its own
        // orders.
        assertEquals(mapOf("g1" to setOf("a", "b"), "g2" to setOf("c")),
            groups.value!!.associate { it.group.id to it.orders.map { o -> o.id }.toSet() })

        db.orderDao.expand("g1")
        // Sorting by id makes the check independent of the order the query returns. g1 becomes
        // expanded while g2 does not.
        assertEquals(listOf(true, false), groups.value!!.sortedBy { it.group.id }.map { it.group.expanded })
        // A second expand flips g1 back, so expand toggles rather than sets.
        db.orderDao.expand("g1")
        assertEquals(false, groups.value!!.first { it.group.id == "g1" }.group.expanded)
    }

    @Test
    fun insertingConfigReplacesTheOneRow() {
        // Both inserts target the single config row, and the second one wins. periodGeo and
        // readerLogin come from it, and fixGeo reads false.
        db.configDao.insert(AppConfig.createDefault())
        db.configDao.insert(AppConfig(periodGeo = 90, readerLogin = "reader"))

        val config = db.configDao.get().observed().value!!
        assertEquals(90, config.periodGeo)
        assertEquals("reader", config.readerLogin)
        assertEquals(false, config.fixGeo)
    }
}

/*
 * Before each test, the route data is seeded again through resetRoutesStandIn. Each test then logs
 * in through the mainflow helpers and drives the routes list on MainActivity. Results are checked
 * on screen and through serverRoutes, which calls the routes API with routesToken and keys routes
 * by id, so a route the server no longer returns is missing from the map. The tests cover the
 * empty and error views, pull-to-refresh, accepting, declining with a reason and an accept refused
 * after the token expires.
 */
package ru.cydarex.mappacourier.ui.route

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.mainflow.EMPTY_PASSWORD
import ru.cydarex.mappacourier.mainflow.EMPTY_PHONE
import ru.cydarex.mappacourier.mainflow.latestDialog
import ru.cydarex.mappacourier.mainflow.loggedIn
import ru.cydarex.mappacourier.mainflow.mainWithToken
import ru.cydarex.mappacourier.mainflow.pass
import ru.cydarex.mappacourier.mainflow.pullToRefresh
import ru.cydarex.mappacourier.mainflow.resetRoutesStandIn
import ru.cydarex.mappacourier.mainflow.routesToken
import ru.cydarex.mappacourier.mainflow.row
import ru.cydarex.mappacourier.mainflow.setToken
import ru.cydarex.mappacourier.mainflow.standInPut
import ru.cydarex.mappacourier.mainflow.waitForNoText
import ru.cydarex.mappacourier.mainflow.waitForText
import ru.cydarex.mappacourier.model.AcceptStatus

/** The routes list and accepting or declining a route, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {

    /**
     * Runs before every test, so one test's accepts and declines do not carry over to the next.
     */
    @Before
    fun seedRoutes() = resetRoutesStandIn()

    /**
     * blockingFirst waits for the first emission. associateBy keeps the last route if an id
     * repeats.
     */
    private fun serverRoutes() = AppDriver.service().getRoutes(routesToken()).blockingFirst().associateBy { it.id }

    @Test
    fun noRoutesShowsTheEmptyView() {
        val main = loggedIn(EMPTY_PHONE, EMPTY_PASSWORD)
        main.waitForText(main.getString(R.string.routes_empty))
    }

    @Test
    fun serverErrorShowsTheErrorView() {
        // Opens main with a token the server refuses, so loading the list fails.
        val main = mainWithToken("expired")
        main.waitForText("Сессия недействительна, войдите снова")
        assertTrue(main.findViewById<View>(R.id.btnTryAgain).isShown)
    }

    @Test
    fun refreshShowsTheServersChanges() {
        val main = loggedIn()
        main.waitForText("Маршрут №402")
        // Changes route r-routes-2 on the server only; the list keeps showing it until it is
        // refreshed.
        standInPut("routes?uid=r-routes-2", """{"status_accept": "NO"}""")
        main.pullToRefresh(R.id.swipeRefresh)

        main.waitForNoText("Маршрут №402")
        // The refresh indicator must also stop, not just the row disappear.
        assertTrue(waitFor { !main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing })
    }

    @Test
    fun acceptedRouteIsSentAndLosesItsButtons() {
        val main = loggedIn()
        main.row("Маршрут №401").findViewById<View>(R.id.btnAccept).performClick()

        // After an accept, the row's accept and decline block is hidden.
        assertTrue(waitFor { !main.row("Маршрут №401").findViewById<View>(R.id.llAcceptStatus).isShown })
        assertEquals(AcceptStatus.OK, serverRoutes()["r-routes-1"]!!.acceptStatus)
    }

    @Test
    fun declinedRouteAsksTheReasonAndLeavesTheList() {
        val main = loggedIn()
        main.row("Маршрут №402").findViewById<View>(R.id.btnDecline).performClick()
        // The decline button opens a reason dialog, and latestDialog returns it.
        val reason = latestDialog()
        assertEquals("Причина отказа", reason.findViewById<TextView>(R.id.tvDlgCommentTitle).text)
        reason.findViewById<TextView>(R.id.edComment).text = "Нет машины"
        reason.findViewById<View>(R.id.btnOkComment).performClick()

        main.waitForNoText("Маршрут №402")
        // The declined route is no longer in the server's response.
        assertFalse("r-routes-2" in serverRoutes())
    }

    @Test
    fun refusedAcceptKeepsTheButtons() {
        val main = loggedIn()
        main.row("Маршрут №401")
        // Only the stored token changes; the list already on screen stays, so the accept request
        // goes out with the expired token.
        setToken("expired")
        main.row("Маршрут №401").findViewById<View>(R.id.btnAccept).performClick()

        // A fixed wait is used instead of a condition, because the expected outcome is that
        // nothing changes.
        pass(3_000)
        assertTrue(main.row("Маршрут №401").findViewById<View>(R.id.btnAccept).let { it.isShown && it.isEnabled })
        // The server still has no accept status for the route.
        assertEquals(null, serverRoutes()["r-routes-1"]!!.acceptStatus)
    }
}

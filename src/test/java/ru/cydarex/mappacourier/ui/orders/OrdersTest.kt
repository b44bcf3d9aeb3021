/*
 * Tests route 401's orders screen: expanding a group, the map tab, completing or cancelling a
 * whole group from its menu, and hiding completed orders. Before each test the server's orders are
 * reset. route() then signs in and opens the route, waiting until its orders are shown. Statuses
 * on the server are read back through the service. The local upload queue is read with raw SQL on
 * uploading_order.
 */
package ru.cydarex.mappacourier.ui.orders

import android.location.Location
import android.location.LocationManager
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.mainflow.dbRows
import ru.cydarex.mappacourier.mainflow.latestDialog
import ru.cydarex.mappacourier.mainflow.loggedIn
import ru.cydarex.mappacourier.mainflow.pass
import ru.cydarex.mappacourier.mainflow.resetRoutesStandIn
import ru.cydarex.mappacourier.mainflow.routesToken
import ru.cydarex.mappacourier.mainflow.row
import ru.cydarex.mappacourier.mainflow.screen
import ru.cydarex.mappacourier.mainflow.setToken
import ru.cydarex.mappacourier.mainflow.waitForNoText
import ru.cydarex.mappacourier.mainflow.waitForText
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.orders.detail.map.MapYOrdersFragment

/** A route's orders, a whole group completed or cancelled, completed orders hidden. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    /**
     * Runs before each test, so statuses changed by an earlier test do not carry over.
     */
    @Before
    fun seedOrders() = resetRoutesStandIn()

    /** Signs in and opens route 401: group g-routes-11 of two orders, g-routes-12 of one completed order. */
    private fun route(): MainActivity = loggedIn().apply {
        row("Маршрут №401").performClick()
        // E-4003 is the completed order of g-routes-12. Its row showing means the route's orders
        // are on screen.
        waitForText("№ E-4003")
    }

    /** Picks [title] in the popup menu on top. */
    private fun MainActivity.popup(title: Int) {
        // The popup's content is read as a ListView whose adapter items are MenuItems. The item
        // whose title matches is clicked through performItemClick, as a tap would be.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val at = (0 until list.count).first { (list.adapter.getItem(it) as MenuItem).title == getString(title) }
        list.performItemClick(list.adapter.getView(at, null, list), at, 0)
        pass(1_000)
    }

    /**
     * Reads the statuses of the two orders of g-routes-11 from the server in a fixed order, so the
     * lists compare directly.
     */
    private fun serverStatuses() = listOf("o-routes-1", "o-routes-2").map { AppDriver.service().getOrder(it, routesToken()).blockingFirst().status }

    @Test
    fun routeShowsItsGroupsAGroupExpandsAndTheMapTabOpens() {
        val main = route()
        val group = main.row("2 заказа")
        // A group starts collapsed, with its child list GONE until the row is clicked.
        assertEquals(View.GONE, group.findViewById<View>(R.id.rvOrderChild).visibility)
        group.performClick()
        main.waitForText("№ E-4001")
        main.waitForText("№ E-4002")

        // the device has a location fix, which the map centres on
        shadowOf(main.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Tabs are matched by their text. Index 1 is the map tab.
        assertEquals(listOf("Список", "Карта"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(1)!!.select()
        // The map counts as open once a resumed MapYOrdersFragment is among the page fragment's
        // child fragments.
        assertTrue(waitFor { (main.screen() as PageOrdersFragment).childFragmentManager.fragments.any { it is MapYOrdersFragment && it.isResumed } })
    }

    @Test
    fun completedGroupIsSentToTheServer() {
        val main = route()
        main.row("2 заказа").findViewById<View>(R.id.btnMenuOrder).performClick()
        main.popup(R.string.complete_all)

        // Completing the group must set both orders to COMPLETED on the server and leave nothing
        // in the upload queue. It also turns the group title the completed colour.
        assertTrue(waitFor { serverStatuses() == listOf(OrderStatus.COMPLETED, OrderStatus.COMPLETED) })
        assertEquals(listOf<List<String?>>(), dbRows("SELECT orderId FROM uploading_order"))
        assertEquals(main.getColor(R.color.orderComplete), main.row("2 заказа").findViewById<TextView>(R.id.tvGroupName).currentTextColor)
    }

    @Test
    fun cancelledGroupIsQueuedWhenTheServerRefuses() {
        val main = route()
        // The server refuses an unknown token, so the cancellations have to be kept locally.
        setToken("expired")
        main.row("2 заказа").findViewById<View>(R.id.btnMenuOrder).performClick()
        main.popup(R.string.cancel_all)

        // The status column holds the enum's ordinal, so rows are compared with its string form.
        val canceled = OrderStatus.CANCELED.ordinal.toString()
        assertTrue(waitFor { dbRows("SELECT orderId, status FROM uploading_order ORDER BY orderId") ==
            listOf(listOf("o-routes-1", canceled), listOf("o-routes-2", canceled)) })
        // Both orders still show PROCESS on the server, so nothing reached it.
        assertEquals(listOf(OrderStatus.PROCESS, OrderStatus.PROCESS), serverStatuses())
    }

    @Test
    fun hidingCompletedOrdersAsksTheServerForOrdersInProcess() {
        val main = route()
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_filter_order, 0)
        pass(500)
        val filter = latestDialog()
        // Switching on swHideCompleted and applying the filter is what makes the list drop
        // completed orders.
        filter.findViewById<CompoundButton>(R.id.swHideCompleted).isChecked = true
        filter.findViewById<View>(R.id.btnSetFilter).performClick()

        // With completed orders hidden, E-4003 goes away while the two-order group stays.
        main.waitForNoText("№ E-4003")
        main.waitForText("2 заказа")
    }
}

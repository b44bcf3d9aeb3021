/*
 * Follows a courier from the route list to the map page of the route's orders, and from a
 * placemark there to the order's own screen. shown waits until a fragment's view is on screen and
 * then returns that fragment, so the test can reach pages that the tab layout attaches later. The
 * placemark collection is taken from the map once and checked again after a tab switch, so the map
 * page must keep redrawing that same collection.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.orders.OrdersFragment
import ru.cydarex.mappacourier.ui.orders.PageOrdersFragment
import ru.cydarex.mappacourier.ui.orders.detail.map.MapOrderInfoFragment
import ru.cydarex.mappacourier.ui.orders.detail.map.MapYOrdersFragment

/** The route's orders on the map: placemarks, a tap opens the info sheet, its title opens the order. */
@RunWith(RobolectricTestRunner::class)
class OrdersMapJobsTest {

    /**
     * Waits until the fragment of cls is attached and visible, then looks it up again. The wait
     * itself is not asserted, so a fragment that never appears fails at the !! instead.
     */
    private fun <T : androidx.fragment.app.Fragment> shown(main: FragmentActivity, cls: Class<T>): T {
        AppDriver.waitFor { DetailDriver.fragment(main.supportFragmentManager, cls)?.view?.isShown == true }
        return DetailDriver.fragment(main.supportFragmentManager, cls)!!
    }

    @Test
    fun placemarkOpensTheInfoSheetAndTheOrder() {
        val main = DetailDriver.loginGoods() as FragmentActivity
        val routes = main.findViewById<RecyclerView>(R.id.rvRoutes)
        assertTrue(AppDriver.waitFor { routes.childCount == 1 })
        routes.getChildAt(0).performClick()
        val tabs = shown(main, PageOrdersFragment::class.java).requireView().findViewById<TabLayout>(R.id.tabLayout)
        // location allowed at login, no fix yet
        tabs.getTabAt(1)!!.select()
        val mapPage = shown(main, MapYOrdersFragment::class.java)
        val orders = mapPage.requireView().findViewById<MapView>(R.id.mapView).map.mapObjects.children
            .filterIsInstance<ClusterizedPlacemarkCollection>().single()
        assertTrue(AppDriver.waitFor { orders.placemarks.size == 3 })
        // Placemark labels are the orders' positions 1 to 3, and each placemark carries its order
        // id as user data.
        assertEquals(listOf("1", "2", "3"), orders.placemarks.map { it.text })
        assertEquals(listOf("o-goods-1", "o-goods-2", "o-goods-3"), orders.placemarks.map { it.userData })
        // The two orders at one address share a cluster at the map's starting zoom.
        assertEquals(listOf(2), orders.clusters.map { it.size })

        // The list changes (a group expanded there) while the map page stays: its placemarks are redrawn, not doubled.
        tabs.getTabAt(0)!!.select()
        val list = shown(main, OrdersFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvOrders)
        AppDriver.waitFor { list.childCount == 2 }
        list.getChildAt(0).performClick()
        tabs.getTabAt(1)!!.select()
        // The wait for more than 3 placemarks is expected to run its 2_000 out, and the count must
        // still be 3 afterwards.
        AppDriver.waitFor(2_000) { orders.placemarks.size > 3 }
        assertEquals(3, orders.placemarks.size)

        // The third placemark belongs to o-goods-3; tapping it opens the info sheet for that
        // order.
        orders.placemarks[2].tap()
        val sheet = shown(main, MapOrderInfoFragment::class.java).requireView()
        AppDriver.waitFor { sheet.findViewById<TextView>(R.id.tvMIName).text == "Заявка №C-3103" }
        assertEquals("ул. Строителей, 8", sheet.findViewById<TextView>(R.id.tvMIAddress).text)
        assertEquals("14:00 - 16:00", sheet.findViewById<TextView>(R.id.tvMITime).text)
        // Tapping the sheet's title starts the order detail with both the order id and the route
        // id.
        sheet.findViewById<View>(R.id.tvMIName).performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("o-goods-3", opened.getStringExtra("id"))
        assertEquals("r-goods-1", opened.getStringExtra("route_id"))
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, opened).setup().get()
        // The new detail screen shows that order's number in its toolbar.
        assertTrue(AppDriver.waitFor { detail.findViewById<Toolbar>(R.id.toolbarOrder).title == "Заявка №C-3103" })
    }
}

/*
 * Supplies ViewPager2 with one page per Group and picks each page's fragment type from the group's
 * pageType. Item ids come from each group's hashCode and are kept at construction. containsItem
 * checks against that kept list, so the adapter can tell which restored pages still belong to its
 * data. The list is fixed for the adapter's lifetime.
 */
package ru.cydarex.mappacourier.ui.orders

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.cydarex.mappacourier.model.Group
import ru.cydarex.mappacourier.ui.orders.detail.map.MapOrdersFragment
import ru.cydarex.mappacourier.ui.orders.detail.map.MapYOrdersFragment
import ru.cydarex.mappacourier.utils.Const

open class OrdersPageAdapter : FragmentStateAdapter {
    val data: List<Group>
    private val pageIds: List<Long>

    /**
     * All three constructors store the list the same way and keep one id per group; they differ
     * only in the host passed to FragmentStateAdapter.
     */
    constructor(data: List<Group>, fm: FragmentManager, lifecycle: Lifecycle) : super(fm, lifecycle) {
        this.data = data
        this.pageIds = List(data.size) { data[it].hashCode().toLong() }
    }

    constructor(data: List<Group>, fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        this.data = data
        this.pageIds = List(data.size) { data[it].hashCode().toLong() }
    }

    constructor(data: List<Group>, fragment: Fragment) : super(fragment) {
        this.data = data
        this.pageIds = List(data.size) { data[it].hashCode().toLong() }
    }

    override fun getItemId(position: Int): Long {
        // This gives the same value as the pageIds entry at this position, as long as the group's
        // hash code has not changed.
        return data[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemId in pageIds
    }

    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment {
        // If reading pageType throws, the page type becomes -1 and the page falls to the list
        // fragment; any unknown type does too. For example, PAGE_TYPE_ORDERS_MAP yields a
        // MapOrdersFragment for that group's routeId.
        return when (runCatching { data[position].pageType }.getOrDefault(-1)) {
            Const.PAGE_TYPE_ORDER_LIST -> OrdersFragment.newInstance(data[position].routeId)
            Const.PAGE_TYPE_ORDERS_MAP -> MapOrdersFragment.newInstance(data[position].routeId)
            Const.PAGE_TYPE_ORDERS_MAP_Y -> MapYOrdersFragment.newInstance(data[position].routeId)
            else -> OrdersFragment.newInstance(data[position].routeId)
        }
    }
}

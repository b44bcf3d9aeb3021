/*
 * Supplies the order detail pager with one fragment per Group, chosen by the group's pageType and
 * always given that group's routeId. The three constructors only forward to the base adapter,
 * which holds the data list read here. Product, payment and questionnaire types get their own
 * fragments. Every other type, including unknown ones, gets the info fragment.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import ru.cydarex.mappacourier.model.Group
import ru.cydarex.mappacourier.ui.orders.OrdersPageAdapter
import ru.cydarex.mappacourier.ui.orders.detail.info.OrderInfoFragment
import ru.cydarex.mappacourier.ui.orders.detail.payment.PaymentFragment
import ru.cydarex.mappacourier.ui.orders.detail.products.OrderProductsFragment
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestionnaireFragment
import ru.cydarex.mappacourier.utils.Const

class OrderDetailPageAdapter : OrdersPageAdapter {

    constructor(data: List<Group>, fm: FragmentManager, lifecycle: Lifecycle) : super(
        data,
        fm,
        lifecycle
    )

    constructor(data: List<Group>, fragmentActivity: FragmentActivity) : super(
        data,
        fragmentActivity
    )

    constructor(data: List<Group>, fragment: Fragment) : super(
        data,
        fragment
    )

    /**
     * Builds a new fragment instance on every call from the group at the given position, so
     * position must be within data.
     */
    override fun createFragment(position: Int): Fragment {
        return when (data[position].pageType) {
            Const.PAGE_TYPE_PRODUCT -> OrderProductsFragment.newInstance(data[position].routeId)
            Const.PAGE_TYPE_PAYMENT -> PaymentFragment.newInstance(data[position].routeId)
            Const.PAGE_TYPE_QUESTIONNAIRE -> QuestionnaireFragment.newInstance(data[position].routeId)
            else -> OrderInfoFragment.newInstance(data[position].routeId)
        }
    }
}

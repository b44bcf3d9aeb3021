/*
 * Shows one page of orders as a pull-to-refresh list, fed by the activity-wide MainViewModel.
 * onViewCreated wires the views. initialiseViewModel observes orders and route data for as long as
 * the view lives. The spinner stops when orders arrive or when route data leaves REFRESHING.
 * Clicks from OrdersAdapter go on to the view model or to navigation.
 */
package ru.cydarex.mappacourier.ui.orders

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentOrdersBinding
import ru.cydarex.mappacourier.extension.addSingleItemDecoration
import ru.cydarex.mappacourier.model.GroupWithOrders
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.main.MainViewModel
import ru.cydarex.mappacourier.utils.SpacingItemDecoration

@AndroidEntryPoint
class OrdersFragment : Hilt_OrdersFragment(R.layout.fragment_orders), OrdersAdapter.OnOrderItemClickListener {

    private val vb: FragmentOrdersBinding by viewBinding(FragmentOrdersBinding::bind)
    /**
     * Scoped to the host activity, so every page in that activity shares this view model and its
     * data.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Built once per fragment instance with this fragment as click listener, so it outlives the
     * view and is reattached when a new view is created.
     */
    private var adapter: OrdersAdapter = OrdersAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        vb.rvOrders.addSingleItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    /**
     * While loading, the list is hidden and pull-to-refresh is disabled so a second refresh cannot
     * start; false reverses all three.
     */
    override fun showProgress(show: Boolean) {
        vb.progressBar3.visibility = if (show) View.VISIBLE else View.GONE
        vb.rvOrders.visibility = if (show) View.GONE else View.VISIBLE
        vb.swipeRefresh.isEnabled = !show
    }

    override fun initialiseViewModel() {
        viewModel.ordersData.observe(viewLifecycleOwner) { orders ->
            // The adapter and spacing are attached once, on the first data delivery
            if (vb.rvOrders.adapter == null) vb.rvOrders.apply {
                adapter = this@OrdersFragment.adapter
                addSingleItemDecoration(SpacingItemDecoration(10))
            }
            adapter.setData(orders)
            vb.swipeRefresh.apply {
                isRefreshing = false
                isEnabled = true
            }
            // The empty message shows only for an empty list; it is hidden again once orders
            // exist.
            vb.tvOrderEmpty.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.routeData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                // Only the swipe gesture is blocked here; the spinner keeps running until another
                // status or new orders arrive.
                ResourceStatus.REFRESHING -> vb.swipeRefresh.isEnabled = false
                else -> {
                    vb.swipeRefresh.apply {
                        isRefreshing = false
                        isEnabled = true
                    }
                }
            }
        }

    }

    override fun onOrderItemClick(item: Order) {
        // The detail screen receives both the order id and its route id.
        val bundle = bundleOf("id" to item.id, "route_id" to item.routeId)
        findNavController().navigate(R.id.action_ordersFragment_to_orderDetailActivity, bundle)
    }

    override fun onExpandClick(groupId: String) {
        viewModel.expandGroup(groupId)
    }

    override fun onUpdateGroupStatus(groupOrder: GroupWithOrders, status: OrderStatus) {
        viewModel.setGroupStatus(groupOrder, status)
    }

    companion object {
        fun newInstance(routeId: String) = OrdersFragment().apply {
            arguments = bundleOf("id" to routeId)
        }
    }

}

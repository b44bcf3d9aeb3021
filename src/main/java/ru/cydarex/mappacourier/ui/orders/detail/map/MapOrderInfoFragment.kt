/*
 * Shows a summary of one order from the activity-scoped view model. It observes the order stream
 * and fills in address, client, title, time window and phone. It also wires up routing, calling
 * and opening the full order details. The order id comes from the arguments set by newInstance and
 * is passed to the view model only after the observer is attached.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import dev.funkymuse.viewbinding.viewBinding

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentMapOrderInfoBinding
import ru.cydarex.mappacourier.extension.buildRoute
import ru.cydarex.mappacourier.extension.isAppInstalled
import ru.cydarex.mappacourier.extension.phoneActivity
import ru.cydarex.mappacourier.extension.showRouteActivity
import ru.cydarex.mappacourier.ui.main.MainViewModel
import ru.cydarex.mappacourier.utils.DateUtils

@AndroidEntryPoint
class MapOrderInfoFragment : Hilt_MapOrderInfoFragment() {

    /**
     * Scoped to the activity, so setOrderId here changes state that other observers of the same
     * view model also receive.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private val vb by viewBinding(FragmentMapOrderInfoBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_order_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViewModel()
    }

    private fun initialiseViewModel() {
        // Null emissions leave the previous text and listeners in place. Listeners are reassigned
        // on every non-null emission, so they act on the latest order.
        viewModel.orderData.observe(viewLifecycleOwner) { order ->
            if (order != null) {
                // useTransportCompany is nullable. Only an explicit true switches address and
                // client to the transport company; null or false shows the order's own address and
                // client.
                vb.tvMIAddress.text =
                    if (order.useTransportCompany == true) order.addressTransportCompany else order.address
                vb.tvMIClient.text =
                    if (order.useTransportCompany == true) order.transportCompany else order.client
                vb.tvMIName.text = "Заявка №${order.number}"

                // Both bounds are required. If either is missing, the row is cleared and hidden
                // rather than shown half filled.
                if (order.timeWindowStart != null && order.timeWindowFinish != null) {
                    val time =
                        "${DateUtils.formatTS.format(order.timeWindowStart)} - ${
                            DateUtils.formatTS.format(
                                order.timeWindowFinish
                            )
                        }"
                    vb.tvMITime.text = time
                    vb.tvMITime.visibility = View.VISIBLE
                } else {
                    vb.tvMITime.text = ""
                    vb.tvMITime.visibility = View.GONE
                }

                vb.tvMIPhone.text = order.contactPhone

                // Copied into locals so the click lambdas below use the values from this emission.
                val lat = order.lat
                val lon = order.lon
                val phone = order.contactPhone

                vb.btnMIRoute.setOnClickListener {
                    // If the navigator package is installed, a popup lets the user pick a generic
                    // route chooser or a route built in that app. Otherwise the route activity
                    // opens directly.
                    if (isAppInstalled(requireContext(), "ru.yandex.yandexnavi")) {
                        showPopupMenu(it, lat, lon)
                    } else {
                        showRouteActivity(lat, lon)
                    }
                }

                vb.tvMIPhone.setOnClickListener {
                    phoneActivity(phone)
                }

                // Tapping the title opens the full order details with id and route_id, then closes
                // this summary.
                vb.tvMIName.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("id", order.id)
                    bundle.putString("route_id", order.routeId)
                    findNavController().navigate(R.id.action_ordersFragment_to_orderDetailActivity, bundle)
                    dismiss()
                }
            }
        }

        // Called after observe so the observer is already attached when the view model starts
        // producing the order. getString yields null if no id argument was set.
        viewModel.setOrderId(requireArguments().getString("id"))
    }

    companion object {
        const val TAG = "MapInfoFragment"

        /**
         * Builds the arguments that initialiseViewModel reads. The location may be null.
         */
        fun newInstance(orderId: String, location: Location?): MapOrderInfoFragment {
            val bundle = Bundle()
            bundle.putString("id", orderId)
            bundle.putParcelable("location", location)

            val fragment = MapOrderInfoFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    private fun showPopupMenu(v: View, lat: Double, lng: Double) {
        val popupMenu = PopupMenu(requireContext(), v)
        popupMenu.inflate(R.menu.popup_map_chooser)
        // Returning true marks the click as handled. Any other item returns false and is left to
        // the default handling.
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.showChooser -> {
                    showRouteActivity(lat, lng)
                    true
                }
                R.id.showYandex -> {
                    buildRoute(requireContext(), lat, lng)
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

}

/*
 * Shows a map screen tied to one route, whose id the factory puts in the arguments under "id". The
 * layout is bound through a view-binding delegate, and the MainViewModel comes from the host
 * activity, so this fragment shares its state with that activity and its other fragments.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import dagger.hilt.android.AndroidEntryPoint

import dev.funkymuse.viewbinding.viewBinding

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentMapOrdersBinding
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.ui.base.BaseFragment
import ru.cydarex.mappacourier.ui.main.MainViewModel

@AndroidEntryPoint
class MapOrdersFragment : Hilt_MapOrdersFragment(R.layout.fragment_map_orders) {

    companion object {
        const val TAG = "MapOrdersF"

        /**
         * Creates the fragment with the route id stored under "id".
         */
        fun newInstance(routeId: String): MapOrdersFragment {
            val args = Bundle()
            val fragment = MapOrdersFragment()
            fragment.arguments = args
            // Writing after the Bundle is attached still works, because the fragment holds this
            // same Bundle object.
            args.putString("id", routeId)
            return fragment
        }
    }

    // variables
    private val vb: FragmentMapOrdersBinding by viewBinding(FragmentMapOrdersBinding::bind)
    /**
     * Scoped to the activity, so every fragment in that activity gets the same instance.
     */
    private val viewModel: MainViewModel by activityViewModels()

    // methods
    override fun initialiseViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun showPoint(points: List<Order>, replaceOld: Boolean) {
    }
}

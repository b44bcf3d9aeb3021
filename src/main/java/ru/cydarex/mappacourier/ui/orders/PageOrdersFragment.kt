/*
 * Shows the orders of one route as two tabbed pages, a list and a map, and a toolbar filter button
 * whose icon tracks whether the filter is on. The route id comes from the fragment's "id" argument
 * and goes into the activity-scoped MainViewModel. Each route id the view model emits rebuilds the
 * pager adapter and its tab labels. On Android 13 and later, opening the view also asks for the
 * notification permission if it is not yet granted.
 */
package ru.cydarex.mappacourier.ui.orders

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentPageOrdersBinding
import ru.cydarex.mappacourier.model.Group
import ru.cydarex.mappacourier.ui.main.MainViewModel
import ru.cydarex.mappacourier.utils.Const

@AndroidEntryPoint
class PageOrdersFragment : Hilt_PageOrdersFragment(R.layout.fragment_page_orders) {
    private val vb by viewBinding(FragmentPageOrdersBinding::bind)
    /**
     * Scoped to the host activity, so the route id and order criteria are shared with other
     * fragments of that activity.
     */
    private val viewModel: MainViewModel by activityViewModels()
    lateinit var adapter: OrdersPageAdapter
    /**
     * Assigned only in onCreateOptionsMenu; calling setFilterMenuIcon before the menu exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var itemFilter: MenuItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is off, so pages change only through the tabs or code.
        vb.pager.isUserInputEnabled = false
        setHasOptionsMenu(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            checkPushPermissions()
    }

    private fun setFilterMenuIcon(isFilterOn: Boolean)
    {
        val iconId = if(isFilterOn)
            R.drawable.ic_baseline_filter_alt_24
        else
            R.drawable.baseline_filter_alt_off_24

        itemFilter.setIcon(iconId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.orders_menu, menu)

        itemFilter = menu.findItem(R.id.action_filter_order)
        // The icon starts from the current criteria, so it stays correct when the menu is
        // recreated.
        setFilterMenuIcon(viewModel.orderCriteria.inProgress)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if(item.itemId == R.id.action_filter_order) {
            // The dialog reports the new filter state as a Boolean, which only updates the icon
            // here.
            FilterOrderFragment.newInstance {
                setFilterMenuIcon(it)
            }.show(childFragmentManager, "TAG_FILTER")
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun initialiseViewModel() {
        // Each emitted route id builds a fresh adapter with the same two pages, both bound to that
        // id, and attaches a new TabLayoutMediator.
        viewModel.routeIdData.observe(viewLifecycleOwner) {
            val gList = listOf(
                Group(
                    getString(R.string.list),
                    it,
                    Const.PAGE_TYPE_ORDER_LIST
                ),
                Group(
                    getString(R.string.map),
                    it,
                    Const.PAGE_TYPE_ORDERS_MAP_Y
                )
            )
            adapter = OrdersPageAdapter(
                gList,
                childFragmentManager,
                viewLifecycleOwner.lifecycle
            )
            vb.pager.adapter = adapter

            TabLayoutMediator(vb.tabLayout, vb.pager) { tab, position ->
                tab.text = gList[position].name
                vb.pager.setCurrentItem(tab.position, true)
            }.attach()
        }
        // The observer is registered first, then the "id" argument is passed on; getString returns
        // null if the argument is missing.
        viewModel.setRouteId(requireArguments()
            .getString("id")
        )
    }

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * reaches STARTED.
     */
    private val askPermissionsPostNotifications = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->

        permissions.entries.forEach {
            val isGranted = it.value
            if (!isGranted)
                return@registerForActivityResult
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, hence the version guard at the
     * call site.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkPushPermissions()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==  PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "checkPushPermissions: is granted")
            } else {
                askPermissionsPostNotifications.launch(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            }
        }
    }

    companion object {
        const val TAG = "PageOrdersFragment"
    }
}

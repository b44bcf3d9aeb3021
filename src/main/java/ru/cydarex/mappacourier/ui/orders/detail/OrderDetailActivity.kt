/*
 * Shows one order's details as tabbed pages and feeds its ViewModel with the order and route ids,
 * the courier's latest location and newly picked products. The ids come from the launching intent,
 * and again from onNewIntent when the activity is reused. Observers on the ViewModel rebuild the
 * pager and tabs, set the toolbar title and set the running total. A local broadcast receiver is
 * registered only between onResume and onPause, so location updates arrive only while the screen
 * is in the foreground.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.databinding.ActivityOrderDetailBinding
import ru.cydarex.mappacourier.ui.orders.detail.products.AddProductActivity

@AndroidEntryPoint
class OrderDetailActivity : Hilt_OrderDetailActivity() {
    /**
     * Inflated on first access, which onCreate triggers through setContentView; the unsynchronised
     * lazy mode relies on access from the main thread.
     */
    private val vb by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderDetailBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: OrderDetailPageAdapter

    /**
     * Copies the Location from the "location" extra into the ViewModel; a null intent or a missing
     * extra stores null and replaces the previous fix.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                viewModel.myLocation = intent?.getParcelableExtra<Location>("location")
                Log.d(TAG, "onReceive: ${viewModel.myLocation?.latitude} ${viewModel.myLocation?.longitude}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val viewModel by viewModels<OrderDetailViewModel>()

    /**
     * Registered as a property so the launcher exists before the activity starts; on RESULT_OK the
     * returned "id" extra is added to the order, and a missing extra is passed on as an empty
     * string.
     */
    private val openAddProductActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val productId = result.data?.getStringExtra("id") ?: ""
                viewModel.addProductToOrder(productId)
            }
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent, such as in initialiseViewModel,
        // see the new ids instead of those from the first launch.
        setIntent(intent)
        Log.d(TAG, "onNewIntent")
        val orderId = intent.getStringExtra("id")
        val routeId = intent.getStringExtra("route_id")
        viewModel.setOrderId(orderId, routeId)
        orderId?.let { if (it.isNotEmpty()) onOrderNotification(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)
        showHomeButton(true, vb.toolbarOrder)

        vb.btnAddProduct.setOnClickListener {
            openAddProductActivity.launch(
                Intent(this, AddProductActivity::class.java)
            )
        }

        // Measure the toolbar once after its first layout pass
        if (viewModel.appBarLayoutHeight == null) {
            vb.toolbarOrder.also { view ->
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself on its first call, so the height is read
                            // once; it is kept in the ViewModel, so after a configuration change
                            // the null check skips measuring.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            view.width
                            viewModel.appBarLayoutHeight = view.height
                        }
                    })
            }
        }
    }

    private fun showProgress(show: Boolean) {
        vb.orderContainer.visibility = if (show) View.GONE else View.VISIBLE
        vb.progressBar4.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun initialiseViewModel() {
        viewModel.tabData.observe(this) { data ->
            adapter = OrderDetailPageAdapter(data, this)
            vb.pager.adapter = adapter
            val tabLayoutMediator = TabLayoutMediator(vb.orderTabs, vb.pager) { tab, position ->
                tab.text = data[position].name
                vb.pager.setCurrentItem(tab.position, true)
            }
            tabLayoutMediator.attach()
            vb.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only the page at index 1 shows the add button and the total, and each also
                    // needs its own config flag; every other page hides both.
                    vb.btnAddProduct.visibility =
                        if (position == 1 && viewModel.config.canAddProduct) View.VISIBLE else View.GONE
                    vb.tvAllSum.visibility =
                        if (position == 1 && viewModel.config.useProducts) View.VISIBLE else View.GONE
                }
            })
            // A single group needs no tab strip, so the tabs are shown only when there are two or
            // more groups.
            vb.orderTabs.visibility = if (data.size > 1) View.VISIBLE else View.GONE
        }

        viewModel.orderData.observe(this) { order ->
            vb.toolbarOrder.title = "Заявка №${order?.number ?: ""}"
        }

        // The total adds each product's sum and prints two decimals in the default locale, e.g.
        // 10.5 and 2.25 give "Итого: 12.75" (the separator may be a comma).
        viewModel.productsData.observe(this) { orderProducts ->
            vb.tvAllSum.text =
                "Итого: ${String.format("%.2f", orderProducts!!.sumOf { it.sum })}"
        }

        // Runs after the observers are attached and pushes the ids from the current intent into
        // the ViewModel.
        viewModel.setOrderId(
            intent.getStringExtra("id"),
            intent.getStringExtra("route_id")
        )
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps the registrations paired and stops
        // updates while the screen is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            locationReceiver,
            IntentFilter("location_broadcast")
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver)
        super.onPause()
    }

    private fun onOrderNotification(orderId: String) {
    }

    companion object {
        const val TAG = "OrderDetailActivity"
    }
}

/*
 * Shares OrderDetailViewModel with its host activity, so product lists loaded for the order arrive
 * here through productsData. The list and an empty placeholder swap visibility according to
 * whether the received list is empty. The adapter reports taps back to this fragment. The fragment
 * then passes the order id from its arguments, together with the product's number, id and current
 * fact count, to InputFCountFragment, which it shows as a child dialog.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentOrderProductsBinding
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel

/**
 * The "Товары" page of an order: its products (their total is the activity's). A tap opens the
 * fact count input when the config lets the courier edit products. Products are added with the button of
 * [ru.cydarex.mappacourier.ui.orders.detail.OrderDetailActivity], so the page's own one stays hidden.
 */
@AndroidEntryPoint
class OrderProductsFragment : Hilt_OrderProductsFragment(R.layout.fragment_order_products),
    OrderProductsAdapter.OnProductClickListener {

    private val vb: FragmentOrderProductsBinding by viewBinding(FragmentOrderProductsBinding::bind)
    private val viewModel: OrderDetailViewModel by activityViewModels()
    /**
     * The adapter belongs to the fragment, not the view, so it keeps its data across view
     * recreation and is attached again to each new RecyclerView in onViewCreated.
     */
    private val adapter = OrderProductsAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.rvProducts.adapter = adapter
        vb.btnAddProduct.isVisible = false
    }

    override fun showProgress(show: Boolean) {
        // Overrides the base fragment's progress hook with this layout's own progress bar.
        vb.progressBar5.isVisible = show
    }

    override fun initialiseViewModel() {
        // The progress bar stays visible until productsData emits for the first time.
        showProgress(true)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and does not touch an old binding.
        viewModel.productsData.observe(viewLifecycleOwner) { products ->
            showProgress(false)
            // A null value is treated as an empty list, so the placeholder appears instead of a
            // blank list.
            val list = products.orEmpty()
            adapter.setData(list)
            vb.emptyView.root.isVisible = list.isEmpty()
            vb.rvProducts.isVisible = list.isNotEmpty()
        }
    }

    override fun onProductClick(item: Product) {
        // The config is checked on each tap, so a change to canEditProduct takes effect on the
        // next tap.
        if (!viewModel.config.canEditProduct) return
        // Without an "id" argument, the order id is an empty string. A null number or id is passed
        // as -1, and a null countFact as empty text; a countFact of 3.0 is passed as "3.0".
        InputFCountFragment.newInstance(
            requireArguments().getString("id").orEmpty(),
            item.number ?: -1,
            item.id ?: -1,
            item.countFact?.toString().orEmpty()
        ).show(childFragmentManager, TAG)
    }

    companion object {
        const val TAG = "OrderProductsFragment"

        /**
         * Stores orderId under "id", the key onProductClick reads. requireArguments throws if the
         * fragment was built without this method.
         */
        fun newInstance(orderId: String) = OrderProductsFragment().apply {
            arguments = Bundle().also { it.putString("id", orderId) }
        }
    }
}

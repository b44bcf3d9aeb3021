package ru.cydarex.mappacourier.ui.orders.detail.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentAddProductBinding
import ru.cydarex.mappacourier.model.PagerViewEvents
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.utils.ApiUtil

@AndroidEntryPoint
class AddProductFragment : Hilt_AddProductFragment(R.layout.fragment_add_product),
    AddProductAdapter.OnProductItemClickListener {

    private val vb: FragmentAddProductBinding by viewBinding(FragmentAddProductBinding::bind)
    private val viewModel: ProductViewModel by viewModels()

    companion object {
        const val TAG = "PatientFragment"
    }

    // Properties
    val adapter = AddProductAdapter(this)

    private var searchJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init RecyclerView and data
        initAdapter()
        // The initial unfiltered search runs on a fresh start and on recreation, which brings a
        // new adapter that has no data yet.
        search(null, null)

        initSearch()

        // On click reload button, trigger adapter's retry
        vb.root.findViewById<Button>(R.id.btnTryAgain).setOnClickListener { adapter.retry() }
    }

    override fun showProgress(show: Boolean) {
        vb.progressBar6.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showEmptyList(show: Boolean) {
        if (show) {
            vb.emptyView.visibility = View.VISIBLE
            vb.rvProducts.visibility = View.GONE
        } else {
            vb.emptyView.visibility = View.GONE
            vb.rvProducts.visibility = View.VISIBLE
        }
    }

    /**
     * Init search for pager
     */
    private fun initSearch() {
        vb.searchRepo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                updateProductListFromInput()
                true
            } else {
                false
            }
        }
        // Hardware Enter is handled here because some keyboards send a key event instead of
        // IME_ACTION_GO. Only ACTION_DOWN counts, so one press runs the search once.
        vb.searchRepo.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                updateProductListFromInput()
                true
            } else {
                false
            }
        }
    }

    /**
     * Create search query, one Job only for one search query
     */
    private fun updateProductListFromInput() {
        hideSoftInput()
        // Surrounding whitespace is trimmed before the query is used.
        search(vb.searchRepo.text?.trim()?.toString(), null)
    }

    private fun showRefreshView(visible: Boolean, throwable: Throwable?) {
        vb.retryView.isVisible = visible
        // A null throwable falls back to the generic loading-error text.
        val message = if (throwable == null) getString(R.string.error_loading) else ApiUtil.getMessage(throwable)
        vb.root.findViewById<TextView>(R.id.tvTryAgain).text = message
    }

    /**
     * Init adapter with [ReposLoadStateAdapter] footer
     */
    private fun initAdapter() {
        // Add dividers to RecyclerView
        if (vb.rvProducts.itemDecorationCount == 0)

            vb.rvProducts.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        vb.rvProducts.adapter = adapter.withLoadStateFooter(
            footer = ReposLoadStateAdapter { adapter.retry() }
        )


        // triggered when state changes to show appropriate view
        adapter.addLoadStateListener { loadState: CombinedLoadStates ->
            val isListEmpty =
                loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
            // show empty list
            showEmptyList(isListEmpty)

            // Only show the list if refresh succeeds
            vb.rvProducts.isVisible = loadState.source.refresh is LoadState.NotLoading
            // Show loading spinner during initial load or refresh
            showProgress(loadState.source.refresh is LoadState.Loading)
            // Show the retry state if initial load or refresh fails
            showRefreshView(loadState.source.refresh is LoadState.Error, (loadState.source.refresh as? LoadState.Error)?.error)

            // Show toast on error
            var errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
            errorState?.let {
                showError(ApiUtil.getMessage(it.error))
            }
        }

    }

    /**
     * Search products based on a query string
     *
     * @param query    query
     * @param event    paging event
     */
    private fun search(query: String?, event: PagerViewEvents<Product>?) {

        // Stop previous search
        searchJob?.cancel()

        // create search query on events and apply new paging data
        searchJob = lifecycleScope.launch {
            // An empty query is sent as null, so a blank search requests the same unfiltered list
            // as the first load.
            var searchQuery = if ((query?.isEmpty() == true)) null else query
            viewModel.searchProducts(searchQuery, event)
                .collectLatest {
                    // A Remove event drops the removed product from the page data before
                    // submitting it, matching items by id.
                    if (it.event is PagerViewEvents.Remove) {
                        adapter.submitData(
                            it.data.filter { product ->
                                product.id != (it.event as PagerViewEvents.Remove<Product>).entity.id
                            }
                        )
                    } else {
                        adapter.submitData(it.data)
                    }
                }
        }
    }

    override fun onProductItemClick(item: Product?) {
        Log.d(TAG, "onProductItemClick: ${item?.productId}")
        // A null item is ignored. Otherwise the product's productId is returned to the calling
        // activity under "id", and the activity is closed.
        item?.let {
            val result = Intent()
            result.putExtra("id", it.productId)
            requireActivity().setResult(Activity.RESULT_OK, result)
            requireActivity().finish()
        }
    }

    override fun initialiseViewModel() {
        // On refresh scroll to top
        lifecycleScope.launch {
            // distinctUntilChangedBy reacts only when the refresh state changes, not on append or
            // prepend updates, so the list scrolls to the top once per completed refresh.
            adapter.loadStateFlow
                // Only emit when REFRESH LoadState changes.
                .distinctUntilChangedBy { it.refresh }
                // Only react to cases where REFRESH completes.
                .filter { it.refresh is LoadState.NotLoading }
                .collect { vb.rvProducts.scrollToPosition(0) }
        }
    }


}

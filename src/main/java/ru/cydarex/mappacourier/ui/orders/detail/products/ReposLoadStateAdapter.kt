/*
 * Paging shows this footer as an item only while the append state is Loading or Error, and bind
 * sets the views from that state. The retry lambda given to the constructor is shared by every
 * holder and runs when the button is tapped. Error text comes from ApiUtil.getMessage for the
 * failed load's throwable.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.databinding.ReposLoadStateFooterViewItemBinding
import ru.cydarex.mappacourier.utils.ApiUtil

/**
 * Footer of a paged list: a progress bar while the next page loads, the error and a retry button
 * when it failed.
 */
class ReposLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<ReposLoadStateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder =
        ViewHolder(ReposLoadStateFooterViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) = holder.bind(loadState)

    inner class ViewHolder(private val vb: ReposLoadStateFooterViewItemBinding) : RecyclerView.ViewHolder(vb.root) {

        init {
            // The listener is set once per holder, not on each bind, since the lambda never
            // changes.
            vb.retryButton.setOnClickListener { retry() }
        }

        fun bind(loadState: LoadState) {
            // The text changes only on Error. On Loading, the old message stays but is hidden by
            // the visibility lines below.
            if (loadState is LoadState.Error) vb.errorMsg.text = ApiUtil.getMessage(loadState.error)
            // Exactly one of the progress bar or the error group is visible for Loading or Error.
            // NotLoading hides all three views.
            vb.progressBar.isVisible = loadState is LoadState.Loading
            vb.retryButton.isVisible = loadState is LoadState.Error
            vb.errorMsg.isVisible = loadState is LoadState.Error
        }
    }
}

/*
 * Shows document items by name, each with a download progress bar. When a row is clicked, the
 * adapter notifies the listener and subscribes to a shared progress event stream. Each reported
 * value is written into the clicked item, and that row is redrawn. Only the most recent click is
 * followed.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jobinlawrance.downloadprogressinterceptor.ProgressEventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.model.DocItem
import ru.cydarex.mappacourier.utils.StandardDiffUtil

class DocsAdapter(
    var listener: OnDocItemClickListener,
    val progressEventBus: ProgressEventBus,
) : RecyclerView.Adapter<DocsAdapter.ViewHolder>() {

    /**
     * Null until the first setData call. onBindViewHolder and the click handler assume it is set
     * once rows exist.
     */
    private var data: List<DocItem>? = null

    /** Progress of the last clicked document; a new click replaces it. */
    private var progressSubscription: Disposable? = null

    /**
     * The first call announces every row as inserted, so 3 items give an insert of range 0 to 2.
     * Later calls diff the old list against the new one with StandardDiffUtil. The list is
     * replaced before dispatching so that rebinds caused by the diff read the new items.
     */
    fun setData(dataNew: List<DocItem>) {
        if (data == null) {
            data = dataNew
            notifyItemRangeInserted(0, dataNew.size)
        } else {
            val result = DiffUtil.calculateDiff(StandardDiffUtil(data!!, dataNew))
            data = dataNew
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_doc, viewGroup, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data!![position]
        holder.tvName.text = item.document.name
        // The bar is hidden at both 0 and 100, so it shows only mid-download; a value of 45 shows
        // a bar filled to 45.
        holder.progress.visibility = if(item.progress == 0 || item.progress == 100) View.GONE else View.VISIBLE
        holder.progress.progress = item.progress
    }

    interface OnDocItemClickListener {
        fun onDocItemClick(item: DocItem, pos: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvName: TextView = itemView.findViewById(R.id.tvDocName)
        val progress: ProgressBar = itemView.findViewById(R.id.progressDoc)
        init {
            itemView.setOnClickListener {
                val item = data!![layoutPosition]
                val position = layoutPosition
                if (data != null) listener.onDocItemClick(item, position)
                // Track the download progress of the clicked document
                progressSubscription?.dispose()
                // Every row shares one stream and one subscription, and events are not filtered by
                // document here. Each event is applied to the item and position captured at click
                // time.
                progressSubscription = progressEventBus.observable()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The item object itself is changed, so the value survives later rebinds
                        // of this row.
                        item.progress = it.progress
                        notifyItemChanged(position)
                    }, {
                        Log.e("Utils", "ProgressEvent Error", it)
                        // Resetting to 0 hides the bar on the next bind.
                        item.progress = 0
                        notifyItemChanged(position)
                    })
            }
        }

    }
}

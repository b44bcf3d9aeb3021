/*
 * Shows an order's attachments in a RecyclerView, with an add tile always kept last in data.
 * setData replaces the list and redraws everything; each ViewHolder registers its click listeners
 * once and reads data at click time, so they follow the current list. bind decides per item what
 * to show and whether Glide loads from the server or from a local file.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import java.io.File
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ItemPhotoBinding
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.PhotoType

/**
 * Grid of an order's photos, videos and files, followed by the "add" tile. A sent item is loaded
 * from the server with the token header, an unsent one from its local file.
 */
class PhotoAdapter(
    private val listener: OnPhotoItemClickListener,
    private val context: Context
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    interface OnPhotoItemClickListener {
        fun onPhotoItemClick(item: OrderPhoto, imageView: ImageView)
        fun onPhotoRemoveItemClick(item: OrderPhoto, position: Int)
    }

    /**
     * Starts with just the add tile, so an empty grid still offers adding.
     */
    private var data: List<OrderPhoto> = listOf(OrderPhoto.createButton())

    @SuppressLint("NotifyDataSetChanged")
    fun setData(photos: List<OrderPhoto>?) {
        // Example: null gives one item, the add tile; two photos give three, with the tile at
        // index 2.
        data = photos.orEmpty() + OrderPhoto.createButton()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position])

    inner class ViewHolder(private val vb: ItemPhotoBinding) : RecyclerView.ViewHolder(vb.root) {

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so a reused holder reports the item it
                // shows now.
                listener.onPhotoItemClick(data[layoutPosition], vb.imagePhoto)
            }
            vb.btnRemove.setOnClickListener {
                listener.onPhotoRemoveItemClick(data[layoutPosition], layoutPosition)
            }
        }

        fun bind(item: OrderPhoto) {
            val isButton = item.photoType == PhotoType.BUTTON
            vb.textViewAddPhoto.isVisible = isButton || item.photoType == PhotoType.FILE
            vb.textViewAddPhoto.text =
                if (isButton) context.getString(R.string.add_photo) else item.getShortFileName()
            vb.imgVideo.isVisible = item.photoType == PhotoType.VIDEO
            vb.progressPhoto.isVisible = item.isLoading
            vb.btnRemove.isVisible = !isButton && !item.isLoading
            vb.imagePhoto.transitionName = "photo_" + item.id
            if (isButton || item.photoType == PhotoType.FILE) {
                // Clearing Glide and the drawable stops a recycled view from showing, or later
                // receiving, an earlier item's image.
                Glide.with(context).clear(vb.imagePhoto)
                vb.imagePhoto.setImageDrawable(null)
                return
            }
            // Only a sent item with a URL is fetched from the server, with the token saved in the
            // conf preferences sent as a request header; anything else loads from fileName.
            val source: Any = if (item.isSend && item.url != null) {
                val token = context.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("token", "")!!
                GlideUrl(item.getFullUrl(), LazyHeaders.Builder().addHeader("token", token).build())
            } else File(item.fileName.orEmpty())
            // If loading fails the view shows ic_no_image.
            Glide.with(context).load(source).centerCrop().error(R.drawable.ic_no_image).into(vb.imagePhoto)
        }
    }
}

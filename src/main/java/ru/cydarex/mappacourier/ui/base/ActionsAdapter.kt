/*
 * Shows ActionPick items as rows built from ItemActionPhotoBinding, each showing only the item's
 * name, while BaseAdapter handles list updates and passes taps to the optional listener.
 */
package ru.cydarex.mappacourier.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cydarex.mappacourier.databinding.ItemActionPhotoBinding
import ru.cydarex.mappacourier.model.ActionPick

class ActionsAdapter(
    listener: ((ActionPick) -> Unit)? = null
) : BaseAdapter<ActionPick>(listener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int):
            ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ItemActionPhotoBinding.inflate(LayoutInflater.from(viewGroup.context),
            viewGroup, false)
        return ViewHolderImp(binding)
    }

    inner class ViewHolderImp(private val vb: ItemActionPhotoBinding) : ViewHolder(vb.root) {
        override fun bind(item: ActionPick) {
            vb.tvActionName.text = item.name
        }
    }

}

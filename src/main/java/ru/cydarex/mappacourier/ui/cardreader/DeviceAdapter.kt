/*
 * Binds Bluetooth devices to list rows with one text label each, passing the click listener on to
 * BaseAdapterOld.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cydarex.mappacourier.databinding.ItemDeviceBinding
import ru.cydarex.mappacourier.ui.base.BaseAdapterOld

class DeviceAdapter(
    listener: BaseAdapterOld.OnAdapterItemClickListener<BluetoothDevice>? = null
) : BaseAdapterOld<BluetoothDevice>(listener) {
    inner class ViewHolderImp(private val vb: ItemDeviceBinding) : ViewHolder(vb.root) {

        override fun bind(item: BluetoothDevice) {
            // Label order: a null item reads "USB", a missing or empty name falls back to the
            // hardware address, and otherwise the device name is shown.
            vb.tvName.text = if (item == null) {
                "USB"
            } else if (item.name.isNullOrEmpty()) {
                item.address
            } else {
                item.name
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        val itemViewBinding = ItemDeviceBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolderImp(itemViewBinding)
    }
}

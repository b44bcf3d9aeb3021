/*
 * Lets the user pick a card reader from Bluetooth devices found by a scan, keeping the choice in
 * an activity-scoped view model. A link in the hint either starts discovery or first asks to
 * enable Bluetooth. Discovery callbacks add devices to the view model, which feeds the list.
 * Tapping a row stops discovery, saves the device and opens the reader screen.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ibox.pro.sdk.external.PaymentController
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentChooseReaderBinding
import ru.cydarex.mappacourier.extension.addSingleItemDecoration
import ru.cydarex.mappacourier.extension.isBluetoothEnabled
import ru.cydarex.mappacourier.extension.makeLinks
import ru.cydarex.mappacourier.ui.base.BaseAdapterOld

@AndroidEntryPoint
class ChooseReaderFragment : Hilt_ChooseReaderFragment(R.layout.fragment_choose_reader),
    BaseAdapterOld.OnAdapterItemClickListener<BluetoothDevice> {

    private val vb: FragmentChooseReaderBinding by viewBinding(FragmentChooseReaderBinding::bind)

    companion object {
        const val TAG = "ChooseReaderFragment"
    }

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and its
     * selected reader.
     */
    private val viewModel: CardReaderViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchHint = getString(R.string.not_reader_in_list)
        // The last six characters of the hint act as the search link
        vb.tvSearchReader.makeLinks(
            searchHint.substring(searchHint.length - 6) to View.OnClickListener {
                // With Bluetooth off, the tap only requests enabling; the scan then starts from
                // onBleStatusChanged.
                if (!isBluetoothEnabled()) {
                    enableBle(vb.root)
                } else {
                    startDiscovery()
                }
            }
        )
    }

    override fun onBleStatusChanged(isEnabled: Boolean) {
        // A false status is ignored, so turning Bluetooth off never starts a scan.
        if (isEnabled) {
            startDiscovery()
        }
    }

    override fun initialiseViewModel() {
        viewModel.readerTypeData.observe(
            viewLifecycleOwner,
            Observer {
                // Without both a type and an address, only the prompt is shown and the payment
                // controller keeps its current reader.
                if (it.type == null || it.address == null) {
                    vb.tvCardReader.text = getString(R.string.choose_reader_from_list)
                } else {
                    // Shows the type name and the device name on two lines.
                    vb.tvCardReader.text = "${it.type.name}\n${it.name}"
                    PaymentController.getInstance().setReaderType(requireContext(), it.type, it.address, null)
                }
            }
        )
        viewModel.devicesData.observe(
            viewLifecycleOwner,
            Observer {
                // Every emission of the device collection builds a fresh adapter and replaces the
                // old one.
                val adapter = DeviceAdapter(this)
                adapter.setData(it.toList())

                vb.rvDivices.adapter = adapter
                vb.rvDivices.addSingleItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }
        )
    }

    override fun onAdapterItemClick(item: BluetoothDevice) {
        // Discovery stops before the choice is stored and the fragment leaves, so no scan keeps
        // running in the background.
        stopDiscovery()
        viewModel.setReaderType(item)
        findNavController().navigate(R.id.action_chooseReaderFragment_to_cardReaderFragment)
    }

    override fun onDeviceFounded(device: BluetoothDevice?) {
        super.onDeviceFounded(device)
        // Null devices from the callback are dropped; the base handler still runs first.
        device?.let { viewModel.addDevice(it) }
    }

    private fun showSearchInfo(show: Boolean) {
        with(vb) {
            // The progress views and the search link are never visible together: one set shows
            // while scanning, the other when idle.
            progressScan.visibility = if (show) View.VISIBLE else View.GONE
            tvScan.visibility = if (show) View.VISIBLE else View.GONE
            tvSearchReader.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    override fun onDeviceFoundFinish() {
        super.onDeviceFoundFinish()
        showSearchInfo(false)
    }

    override fun onDeviceFoundStart() {
        super.onDeviceFoundStart()
        showSearchInfo(true)
    }
}

/*
 * Runs Bluetooth device discovery for the card reader screens. onStart registers one receiver for
 * found devices and for scan start and finish, and onStop cancels any scan and unregisters that
 * receiver. Before Android 12, startDiscovery first makes sure fine location is granted; if it is
 * not, it asks and calls itself again after a grant. The adapter is looked up anew on each use and
 * may be null.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * Adds Bluetooth discovery to BaseBleFragment: while the fragment is started, the devices found
 * and the start and end of a scan go to the open callbacks.
 */
abstract class BaseBleDiscoveryFragment : BaseBleFragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Fetched from the system service on each access; where there is no Bluetooth it is null, and
     * the start and cancel calls are then skipped.
     */
    private val bluetoothAdapter: BluetoothAdapter?
        get() = requireContext().getSystemService(BluetoothManager::class.java)?.adapter

    private val discoveryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND ->
                    onDeviceFounded(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> onDeviceFoundStart()
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> onDeviceFoundFinish()
            }
        }
    }

    /**
     * Before Android 12 a scan finds nothing without the location permission; from 12 on the
     * activity asks for BLUETOOTH_SCAN.
     */
    private val askLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startDiscovery()
        }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        requireContext().registerReceiver(discoveryReceiver, filter)
    }

    override fun onStop() {
        // Cancelled before the receiver goes, since a scan left running would report to nobody.
        stopDiscovery()
        requireContext().unregisterReceiver(discoveryReceiver)
        super.onStop()
    }

    @SuppressLint("MissingPermission")
    fun startDiscovery() {
        // From Android 12 on this branch is skipped and the scan starts directly; a denied request
        // leaves discovery unstarted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            askLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        bluetoothAdapter?.startDiscovery()
    }

    @SuppressLint("MissingPermission")
    fun stopDiscovery() {
        bluetoothAdapter?.cancelDiscovery()
    }

    open fun onDeviceFounded(device: BluetoothDevice?) {}

    open fun onDeviceFoundStart() {}

    open fun onDeviceFoundFinish() {}
}

package ru.cydarex.mappacourier.ui.cardreader

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import ru.cydarex.mappacourier.ui.base.BaseFragment

/**
 * Base of the card reader screens that need Bluetooth: enableBle asks the user to turn it on and
 * the answer goes to onBleStatusChanged.
 */
abstract class BaseBleFragment : BaseFragment {

    /**
     * Registered during construction, before the fragment is created, as the API requires.
     */
    private val enableBleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK, including the user backing out, reports Bluetooth
            // as off.
            onBleStatusChanged(it.resultCode == Activity.RESULT_OK)
        }

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract fun onBleStatusChanged(isEnabled: Boolean)

    fun enableBle(anchor: View) {
        enableBleLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}

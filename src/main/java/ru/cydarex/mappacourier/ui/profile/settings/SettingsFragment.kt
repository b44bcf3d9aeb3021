/*
 * Binds the map-clustering switch to SettingsViewModel in both directions: toggling the switch
 * calls setClusterEnabled, and each value from clusterEnabledData sets the switch's checked state.
 */
package ru.cydarex.mappacourier.ui.profile.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentSettingsBinding

@AndroidEntryPoint
class SettingsFragment: Hilt_SettingsFragment(R.layout.fragment_settings) {

    private val vb by viewBinding(FragmentSettingsBinding::bind)
    private val viewModel: SettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.swClusterMap.setOnCheckedChangeListener { _, isEnabled ->
            viewModel.setClusterEnabled(isEnabled)
        }
    }

    override fun initialiseViewModel() {
        viewModel.clusterEnabledData.observe(viewLifecycleOwner) {
            // A changed isChecked fires the listener above, writing the same value back;
            // distinctUntilChanged in the view model stops it re-emitting.
            vb.swClusterMap.isChecked = it
        }
    }

}

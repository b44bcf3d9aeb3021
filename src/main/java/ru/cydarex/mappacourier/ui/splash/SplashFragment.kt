/*
 * Shows the app name with a version label, then watches the activity-scoped SplashViewModel's
 * settings resource. On success or error it opens MainActivity and finishes the splash activity;
 * any other status keeps the splash on screen.
 */
package ru.cydarex.mappacourier.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentSplashBinding
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.main.MainActivity

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment(R.layout.fragment_splash) {

    private val vb by viewBinding(FragmentSplashBinding::bind)
    private val viewModel: SplashViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.tvVersion.text = getString(R.string.app_name) + " 3.6.16"
    }

    override fun initialiseViewModel() {
        // Observes with the view lifecycle, so updates stop once the fragment's view is destroyed.
        viewModel.settingsData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS, ResourceStatus.ERROR -> {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    // Finishing removes the splash activity, so Back from MainActivity does not
                    // return to it.
                    requireActivity().finish()
                } else -> {

                }
            }
        }
    }
}

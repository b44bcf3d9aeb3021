/*
 * Shows the saved login phone on the profile screen and sends its buttons either to a logout
 * confirmation or to the about, config and settings screens. The name arrives through the view
 * model's LiveData, observed against the view lifecycle. A confirmed logout first clears
 * preferences through the view model, then asks the hosting activity to log out.
 */
package ru.cydarex.mappacourier.ui.profile

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentProfileBinding
import ru.cydarex.mappacourier.ui.main.MainActivity

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    private val vb: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)
    private val viewModel: ProfileViewModel by viewModels()

    override fun initUi() = with(vb) {
        btnLogout.setOnClickListener {
            showLogoutAlert()
        }
        btnAbout.setOnClickListener {
            findNavController().navigate(R.id.action_nav_profile_to_nav_about)

        }
        btnConfig.setOnClickListener {
            findNavController().navigate(R.id.action_nav_profile_to_configFragment)
        }
        btnSettings.setOnClickListener {
            findNavController().navigate(R.id.action_nav_profile_to_nav_settings)
        }
    }

    override fun initialiseViewModel() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the binding is not touched after that.
        viewModel.loginData.observe(viewLifecycleOwner) {
            vb.tvNameProfile.text = it
        }
    }

    private fun showLogoutAlert() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.logout)
            .setCancelable(false)
            .setMessage(getString(R.string.logout_alert))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                doLogout()
            }.setNegativeButton(android.R.string.cancel, null).create().show()
    }

    private fun doLogout() {
        // Preferences are cleared before the activity call, so they are reset even if that call
        // fails.
        viewModel.logout()
        // If there is no attached activity or it is not a MainActivity, the exception is swallowed
        // and only the preference logout takes effect.
        try {
            requireActivity().let {
                (it as MainActivity).logout()
            }
        } catch (e: Exception) {
        }
    }
}

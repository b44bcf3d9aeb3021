package ru.cydarex.mappacourier.ui.main

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.R

/**
 * The drawer's "log out" item: it asks MainActivity for the logout confirmation, whose cancel
 * navigates back up from here.
 */
@AndroidEntryPoint
class LogoutFragment : Hilt_LogoutFragment(R.layout.fragment_logout) {

    /**
     * Hosting this in any activity other than MainActivity throws ClassCastException. The alert
     * shows again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showLogoutAlert(fromLogoutFragment = true)
    }

    override fun initialiseViewModel() {
    }
}

/*
 * Hosts the splash navigation graph and moves it to each destination the SplashViewModel posts in
 * navData. SplashFragment shares this view model instance through activityViewModels.
 */
package ru.cydarex.mappacourier.ui.splash

import androidx.activity.viewModels
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.R

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(R.layout.activity_splash) {

    private val viewModel: SplashViewModel by viewModels()

    override fun initialiseViewModel() {
        // Each emitted resId is navigated to on the splash nav host. A null current destination
        // still navigates.
        viewModel.navData.observe(this) { resId ->
            val navController = findNavController(R.id.splash_nav_host_fragment)
            // Stay on the auth screen once it is shown
            val isNeedToNavigate =
                navController.currentDestination == null || navController.currentDestination?.id != R.id.authFragment
            if (isNeedToNavigate) navController.navigate(resId)
        }
    }
}

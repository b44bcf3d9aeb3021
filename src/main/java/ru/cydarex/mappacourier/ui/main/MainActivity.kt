/*
 * Hosts the main navigation-drawer screen and drives location tracking through a bound
 * LocationUpdateService. On start the activity binds to the service. Once it connects, the user is
 * walked through foreground and background location permission requests, and the view model is
 * told to start updates when they are granted. A config observer asks the service for updates at
 * the configured period, and a GPS-status observer swaps the main content for a GPS-disabled panel
 * when geo fixing is required. While resumed, location events from RxBus are copied into the view
 * model, and the logout and exit paths stop service updates before leaving.
 */
package ru.cydarex.mappacourier.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ActivityMainBinding
import ru.cydarex.mappacourier.databinding.ContentMainBinding
import ru.cydarex.mappacourier.databinding.GpsDisableViewBinding
import ru.cydarex.mappacourier.extension.hasPermissions
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.PermLocationInfo
import ru.cydarex.mappacourier.service.LocationUpdateService
import ru.cydarex.mappacourier.ui.splash.SplashActivity
import ru.cydarex.mappacourier.utils.GpsStatus
import ru.cydarex.mappacourier.utils.RxBus

/**
 * Acts as its own ServiceConnection, so binding callbacks arrive in onServiceConnected and
 * onServiceDisconnected below.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ServiceConnection {
    /**
     * Created on first use in onCreate; the unsynchronized lazy is only touched from the
     * activity's own callbacks.
     */
    private val vb by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Bound in onCreate to an included layout found by id; updateGpsCheckUI toggles its mainView
     * against the GPS panel.
     */
    private lateinit var vbC: ContentMainBinding
    private lateinit var vbGps: GpsDisableViewBinding
    private val viewModel: MainViewModel by viewModels()
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * True between a successful bindService in onStart and either onStop or a disconnect; it
     * guards unbindService so it runs at most once per bind.
     */
    private var mBound = false
    /**
     * Null until onServiceConnected; every use goes through ?., so calls made before connection or
     * after a disconnect do nothing.
     */
    private var mService: LocationUpdateService? = null
    /**
     * Set to this in onCreate, so bind and unbind pass the same connection object.
     */
    private lateinit var mServiceConnection: ServiceConnection

    /**
     * Created in onResume and disposed in onPause.
     */
    private lateinit var locationDisposable: Disposable

    /**
     * Used only on API 30 and above, where background location is requested on its own after
     * foreground access.
     */
    private val permLocationApi30 = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    /**
     * The result map pairs each permission with a granted flag. If any flag is false, the app's
     * settings page opens and the activity finishes. If all are true, updates start.
     */
    private val askPermissionsLocationApi30 =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            Log.d(TAG, "akkPermCalled: $it")

            if (it.any { entry -> !entry.value }) {
                Log.d(TAG, "akkCalled: dined")
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:$packageName")
                    startActivity(this)
                }
                finish()
            } else {
                Log.d(TAG, "background perm location granted")
                viewModel.startLocationUpdates()
            }
        }


    /**
     * Requested together on API 29 (Q), where background can be asked for in the same request as
     * foreground.
     */
    private val permLocationApi29 = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
    /**
     * Foreground-only set, checked below API 29 and requested on every version except 29.
     */
    private val permLocation = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val askPermissionsLocation =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The grant map is condensed into one PermLocationInfo code. Coarse-only gets a
            // rationale retry, foreground without background moves to the background check, a full
            // grant starts updates, and anything else leads to the settings dialog.
            val locationPermission = PermLocationInfo.fromPermissions(it)
                .checkPermissions()
            // 0: all granted, 1: coarse only, 2: fine without background, otherwise: denied
            when (locationPermission) {
                PermLocationInfo.ONLY_COARSE -> {
                    showRationalePermCoarseDialog()
                }
                PermLocationInfo.NEED_CHECK_BACKGROUND_LOCATION -> {
                    checkBackgroundLocationPermission()
                }
                PermLocationInfo.ALL_GRANTED -> {
                    viewModel.startLocationUpdates()
                }
                else -> {
                    showRationalePermDialog()
                }
            }
        }

    /**
     * Kept as a field so the same observer instance is registered with the LiveData.
     */
    private val gpsObserver = Observer<GpsStatus> {
        updateGpsCheckUI(it)
    }

    /**
     * Not cancellable, so OK is the only way forward. On API 29 exactly, background is requested
     * together with foreground. On other versions only fine and coarse are requested here, and
     * background is handled later through checkBackgroundLocationPermission.
     */
    private fun showInfoPermissionsDialog() {
        MaterialAlertDialogBuilder(this, R.style.Dialog_Material)
            .setTitle(R.string.allow_location_permissions)
            .setCancelable(false)
            .setMessage("Для корректной работы, приложение собирает данные о местоположении для диспетчеров-логистов. Мобильное приложение передает все данные о выполнении маршрута в учетную систему.")
            .setPositiveButton(android.R.string.ok) { di, _ ->
                di.dismiss()
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    askPermissionsLocation.launch(permLocationApi29)
                } else {
                    askPermissionsLocation.launch(permLocation)
                }
            }
            .create()
            .show()
    }

    /**
     * Starting point of the permission flow, run on every service connection. From API 29 the
     * checked set includes background location, so a missing background grant also leads to the
     * info dialog.
     */
    private fun checkPermissionsLocation() {
        val permissions = if (Build.VERSION.SDK_INT >= 29) permLocationApi29 else permLocation
        if (!hasPermissions(permissions)) {
            showInfoPermissionsDialog()
        } else {
            viewModel.startLocationUpdates()
        }
    }

    /**
     * Checks the live grant state, because on API 30+ the request that led here did not include
     * background.
     */
    private fun checkBackgroundLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showNotGrantedBackgroundLocationPermissionsDlg()
        } else {
            viewModel.startLocationUpdates()
        }
    }

    /**
     * On API 29 the combined set is asked for again; on API 30+ background goes through its own
     * launcher. Below API 29 the positive button does nothing. Cancel closes the activity.
     */
    private fun showNotGrantedBackgroundLocationPermissionsDlg() {
        MaterialAlertDialogBuilder(this, R.style.Dialog_Material)
            .setTitle(R.string.allow_location_permissions_background)
            .setMessage(R.string.background_location_permission_message)
            .setPositiveButton(R.string.allow) { _, _ ->
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    askPermissionsLocation.launch(permLocationApi29)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    askPermissionsLocationApi30.launch(permLocationApi30)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }
            .create()
            .show()
    }

    /**
     * Stops the location service before asking again. Allow re-requests fine and coarse, which
     * loops back into the same result handler.
     */
    private fun showRationalePermCoarseDialog() {
        stopService(Intent(this, LocationUpdateService::class.java))
        MaterialAlertDialogBuilder(this, R.style.Dialog_Material)
            .setTitle(R.string.allow_location_permissions)
            .setCancelable(false)
            .setMessage(getString(R.string.location_coarse_dialog_message))
            .setPositiveButton(getString(R.string.allow)) { _, _ ->
                askPermissionsLocation.launch(permLocation)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }
            .create().show()
    }

    /**
     * Stops the service, then OK opens the app's system settings page and finishes; Cancel just
     * finishes.
     */
    private fun showRationalePermDialog() {
        stopService(Intent(this, LocationUpdateService::class.java))
        MaterialAlertDialogBuilder(this, R.style.Dialog_Material)
            .setTitle(R.string.allow_location_permissions)
            .setCancelable(false)
            .setMessage(getString(R.string.location_dialog_message))
            .setPositiveButton(android.R.string.ok) { di, _ ->
                di.dismiss()
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:$packageName")
                    startActivity(this)
                }
                finish()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }
            .create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)

        // The content and GPS panels are included layouts, looked up by id and bound separately
        // from vb.
        vbC = ContentMainBinding.bind(findViewById(R.id.contentMain))
        vbGps = GpsDisableViewBinding.bind(findViewById(R.id.gpsView))

        mServiceConnection = this

        // Observers are attached here, but their callbacks use mService, which stays null until
        // the bind started in onStart completes.
        initialiseViewModel()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = vb.drawerLayout
        val navView: NavigationView = vb.navView


        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val navController = navHostFragment.navController


        // These three destinations show the drawer icon instead of an Up arrow. The fallback
        // listener returns false, leaving Up unhandled when the controller cannot navigate up.
        val topLevelIds = setOf(R.id.nav_home, R.id.nav_profile, R.id.nav_logout)
        appBarConfiguration =
            AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Opens the system location settings; a later change in GPS state reaches the screen
        // through gpsObserver.
        vbGps.btnGpsSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Does nothing in demo mode or when config.fixGeo is false, so the panels keep their current
     * visibility. Otherwise Enabled shows the main content and hides the GPS panel, and Disabled
     * does the reverse.
     */
    private fun updateGpsCheckUI(status: GpsStatus) {
        if (viewModel.isDemoMode(this)) return
        if (!viewModel.config.fixGeo) return
        when (status) {
            is GpsStatus.Enabled -> {
                Log.d(TAG, "updateGpsCheckUI: gps enabled")
                vbGps.root.visibility = View.GONE
                vbC.mainView.visibility = View.VISIBLE
            }
            is GpsStatus.Disabled -> {
                Log.d(TAG, "updateGpsCheckUI: gps disabled")
                vbGps.root.visibility = View.VISIBLE
                vbC.mainView.visibility = View.GONE
            }
        }
    }

    /**
     * When called from the logout destination, Cancel navigates up so that screen is left; OK logs
     * out.
     */
    fun showLogoutAlert(fromLogoutFragment: Boolean = false) {
        vb.drawerLayout.closeDrawer(Gravity.START)
        AlertDialog.Builder(this).setTitle(R.string.logout).setCancelable(false)
            .setMessage(getString(R.string.logout_alert))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                logout()
            }.setNegativeButton(android.R.string.cancel) { _, _ ->
                if (fromLogoutFragment) {
                    navController.navigateUp(vb.drawerLayout)
                }
            }.create()
            .show()
    }

    /**
     * Stops service location updates before finishing, so leaving through this dialog also ends
     * tracking.
     */
    private fun showExitAlert() {
        AlertDialog.Builder(this).setTitle(R.string.app_name).setCancelable(false)
            .setMessage(getString(R.string.exit_app_alert))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mService?.removeLocationUpdates()
                finish()
            }.setNegativeButton(android.R.string.cancel, null).create()
            .show()
    }

    /**
     * Resolved lazily from the nav host; this is the same controller that onCreate wires to the
     * toolbar and drawer.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController
    }


    /**
     * Up is first handled by the nav controller with the drawer-aware configuration.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * The exit confirmation appears only on home while the service reports tracking. With no bound
     * service, isTracking is false and Back behaves normally.
     */
    override fun onBackPressed() {
        val isTracking = mService?.isLocationTracking ?: false
        if (navController.currentDestination?.id == R.id.nav_home && isTracking) {
            showExitAlert()
        } else super.onBackPressed()
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Log.d(TAG, "onServiceConnected: ${name.shortClassName}")
        // The cast assumes the service returns its LocalBinder. The permission flow starts here,
        // so it runs again on every bind, that is, on every onStart.
        mService = (service as LocationUpdateService.LocalBinder).service
        mBound = true
        checkPermissionsLocation()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService.
        Log.d(TAG, "onServiceDisconnected: ${name.shortClassName}")
        mService = null
        mBound = false
    }

    override fun onStart() {
        super.onStart()
        // The bind result is stored directly; false means the bind failed and onStop skips
        // unbinding.
        Intent(this, LocationUpdateService::class.java).also { intent ->
            mBound = bindService(intent, mServiceConnection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        // Unbinds before super.onStop. mService is not cleared here, so it keeps the last instance
        // until the next connection.
        if (mBound) {
            unbindService(mServiceConnection)
            mBound = false
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Each EventLocation from the bus overwrites the view model's last known location while
        // the activity is in the foreground.
        locationDisposable = RxBus.listen(LocationUpdateService.EventLocation::class.java)
            .subscribe {
                viewModel.myLocation = it.location
            }

    }

    override fun onPause() {
        // Paired with onResume: a new subscription is made on each resume, and none stays active
        // while paused.
        if (!locationDisposable.isDisposed) locationDisposable.dispose()
        super.onPause()
    }

    fun initialiseViewModel() {
        // A null config falls back to AppConfig.createDefault(). With fixGeo on outside demo mode,
        // periodGeo is passed as both interval arguments; if the service has not connected yet,
        // the call is skipped.
        viewModel.locationConfigData.observe(this) { appConfig ->
            Log.d(TAG, "initialiseViewModel: config loaded")
            val conf = appConfig ?: AppConfig.createDefault()
            if (conf.fixGeo && !viewModel.isDemoMode(this)) {
                mService?.requestLocationUpdates(conf.periodGeo, conf.periodGeo)
            }
        }

        viewModel.gpsStatusLiveData.observe(this, gpsObserver)
    }

    fun logout() {
        // Order: close the drawer, log out in the view model, stop updates, then start
        // SplashActivity with a logout extra and finish.
        vb.drawerLayout.closeDrawer(Gravity.START)
        viewModel.logout()
        mService?.removeLocationUpdates()
        Intent(this, SplashActivity::class.java).apply {
            putExtra("logout", true)
            startActivity(this)
        }
        finish()
    }

    companion object {
        private const val TAG = "MainActivity"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar logout item logs out at once, without the confirmation that
            // showLogoutAlert adds.
            R.id.action_logout -> {
                logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}

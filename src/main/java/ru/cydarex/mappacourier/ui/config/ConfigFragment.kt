/*
 * Shows the app configuration held by the shared MainViewModel as switches and text fields. It
 * also lets the user log out, send location-provider status and share a log file. Click handlers
 * are wired in onViewCreated, and initialiseViewModel observes configData to fill the controls and
 * serviceInfoData to drive progress and messages. The isConfShow flag decides whether the settings
 * block is shown, and it can only be flipped by a button that appears in demo mode.
 */
package ru.cydarex.mappacourier.ui.config

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import java.io.File
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentConfigBinding
import ru.cydarex.mappacourier.extension.isLogging
import ru.cydarex.mappacourier.extension.shareFile
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.main.MainViewModel
import ru.cydarex.mappacourier.utils.FileLogger

@AndroidEntryPoint
class ConfigFragment: Hilt_ConfigFragment(R.layout.fragment_config) {

    /**
     * activityViewModels gives this fragment the same MainViewModel instance as its host activity,
     * so configuration and service-info state outlive this fragment's view.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private val vb: FragmentConfigBinding by viewBinding(FragmentConfigBinding::bind)
    /**
     * Starts false and is not written to savedInstanceState; onViewCreated reapplies the current
     * value so a rebuilt view matches it.
     */
    private var isConfShow = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.btnLogout.setOnClickListener {
            // The cast throws if the host is not MainActivity; any exception from the cast or from
            // logout is caught and ignored, so the click then has no visible effect.
            try {
                (requireActivity() as MainActivity).logout()
            }catch (e: Exception) {

            }
        }
        vb.btnSend.setOnClickListener {
            // Provider flags are read at click time, so each push reports the current GPS and
            // network state; the outcome comes back through serviceInfoData.
            val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            viewModel.pushServiceInfo(gpsEnabled, networkEnabled)
        }
        // Outside demo mode this toggle is hidden, so the settings stay collapsed because
        // isConfShow never leaves false.
        vb.btnShowConf.visibility = if (viewModel.isDemoMode(requireContext())) View.VISIBLE else View.GONE
        showSettings(isConfShow)
        vb.btnSendLogs.setOnClickListener {
            // When FileLogger.dirLogs is null the path is just the separator followed by
            // mappa_logs.txt.
            val logFile = File("${FileLogger.dirLogs?:""}${File.separator}mappa_logs.txt")
            // Sharing needs both file logging enabled in the view model and the file present;
            // failing either shows an error containing the absolute path checked.
            if (viewModel.isFileLogs() && logFile.exists()) {
                shareFile(logFile)
            }else {
                showError("Логи не включены или не найден файл ${logFile.absolutePath}")
            }
        }
        vb.btnShowConf.setOnClickListener {
            isConfShow = !isConfShow
            showSettings(isConfShow)
        }
    }

    /**
     * One flag sets all five text input layouts and fifteen switches; GONE also removes them from
     * layout, so the screen shrinks when collapsed.
     */
    private fun showSettings(show: Boolean) {
        vb.apply {
            textInputLayout3.visibility = if (show) View.VISIBLE else View.GONE
            textInputLayout4.visibility = if (show) View.VISIBLE else View.GONE
            textInputLayout5.visibility = if (show) View.VISIBLE else View.GONE
            textInputLayout6.visibility = if (show) View.VISIBLE else View.GONE
            textInputLayout7.visibility = if (show) View.VISIBLE else View.GONE
            swCanAddProduct.visibility = if (show) View.VISIBLE else View.GONE
            swCanUpdateProduct.visibility = if (show) View.VISIBLE else View.GONE
            swVideos.visibility = if (show) View.VISIBLE else View.GONE
            swUseDoc.visibility = if (show) View.VISIBLE else View.GONE
            swProducts.visibility = if (show) View.VISIBLE else View.GONE
            swFixGeo.visibility = if (show) View.VISIBLE else View.GONE
            swUsePayment.visibility = if (show) View.VISIBLE else View.GONE
            swUseGallery.visibility = if (show) View.VISIBLE else View.GONE
            swCodeConfirmation.visibility = if (show) View.VISIBLE else View.GONE
            swStartOrder.visibility = if (show) View.VISIBLE else View.GONE
            swNextOrder.visibility = if (show) View.VISIBLE else View.GONE
            swUseQuestionnaire.visibility = if (show) View.VISIBLE else View.GONE
            swUseAcceptRoutes.visibility = if (show) View.VISIBLE else View.GONE
            swAcceptPayments.visibility = if (show) View.VISIBLE else View.GONE
            swFileLogs.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
    /**
     * Disabling send and logout while a service-info request is loading blocks repeat sends or
     * logging out mid-request.
     */
    override fun showProgress(show: Boolean) {
        vb.apply {
            btnSend.isEnabled = !show
            btnLogout.isEnabled = !show
        }
    }

    override fun initialiseViewModel() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
        // update reaches a stale binding.
        viewModel.configData.observe(this.viewLifecycleOwner) {cfg ->
            val config = cfg ?: AppConfig.createDefault()
            vb.apply {
                swFixGeo.isChecked = config.fixGeo
                swProducts.isChecked = config.useProducts
                swUseDoc.isChecked = config.useDocuments
                swUsePayment.isChecked = config.usePayment
                swCanUpdateProduct.isChecked = config.canEditProduct
                swUseGallery.isChecked = config.isGalleryEnabled
                swCanAddProduct.isChecked = config.canAddProduct
                swCodeConfirmation.isChecked = config.codeConfirmation
                swStartOrder.isChecked = config.useButtonStartOrder
                swNextOrder.isChecked = config.blockNextOrder
                swVideos.isChecked = config.canAddVideo
                swUseQuestionnaire.isChecked = config.useQuestionnaire
                edGeoInterval.setText(config.periodGeo.toString())
                edRadiusGeo.setText(config.radiusAutoVisit.toString())
                edDistance.setText(config.distanceGeolocation.toString())
                edPushGeo.setText(config.pushInterval.toString())
                edPushPhotoInterval.setText(config.pushPhotoPeriod.toString())
                swUseAcceptRoutes.isChecked = config.useStatusAcceptRoute
                swAcceptPayments.isChecked = config.acceptPayments
                // The file-logging switch reflects the context's isLogging setting rather than the
                // config, and shows false when the fragment has no context.
                swFileLogs.isChecked = context?.isLogging()?:false
            }
        }
        viewModel.serviceInfoData.observe(viewLifecycleOwner) {
            // LOADING disables the buttons, ERROR and SUCCESS re-enable them; SUCCESS reuses
            // showError to display a confirmation string, and any other status is ignored.
            when(it.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    showError(it.message)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    showError(getString(R.string.service_info_sended))
                }
                else -> {}
            }
        }
    }
}

/*
 * Shows the orders from the shared MainViewModel as numbered, status-coloured placemarks on a
 * Yandex MapKit map, and can centre the camera on the device's position. initUi builds the icon
 * and two map object collections. Each ordersData update is flattened into showPoint, which
 * rebuilds the placemarks either in the clusterized collection or in the plain one, as
 * MapViewModel decides. The "my location" placemark reference lives in MapViewModel:
 * requestSingleLocation creates or moves it, and showPoint re-adds it after clearing. Both
 * showPoint and requestSingleLocation need initUi to have set the lateinit fields first.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.location.LocationServices
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.runtime.image.ImageProvider
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentMapYOrdersBinding
import ru.cydarex.mappacourier.extension.getLastLocation
import ru.cydarex.mappacourier.extension.getMarkerIconFromDrawable
import ru.cydarex.mappacourier.extension.saveLastLocation
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.ui.main.MainViewModel

@AndroidEntryPoint
class MapYOrdersFragment : Hilt_MapYOrdersFragment(R.layout.fragment_map_y_orders), ClusterListener,
    ClusterTapListener {

    companion object {

        private const val TAG: String = "MapYOrdersFragment"
        /**
         * Zoom level used for every camera move in this fragment, whether to an order or to a
         * location.
         */
        private const val DEFAULT_SCALE = 14.0f

        /**
         * The route id is stored under the "id" key. Putting it after assigning arguments still
         * works because the fragment holds the same Bundle instance.
         */
        fun newInstance(routeId: String): MapYOrdersFragment {
            val args = Bundle()
            val fragment = MapYOrdersFragment()
            fragment.arguments = args
            args.putString("id", routeId)
            return fragment
        }
    }


    private val vb by viewBinding { FragmentMapYOrdersBinding.bind(it) }

    private val viewModel: MainViewModel by activityViewModels()
    private val mapViewModel: MapViewModel by viewModels()

    private lateinit var clusteredCollection: ClusterizedPlacemarkCollection
    private lateinit var mapObjects: MapObjectCollection
    private lateinit var myLocationImageProvider: ImageProvider

    /**
     * MapKit is started before the MapView, and onStop stops them in the reverse order.
     */
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        vb.mapView.onStart()
    }

    override fun onStop() {
        vb.mapView.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    /**
     * Order placemarks carry order.id as userData, set in showPoint, so the info sheet receives
     * that id as a string. Returning true marks the tap as handled.
     */
    private val mapObjectListener = MapObjectTapListener { mapObject, point ->
        MapOrderInfoFragment
            .newInstance(mapObject.userData.toString(), viewModel.myLocation)
            .show(childFragmentManager, "m_info")
        true
    }

    /**
     * The camera always resets azimuth and tilt to 0, and a zero-duration animation makes the jump
     * immediate.
     */
    private fun moveCamera(point: Point, zoom: Float) {
        vb.mapView.map.move(
            CameraPosition(point, zoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 0f),
            null
        )
    }

    /**
     * Moves one zoom level around the current target and resets tilt and azimuth. For example,
     * zoom 14 with plus gives 15. The call is ignored only when the zoom is already at or past the
     * relevant bound.
     */
    private fun zoomChange(plus: Boolean) {
        val cameraPosition: CameraPosition = vb.mapView.map.cameraPosition
        val minZoom = vb.mapView.map.minZoom
        val maxZoom = vb.mapView.map.maxZoom
        if (plus && cameraPosition.zoom >= maxZoom) {
            return
        }
        if (!plus && cameraPosition.zoom <= minZoom) {
            return
        }
        val newZoom = if (plus) cameraPosition.zoom + 1 else cameraPosition.zoom - 1
        vb.mapView.map.move(
            CameraPosition(cameraPosition.target, newZoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 0f),
            null
        )
    }

    /**
     * The location is read only if at least one of the fine or coarse permissions is granted.
     * Otherwise the camera goes to the last saved point, and nothing happens if no point was ever
     * saved.
     */
    private fun requestSingleLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without location permission, fall back to the last saved location
            requireContext().getLastLocation()?.let { moveCamera(it, DEFAULT_SCALE) }
            return
        }
        Log.d(TAG, "onLocationStatusUpdated: start fusedLocationClient")
        fusedLocationClient.lastLocation
            .addOnSuccessListener { lastLocation: Location? ->
                // Nothing is done for a fragment that has left the screen before the result.
                val context = context ?: return@addOnSuccessListener
                // No fix yet: the saved location, as on failure.
                if (lastLocation == null) {
                    context.getLastLocation()?.let { moveCamera(it, DEFAULT_SCALE) }
                    return@addOnSuccessListener
                }
                Log.d(
                    TAG,
                    "fusedLocationClient: success get location ${lastLocation.latitude} ${lastLocation.longitude}"
                )
                // MapKit points take latitude first, then longitude, the same order as Location.
                val currentLocation = Point(lastLocation.latitude, lastLocation.longitude)
                // Saving the fix lets later permission-less or failed requests fall back to it.
                context.saveLastLocation(currentLocation)
                try {
                    moveCamera(currentLocation, DEFAULT_SCALE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // The placemark is created only on the first fix. Later fixes move the same
                    // object instead of adding duplicates.
                    if (mapViewModel.myLocationMapObject == null) {
                        mapViewModel.myLocationMapObject = mapObjects.addPlacemark(
                            currentLocation,
                            myLocationImageProvider
                        )
                    } else {
                        mapViewModel.myLocationMapObject?.geometry = currentLocation
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
                Log.e(TAG, "fusedLocationClient: failure het location")
                (context ?: return@addOnFailureListener).getLastLocation()?.let { moveCamera(it, DEFAULT_SCALE) }
            }
    }

    /**
     * Clusters are reported back to this fragment through onClusterAdded. The plain collection
     * holds the "my location" placemark and, when clustering is off, the orders.
     */
    override fun initUi() {
        myLocationImageProvider = ImageProvider.fromBitmap(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_location)
                ?.let { getMarkerIconFromDrawable(it) }
        )
        clusteredCollection = vb.mapView.map.mapObjects.addClusterizedPlacemarkCollection(this)
        mapObjects = vb.mapView.map.mapObjects.addCollection()
        vb.btnZoomPlus.setOnClickListener { zoomChange(true) }
        vb.btnZoomMinus.setOnClickListener { zoomChange(false) }
        vb.btnMyLocation.setOnClickListener { requestSingleLocation() }
    }

    override fun initialiseViewModel() {
        // Orders from every entry are merged in list order. For example, entries with 3 and 2
        // orders give five placemarks numbered 1 to 5, and all previous placemarks are replaced.
        viewModel.ordersData.observe(viewLifecycleOwner) {
            val orders = it.map { it.orders }.flatten()
            showPoint(orders, true)
        }

        mapViewModel.singleLocationEvent.observe(viewLifecycleOwner) {
            requestSingleLocation()
        }
    }

    /**
     * The when expression covers each OrderStatus case, so it stays exhaustive without an else
     * branch. Its result is null only if the resource lookup returns null.
     */
    private fun getDrawable(orderStatus: OrderStatus): Drawable? {
        return when (orderStatus) {
            OrderStatus.CANCELED -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_cancel)
            }
            OrderStatus.COMPLETED -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_completed)
            }
            OrderStatus.PROCESS -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_process)
            }
        }
    }

    /**
     * Returns null when no drawable is available for the status.
     */
    private fun getPlaceMark(order: Order): Bitmap? {
        return getDrawable(order.status)?.run { getMarkerIconFromDrawable(this) }
    }

    private fun showPoint(orders: List<Order>, replaceOld: Boolean) {
        if (replaceOld) {
            // The orders' old placemarks go; the "my location" one is put back.
            clusteredCollection.clear()
            mapObjects.clear()
            // Clearing mapObjects removed the old "my location" placemark. A new one is added at
            // the same geometry, and it replaces the stored reference so later fixes move the
            // visible object.
            mapViewModel.myLocationMapObject = mapViewModel.myLocationMapObject
                ?.let { mapObjects.addPlacemark(it.geometry, myLocationImageProvider) }
        }
        val listPoints = mutableListOf<Point>()
        orders.forEachIndexed { index, order ->
            val number = index + 1
            val point = Point(order.lat, order.lon)
            // The flag is read for each order. Clustered and plain placemarks get the same label,
            // userData and tap listener.
            if (mapViewModel.isClusterEnabled) {
                clusteredCollection.addPlacemark(
                    point,
                    ImageProvider.fromBitmap(getPlaceMark(order)),
                ).apply {
                    this.text = number.toString()
                    this.userData = order.id
                    this.addTapListener(mapObjectListener)
                }
            } else {
                mapObjects.addPlacemark(
                    point,
                    ImageProvider.fromBitmap(getPlaceMark(order)),
                ).apply {
                    this.text = number.toString()
                    this.userData = order.id
                    this.addTapListener(mapObjectListener)
                }
            }
            listPoints.add(point)
        }
        // The camera goes to the first order's point. Any earlier centring on the device location
        // is overridden, and an empty list leaves the camera where it is.
        if (listPoints.isNotEmpty()) {
            moveCamera(listPoints.first(), DEFAULT_SCALE)
        }
        // Clustering runs with radius 60 and zoom threshold 15. It is called even when the orders
        // went to the plain collection, where the clusterized collection holds no placemarks.
        clusteredCollection.clusterPlacemarks(60.0, 15)
    }

    /**
     * Each new cluster is drawn as a text icon showing its placemark count, sized with the current
     * display metrics.
     */
    override fun onClusterAdded(cluster: Cluster) {
        val metrics = DisplayMetrics()
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val iconStyle = cluster.appearance
        iconStyle.setIcon(TextImageProvider(cluster.size.toString(), metrics))
        cluster.addClusterTapListener(this)
    }

    /**
     * Cluster taps are consumed without any further action.
     */
    override fun onClusterTap(cluster: Cluster): Boolean = true
}

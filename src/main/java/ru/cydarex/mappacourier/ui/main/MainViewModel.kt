/*
 * ViewModel for the courier main screen. It exposes routes, a route's order groups, a single
 * order, the app config and GPS status as LiveData, and sends route acceptance and group status
 * changes to MainService. Two ids drive the derived data: routeIdData feeds ordersData and
 * orderIdData feeds orderData through switchMap, so nothing is emitted until an id is set. Changes
 * are written to the local DAOs before the request goes out. If a group status request fails, the
 * affected orders are queued in the uploader table by cacheOrders.
 */
package ru.cydarex.mappacourier.ui.main

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.db.dao.ProductDao
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.db.dao.RouteDao
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao
import ru.cydarex.mappacourier.extension.timberLogToFile
import ru.cydarex.mappacourier.model.AcceptStatus
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.GroupWithOrders
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderCriteria
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.model.ServiceInfo
import ru.cydarex.mappacourier.model.UploaderOrder
import ru.cydarex.mappacourier.repo.AppExecutors
import ru.cydarex.mappacourier.repo.RoutesRepository
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.ui.base.SingleLiveEvent
import ru.cydarex.mappacourier.utils.ApiUtil
import ru.cydarex.mappacourier.utils.DataExtractor
import ru.cydarex.mappacourier.utils.GpsStatusListener
import ru.cydarex.mappacourier.utils.getDeviceName

class MainViewModel @Inject constructor(
    private val dataExtractor: DataExtractor,
    private val service: MainService,
    private val routeDao: RouteDao,
    private val configDao: ConfigDao,
    private val ordersDao: OrderDao,
    private val uploaderOrderDao: UploaderOrderDao,
    appExecutors: AppExecutors,
    photoDao: OrderPhotoDao,
    productDao: ProductDao,
    questDao: QuestDao
) : BaseViewModel() {

    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * Nothing in this class assigns it. When it is null, setGroupStatus writes null coordinates
     * for orders that lacked them.
     */
    var myLocation: Location? = null
    private val routesRepository: RoutesRepository
    var routeData : LiveData<Resource<List<Route>>>
    /**
     * Replaced by setFilter and passed to the repository on every refresh.
     */
    var orderCriteria = OrderCriteria()
    /**
     * Each new value switches ordersData to the groups of that route, so setting the same id again
     * re-runs the query.
     */
    val routeIdData = MutableLiveData<String>()
    var ordersData: LiveData<List<GroupWithOrders>>
    val configData : LiveData<AppConfig>
    /**
     * Read once at construction, with a default when no row exists, so unlike configData it does
     * not follow later changes.
     */
    val config : AppConfig
    /**
     * Single event carrying the stored config, emitted each time startLocationUpdates is called.
     */
    val locationConfigData : SingleLiveEvent<AppConfig> = SingleLiveEvent()
    private val orderIdData = MutableLiveData<String>()
    var orderData: LiveData<Order>
    val gpsStatusLiveData : GpsStatusListener
    val serviceInfoData : SingleLiveEvent<Resource<Boolean>> = SingleLiveEvent()
    /**
     * Receives the outcome of updateRouteStatus: the changed route on success, otherwise an error
     * or the request's own status.
     */
    private val routeStatusData : MutableLiveData<Resource<Route>> = MutableLiveData()

    /**
     * The repository must exist before loadRoutes is called. The token is read once here, so
     * routeData uses the token present at construction.
     */
    init {
        routesRepository = RoutesRepository(appExecutors, routeDao, service, ordersDao, uploaderOrderDao, photoDao, productDao, questDao)
        routeData = routesRepository.loadRoutes(dataExtractor.getToken())
        // The non-null assertion holds because setRouteId and setOrderId never store null.
        ordersData = Transformations.switchMap(routeIdData) { ordersDao.groupByRouteId(it!!) }
        configData = configDao.get()
        config = configDao.getStatic() ?: AppConfig.createDefault()
        orderData = Transformations.switchMap(orderIdData) { ordersDao.getById(it!!) }
        gpsStatusLiveData = GpsStatusListener(dataExtractor.context)
    }

    fun isFileLogs() : Boolean {
        return dataExtractor.isLogging()
    }

    fun setFilter(orderCriteria: OrderCriteria) {
        this.orderCriteria = orderCriteria
        refresh()
    }

    fun expandGroup(groupId: String) {
        ordersDao.expand(groupId)
    }

    fun setRouteId(id: String?) {
        // A null id is ignored and the previous route stays selected.
        id?.let { routeIdData.value = it }
    }

    fun startLocationUpdates() {
        locationConfigData.value = configDao.getStatic()
    }

    /**
     * Demo mode, token and logging are reset, and cached orders and routes are deleted, so the
     * next session starts from an empty local store.
     */
    fun logout() {
        setDemoMode(false, dataExtractor.context)
        dataExtractor.setToken(null)
        ordersDao.clearAll()
        routeDao.clearAll()
        dataExtractor.setLogging(null)
        dataExtractor.context.timberLogToFile(false)
    }

    fun setOrderId(orderID: String?) {
        orderID?.let { orderIdData.value = orderID }
    }

    fun refresh() {
        routesRepository.refresh(orderCriteria)
    }

    /**
     * Upper-cases the first letter after whitespace or at the start. A non-letter keeps the word
     * start open, so "main street" gives "Main Street" and "1st floor" gives "1St Floor". An empty
     * string is returned unchanged.
     */
    private fun String.capitalize(): String {
        if (isEmpty()) { return this }
        var wasWhitespace = true

        val output = StringBuilder()
        for (c in this) {
            if (wasWhitespace && c.isLetter()) {
                output.append(c.toUpperCase())
                wasWhitespace = false
            } else {
                if (c.isWhitespace()) {
                    wasWhitespace = true
                }
                output.append(c)
            }
        }
        return output.toString()
    }

    fun pushServiceInfo(isGps: Boolean, isNetwork: Boolean) {
        // Loading is posted first so observers can show progress before the request runs.
        serviceInfoData.value = Resource.loading(null)
        val info = ServiceInfo.generateInfo(
            getDeviceName(),
            configDao.getStatic() ?: AppConfig(),
            isGps, isNetwork
        )
        // The request runs on a new thread and results are delivered on the main thread, where
        // LiveData values may be set.
        val responseCall = service
            .pushServiceInfo(info, dataExtractor.getToken())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    serviceInfoData.value = Resource.success(true)
                } else {
                    // A non-success response is reported with the message from its error body,
                    // while a thrown error gets a fixed text.
                    serviceInfoData.value = Resource.error(ApiUtil.getMessage(it.errorBody()), false)
                }
            }, {
                serviceInfoData.value = Resource.error("Unknown error", false)
            })
        unsubscribeOnDestroy(responseCall)
    }

    /**
     * The route is marked LOADING in the database while the request runs. On success the new
     * status and cancel cause are stored, and a route set to NO is then deleted. On any failure
     * the previous acceptStatus is written back. Example: accepting a route shows LOADING, then
     * YES, or the old status if the call fails.
     */
    fun updateRouteStatus(shown: Route, status: AcceptStatus?, commentCancel: String?) {
        // A copy is changed: the shown route changed in place would equal the routes read back, so
        // the list would not show the change.
        val item = shown.copy()
        val old = item.acceptStatus
        item.acceptStatus = AcceptStatus.LOADING
        routeDao.update(item)
        requestWithCallback({
            service.updateRoute(
                dataExtractor.getToken(),
                item.id,
                hashMapOf("status_accept" to status, "cause_cancel" to commentCancel) as HashMap<String, Any>
            )
        }) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.isSuccessful) {
                        item.acceptStatus = status
                        item.causeCancel = commentCancel
                        routeDao.update(item)
                        if (status == AcceptStatus.NO) {
                           routeDao.delete(item)
                        }
                        routeStatusData.value = Resource.success(item)
                    } else {
                        item.acceptStatus = old
                        routeDao.update(item)
                        routeStatusData.value = Resource.error(ApiUtil.getMessage(it.data!!.errorBody()), null)
                    }
                }
                else -> {
                    item.acceptStatus = old
                    routeDao.update(item)
                    // Non-success statuses are passed on with their message and no route data.
                    routeStatusData.value = Resource(
                        it.status,
                        null,
                        it.message
                    )
                }
            }
        }
    }

    fun setGroupStatus(groupWithOrders: GroupWithOrders, status: OrderStatus) {
        // Only orders in PROCESS qualify, so a target status of PROCESS leaves the list empty and
        // the method returns at once.
        val orders = groupWithOrders.orders.filter { it.status == OrderStatus.PROCESS && it.status != status}
        if (orders.isEmpty()) return
        val time = LocalDateTime.now()
        for (ord in orders) {
            // An existing fix time is kept, but the request below sends the new time for every
            // order.
            if (ord.timeFixStatus == null) ord.timeFixStatus = time
            // a missing or zero coordinate is replaced by the current location
            if (ord.latFixStatus == null || ord.lngFixStatus == null
                || ord.latFixStatus == 0.0 || ord.lngFixStatus == 0.0) {
                ord.latFixStatus = myLocation?.latitude
                ord.lngFixStatus = myLocation?.longitude
            }
            ord.status = status
        }
        // The local status change is saved before the request is sent. The list can then show the
        // new status even if the network call later fails; such orders are queued by cacheOrders.
        ordersDao.updateMany(orders)
        // Re-setting the current route id re-runs the group query so the list reloads. If no route
        // is set, nothing happens.
        setRouteId(routeIdData.value)
        val body = hashMapOf<String, Any>(
            "status" to status.toString(),
            "time_fix_status" to time
        )
        // The body carries only status and time. The fixed coordinates are saved locally here and
        // are not part of this request.
        val updateGroup = service.updateGroupOrder(groupWithOrders.group.id, groupWithOrders.group.routeId, body, dataExtractor.getToken())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccessful) {
                        Log.d(TAG , "update group: success")
                        for (ord in orders) {
                            // A queued entry is removed only when its comment and status still
                            // match the order. An order with no entry gets a fresh one from
                            // fromOrder, which is used only for this comparison and is not saved.
                            val uploader = uploaderOrderDao.findByOrderIdStatic(ord.id) ?: UploaderOrder.fromOrder(ord)
                            if (ord.commentCourier == uploader.comment && ord.status == uploader.status) {
                                uploaderOrderDao.deleteByOrderId(ord.id)
                            }
                        }
                    } else {
                        Log.e(TAG, "update group: failure")
                        cacheOrders(orders)
                    }
                },
                {
                    Log.e(TAG, "update group: failed put order")
                    cacheOrders(orders)
                }
            )

        unsubscribeOnDestroy(updateGroup)
    }

    /**
     * Saves each order and writes its uploader entry. An entry without an id is new and is
     * inserted, otherwise it is updated.
     */
    private fun cacheOrders(orders: List<Order>) {
        for (ord in orders) {
            val uploader = uploaderOrderDao.findByOrderIdStatic(ord.id) ?: UploaderOrder.fromOrder(
                ord
            )
            uploader.comment = ord.commentCourier
            uploader.status = ord.status
            ordersDao.update(ord)
            if (uploader.id != null) {
                uploaderOrderDao.update(uploader)
            } else {
                uploaderOrderDao.insert(uploader)
            }
        }
    }

}

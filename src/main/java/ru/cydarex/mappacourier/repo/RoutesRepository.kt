/*
 * Fetches courier routes from the server through a NetworkBoundResource, stores them with their
 * groups, orders, products and questionnaires through the DAOs, and exposes the database copy as
 * LiveData. loadRoutes builds the resource and must run before refresh, which swaps the order
 * criteria and asks the resource to reload from the network. During the save, photos read before
 * the write are inserted again afterwards, uploaded order results are written over the fresh
 * server orders, and unsynced questionnaire answers are kept. A ten-minute rate limiter keyed by
 * one constant decides whether a non-empty database copy is refetched.
 */
package ru.cydarex.mappacourier.repo

import android.util.Log
import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.db.dao.ProductDao
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.db.dao.RouteDao
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderCriteria
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.utils.ApiResponse
import ru.cydarex.mappacourier.utils.RateLimiter

class RoutesRepository constructor(
    private val appExecutors: AppExecutors,
    private val routeDao: RouteDao,
    private val mainService: MainService,
    private val orderDao: OrderDao,
    private val uploaderOrderDao: UploaderOrderDao,
    private val photoDao: OrderPhotoDao,
    private val productDao:ProductDao,
    private val questDao: QuestDao
){

    companion object {
        const val TAG = "RoutesRepository"
        const val RATE_KEY = "routes repo"
    }

    private lateinit var networkRes: NetworkBoundResource<List<Route>,List<Route>>
    /**
     * createCall reads this field each time it builds a request, so refresh sets it before
     * starting the reload.
     */
    private var orderCriteria : OrderCriteria = OrderCriteria(false)
    /**
     * Only RATE_KEY is ever passed to this limiter, so all route loads share one ten-minute
     * window.
     */
    private val rateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    /**
     * loadRoutes must be called first; networkRes is lateinit, and accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun refresh(orderCriteria: OrderCriteria){
        this.orderCriteria = orderCriteria
        networkRes.refreshFromNetWork()
    }

    fun loadRoutes(token: String): LiveData<Resource<List<Route>>>  {
        // Each call replaces networkRes, so refresh always acts on the most recently built
        // resource, and createCall uses the token captured here.
        networkRes = object :NetworkBoundResource<List<Route>,List<Route>>(appExecutors){
            override fun saveCallResult(item: List<Route>) {
                // The ids of the received routes go to deleteOldItems before the routes are
                // inserted.
                val routeIds = item.map { it.id }
                //keep the unsent photos that have no saved url
                val photos = photoDao.getAllIsSendStatic(false).orEmpty()
                val filteredPhotoList = photos.filter { it.url == null }
                //first delete old routes
                routeDao.deleteOldItems(routeIds)
                //then save new data
                routeDao.insertAll(item)
                // Groups and all products are cleared once for the whole response, then refilled
                // route by route in the loop.
                orderDao.clearGroups()
                // Holds only the current route's order ids, because it is cleared at the end of
                // each iteration, so deleteOldItems and getAllFromIdsStatic see one route at a
                // time.
                val orderIds = ArrayList<String>()
                productDao.clearAll()
                val productList =  mutableListOf<Product>()
                // Gets the ids of every order in every route, once, before any route's
                // questionnaires are inserted.
                questDao.deleteOldItems(item.flatMap { r -> r.groups.flatMap { it.orders }.map { it.id } })
                for (route in item) {
                    orderDao.saveManyGroups(route.groups)
                    Log.d(TAG, "saveCallResult: orders")
                    val routeOrders : List<Order> = route.groups.map { it.orders }.flatten()
                    // Reused per route: with route A carrying 3 products and route B carrying 2,
                    // the second insertAll receives just B's 2.
                    productList.clear()
                    for (order in routeOrders){
                        // Orders and products are changed in place before insertion so the stored
                        // rows carry their route and order ids; a null or empty product list adds
                        // nothing.
                        order.routeId = route.id
                        order.products?.let {
                            if(it.isNotEmpty()) {
                                it.forEach { product ->
                                    product.orderId = order.id
                                }
                                productList.addAll(it)
                            }
                        }
                        orderIds.add(order.id)
                    }
                    //delete old orders (before insert)
                    orderDao.deleteOldItems(orderIds,route.id)
                    orderDao.insertAll(routeOrders)
                    productDao.insertAll(productList)
                    syncQuestsForRoute(route,routeOrders)

                    //sync delivered order (uploaded but not confirmed )
                    // Runs after insertAll so locally delivered but unconfirmed results are
                    // reapplied over the fresh server data; otherwise the server status would
                    // overwrite them.
                    val uploadedOrderList = uploaderOrderDao.getAllFromIdsStatic(orderIds)
                    Log.d(TAG, "saveCallResult: uploadedOrderCount=${uploadedOrderList.size}")
                    // For each uploaded record, e.g. one for order o1 in this route, the courier
                    // comment, status, cancel reason and both dates are copied onto o1 and the row
                    // is updated; records matching no order in this route are skipped.
                    for (uploadedOrder in uploadedOrderList){
                        //if order sync with delivered order
                        val matchingOrder = routeOrders.firstOrNull { it.id == uploadedOrder.orderId }
                        if (matchingOrder != null){
                            Log.d(TAG, "saveCallResult: not sync orderID=${matchingOrder.id}")
                            //update order in db
                            matchingOrder.commentCourier = uploadedOrder.comment
                            matchingOrder.status = uploadedOrder.status
                            matchingOrder.cancelReason = uploadedOrder.cancelReason
                            matchingOrder.startOrderDate = uploadedOrder.startOrderDate
                            matchingOrder.codeConfirmationDate = uploadedOrder.codeConfirmationDate
                            orderDao.update(matchingOrder)
                        }
                    }
                    orderIds.clear() // clear for the next route

                }
                //insert photos
                photoDao.insertAll(filteredPhotoList)

            }

            override fun shouldFetch(data: List<Route>?): Boolean {
                // The || short-circuits, so the rate limiter is consulted only when the database
                // already holds routes.
                return data == null || data.isEmpty() || rateLimit.shouldFetch(RATE_KEY)
            }

            override fun loadFromDb(): LiveData<out List<Route>?> {
                return routeDao.getAll()
            }

            override fun createCall(): LiveData<ApiResponse<List<Route>>> {
                return mainService.getRoutesLive(
                    token,
                     orderCriteria.inProgress
                )
            }

            override fun onFetchFailed() {
                // Resetting the key lets the next load try the network again instead of waiting
                // out the ten minutes.
                rateLimit.reset(RATE_KEY)
            }

        }
        return networkRes.asLiveData()
    }

    private fun syncQuestsForRoute(route: Route, routeOrders: List<Order>) {
        Log.d(TAG, "syncQuestsForRoute: now sync questionnaire")
        // Read once per route, before this route's questionnaires are inserted, so the cached
        // unsynced answers are still present.
        val cachedQuestions =questDao.getBySyncAndRouteIdStatic(route.id,false)
        for (order in routeOrders){
            order.questionnaires?.let {
                if(it.isNotEmpty()){
                    for (quest in it){
                        quest.routeId = route.id
                        quest.orderId = order.id
                        //an unsynced cached answer overrides the server value
                        val cachedQuest = cachedQuestions.firstOrNull {cQuest -> cQuest.serverId == quest.serverId}
                        cachedQuest?.let {
                            Log.d(TAG, "need update from cash quest item founded: $it")
                            quest.sync = false
                            quest.value = it.value
                        }?: kotlin.run {
                            quest.sync = true
                        }
                    }
                }
            }
            // An order without a questionnaires list has nothing to store.
            order.questionnaires?.let { questDao.insertAll(it) }
        }
    }

}

/*
 * Declares the Retrofit HTTP API the courier app uses to talk to its server: settings, login,
 * routes, orders, products, questionnaires, photos, geolocation and file downloads. Retrofit
 * generates the implementation. Every call except login and loginDemo sends the session token in a
 * "token" header. Several endpoints are declared more than once with different return types (Rx
 * Observable, LiveData, a blocking Call or a suspend function), so callers can pick the threading
 * style they need. The request sent differs only where the parameters differ.
 */
package ru.cydarex.mappacourier.api

import androidx.lifecycle.LiveData

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.DataPage
import ru.cydarex.mappacourier.model.ImageResponse
import ru.cydarex.mappacourier.model.LocationData
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.model.ServiceInfo
import ru.cydarex.mappacourier.model.Token
import ru.cydarex.mappacourier.utils.ApiResponse

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path part the base URL has.
 */
interface MainService {

    /**
     * The token has a default, so callers may leave it out; the body is parsed into AppConfig by
     * the configured converter.
     */
    @GET("/mappa_MobileServer/hs/api_v2/settings")
    fun getSettings(
        @Header("token") token: String = ""
    ): Observable<AppConfig>

    /**
     * Авторизация
     */
    @POST("/mappa_MobileServer/hs/api_v2/auth")
    fun login(@Body loginRequest: LoginRequest): Observable<Token>

    /**
     * The map is serialized as the request body by the configured converter, and its values may be
     * null.
     */
    @POST("/mappa_MobileServer/hs/api_v2/authdemo")
    fun loginDemo(@Body deviceId: Map<String, String?>): Observable<Token>

    /**
     * Информациия о соединении
     */
    @POST("/mappa_MobileServer/hs/api_v2/serviceinfo")
    fun pushServiceInfo(
        @Body serviceInfo: ServiceInfo,
        @Header("token") token: String = ""
    ): Observable<Response<ResponseBody>>

    /**
     * Доступные Маршруты
     */
    @GET("/mappa_MobileServer/hs/api_v2/routes")
    fun getRoutes(
        @Header("token") token: String = ""
    ): Observable<List<Route>>

    /**
     * Uses the same path as getRoutes plus the inprocess flag. Returning LiveData of ApiResponse
     * needs a matching call adapter registered on the Retrofit instance; without one, the method
     * fails when first invoked.
     */
    @GET("/mappa_MobileServer/hs/api_v2/routes")
    fun getRoutesLive(
        @Header("token") token: String = "",
        @Query("inprocess") inProgress: Boolean
    ): LiveData<ApiResponse<List<Route>>>

    /**
     * The order is chosen by the uid query parameter, not by a path segment.
     */
    @GET("/mappa_MobileServer/hs/api_v2/orders")
    fun getOrder(
        @Query("uid") orderId: String,
        @Header("token") token: String = ""
    ): Observable<Order>

    @GET("/mappa_MobileServer/hs/api_v2/orders")
    fun getOrderLive(
        @Query("uid") orderId: String,
        @Header("token") token: String = ""
    ): LiveData<ApiResponse<Order>>

    /**
     * Partial update of one order: the map's entries become the request body, so any value type
     * the converter can serialize is accepted.
     */
    @PUT("/mappa_MobileServer/hs/api_v2/orders")
    fun updateOrder(
        @Query("uid") orderId: String,
        @Body body: HashMap<String, Any>,
        @Header("token") token: String = ""
    ): Observable<Response<ResponseBody>>

    /**
     * Blocking twin of updateOrder; execute() blocks, so it must not run on Android's main thread,
     * and the returned ResponseBody must be closed.
     */
    @PUT("/mappa_MobileServer/hs/api_v2/orders")
    fun updateOrderSync(
        @Query("uid") orderId: String,
        @Body body: HashMap<String, Any>,
        @Header("token") token: String = ""
    ): Call<ResponseBody>

    /**
     * The group uid and the route uid are both sent as query parameters on the same request.
     */
    @PUT("/mappa_MobileServer/hs/api_v2/group_orders")
    fun updateGroupOrder(
        @Query("uid_group_orders") groupId: String,
        @Query("uid_route") routeId: String,
        @Body body: HashMap<String, Any>,
        @Header("token") token: String = ""
    ): Observable<Response<ResponseBody>>

    /**
     * Here the token comes first and has no default; Retrofit leaves a null id out of the query
     * string.
     */
    @PUT("/mappa_MobileServer/hs/api_v2/routes")
    fun updateRoute(
        @Header("token") token: String,
        @Query("uid") id: String?,
        @Body data: HashMap<String, Any>
    ): Observable<Response<ResponseBody>>

    /**
     * Returns LiveData like getRoutesLive, so it relies on the same call adapter.
     */
    @GET("/mappa_MobileServer/hs/api_v2/cansellist")
    fun getCancelReasons(
        @Header("token") token: String
    ): LiveData<ApiResponse<List<String>>>

    /**
     * The part has no name in the annotation, so it must be a MultipartBody.Part that already
     * carries its form-data name.
     */
    @Multipart
    @POST("/mappa_MobileServer/hs/api_v2/photo")
    fun uploadSingle(
        @Part file: MultipartBody.Part,
        @Header("token") token: String = "",
        @Query("uid") orderId: String = ""
    ): Observable<ImageResponse>

    /**
     * Each list element becomes its own part of one multipart request, and the server answers with
     * a single ImageResponse.
     */
    @Multipart
    @POST("/mappa_MobileServer/hs/api_v2/photo")
    fun uploadMultiple(
        @Part files: List<MultipartBody.Part>,
        @Header("token") token: String = "",
        @Query("uid") orderId: String = ""
    ): Observable<ImageResponse>

    /**
     * Blocking variant of uploadMultiple; the caller executes the Call itself, off the main
     * thread.
     */
    @Multipart
    @POST("/mappa_MobileServer/hs/api_v2/photo")
    fun uploadMultipleSync(
        @Part files: List<MultipartBody.Part>,
        @Header("token") token: String = "",
        @Query("uid") orderId: String = ""
    ): Call<ImageResponse>


    /**
     * Paged product search as a suspend function: page and items select the slice, and Retrofit
     * omits a null query from the URL.
     */
    @GET("/mappa_MobileServer/hs/api_v2/products")
    suspend fun loadProducts(
        @Header("token") token: String,
        @Query("page") page: Int,
        @Query("items") limit: Int,
        @Query("query") query: String? = null
    ): DataPage<List<Product>>

    /**
     * Добавить товар
     */
    @POST("/mappa_MobileServer/hs/api_v2/order_products")
    fun addProductToOrder(
        @Header("token") token: String,
        @Query("orderid") orderId: String,
        @Query("product_uid") productId: String
    ): Observable<Product>


    /**
     * Изменить количество товара
     */
    @PUT("/mappa_MobileServer/hs/api_v2/order_products")
    fun updateProductCount(
        @Header("token") token: String,
        @Query("orderid") orderId: String,
        @Query("number") number: Int,
        @Query("count_fact") countF: Double
    ): Observable<Response<ResponseBody>>

    /**
     * Отправить ответ анкеты
     */
    @PUT("/mappa_MobileServer/hs/api_v2/anketa")
    fun sendQuestionnaire(
        @Header("token") token: String,
        @Query("id") questId: String,
        @Query("value") value: String
    ): Observable<Response<ResponseBody>>

    @PUT("/mappa_MobileServer/hs/api_v2/anketa")
    fun sendQuestionnaireSync(
        @Header("token") token: String,
        @Query("id") questId: String,
        @Query("value") value: String
    ): Call<ResponseBody>

    /**
     * The whole list goes in one request body, so buffered points are sent in a single call.
     */
    @POST("/mappa_MobileServer/hs/api_v2/geolocation")
    fun saveGeo(
        @Body locationsData: List<LocationData>,
        @Header("token") token: String = ""
    ): Observable<Response<ResponseBody>>

    @POST("/mappa_MobileServer/hs/api_v2/save_fab_token")
    fun sendFBToken(
        @Body data: HashMap<String, Any>,
        @Header("token") token: String
    ): Observable<Response<ResponseBody>>

    @GET
    fun downloadFileByUrl(
        @Url fileUrl: String,
        @Header("token") token: String,
        @Header("download-identifier") identifier: String? = "doc"
    ): Observable<ResponseBody>

}

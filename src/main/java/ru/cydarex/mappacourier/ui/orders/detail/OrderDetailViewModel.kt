/*
 * Backs the order detail screen for one courier order. setOrderId must be called first: it fixes
 * the order id, builds the tab list from the app config and feeds the id into orderIdData, which
 * the order, product, quest and photo LiveData switch on. The update methods read the order row,
 * change it, and send the chosen field through putOrderToServer. A failed send is kept as an
 * UploaderOrder row, and createWorker schedules the background upload workers. Photos, files,
 * videos, documents and products go through separate Rx requests that report back through their
 * own LiveData events.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.VideoResizer
import com.jobinlawrance.downloadprogressinterceptor.ProgressEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.CancelReasonDao
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.db.dao.ProductDao
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao
import ru.cydarex.mappacourier.extension.getParentPath
import ru.cydarex.mappacourier.extension.isLogging
import ru.cydarex.mappacourier.extension.isWorkScheduled
import ru.cydarex.mappacourier.extension.retryWithDelay
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.CancelReason
import ru.cydarex.mappacourier.model.DocItem
import ru.cydarex.mappacourier.model.Group
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.PhotoType
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.model.UploaderOrder
import ru.cydarex.mappacourier.repo.AppExecutors
import ru.cydarex.mappacourier.repo.CancelReasonRepository
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.ui.base.SingleLiveEvent
import ru.cydarex.mappacourier.utils.ApiUtil
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.DataExtractor
import ru.cydarex.mappacourier.utils.OrderUtils
import ru.cydarex.mappacourier.utils.eventlivedata.MutableEventLiveData
import ru.cydarex.mappacourier.worker.UploadPhotoWorker
import ru.cydarex.mappacourier.worker.UploadWorker
import timber.log.Timber

/**
 * All dependencies are injected; configDao, cancelReasonDao and appExecutors are only used while
 * the view model is built.
 */
class OrderDetailViewModel @Inject constructor(
    private val dataExtractor: DataExtractor,
    private val service: MainService,
    configDao: ConfigDao,
    private val ordersDao: OrderDao,
    private val uploaderOrderDao: UploaderOrderDao,
    private val orderPhotoDao: OrderPhotoDao,
    private val productDao: ProductDao,
    private val questDao: QuestDao, cancelReasonDao: CancelReasonDao,
    appExecutors: AppExecutors,
    val progressEventBus: ProgressEventBus
) : BaseViewModel() {

    var appBarLayoutHeight: Int? = null
    /**
     * Filled once from the database by orderData while it is null or empty, and overwritten by
     * updateComment, so a comment typed here is not replaced when the order reloads.
     */
    var currentCommentCourier: String? = null
    /**
     * Read only by updateStatus, which copies its coordinates onto the order when the order has
     * none; while it is null they stay null.
     */
    var myLocation: Location? = null
    /**
     * Set once by setOrderId to the tabs to show, in display order.
     */
    val tabData = SingleLiveEvent<List<Group>>()
    /**
     * Read once when the view model is created; later config changes are not seen. When no row is
     * stored, the defaults from AppConfig.createDefault are used.
     */
    val config = configDao.getStatic() ?: AppConfig.createDefault()

    /**
     * Lazy, so the repository is built on first use, which is the reasonsData initializer below.
     */
    private val cancelReasonRepo: CancelReasonRepository by lazy {
        CancelReasonRepository(appExecutors, service, cancelReasonDao)
    }

    /**
     * Red when comment highlighting is on in the config, otherwise the theme's primary text color.
     */
    val commentColor: Int
        get() {
            return if (config.useCommentHighlight) Color.RED else dataExtractor.context.getColor(R.color.text_color_primary)
        }

    /**
     * A missing compression setting gives 0.
     */
    val compressQuality: Int
        get() = config.photoCompression ?: 0

    /**
     * Methods that read this before setOrderId has run throw UninitializedPropertyAccessException,
     * because it is lateinit.
     */
    private lateinit var orderId: String
    /**
     * Holds the keys "id" and "route_id"; each new value re-runs every switchMap below.
     */
    private val orderIdData = MutableLiveData<Map<String, String>>()

    /**
     * Does nothing unless both ids are given, so orderId stays unset and no data loads.
     */
    fun setOrderId(id: String?, routeId: String?) {
        if (id == null || routeId == null) return
        orderId = id
        // The order tab is always first; the others follow in a fixed order, each only if its
        // config flag is on. For example, useProducts and useQuestionnaire on with usePayment off
        // gives Заказ, Товары, Анкета.
        val listData = mutableListOf(
            Group("Заказ", id, Const.PAGE_TYPE_ORDERS),
        )
        if (config.useProducts) listData.add(Group("Товары", id, Const.PAGE_TYPE_PRODUCT))
        if (config.usePayment) listData.add(Group("Оплата", id, Const.PAGE_TYPE_PAYMENT))
        if (config.useQuestionnaire) listData.add(Group("Анкета", id, Const.PAGE_TYPE_QUESTIONNAIRE))
        tabData.value = listData
        // Set last, so orderId and the tabs are ready before the switchMaps run.
        orderIdData.value = mapOf("id" to id, "route_id" to routeId)
    }

    /**
     * The comment lookup and the order query both run synchronously inside the mapping function.
     */
    var orderData: LiveData<Order?> = Transformations.switchMap(orderIdData) { data ->
        if (currentCommentCourier.isNullOrEmpty()) {
            currentCommentCourier = ordersDao.getOrderCommentById(data["id"].toString())
        }
        ordersDao.getById(data["id"].toString())
    }

    fun getCodeConfirmation(): Int? {
        return ordersDao.getByIdStatic(orderId)?.codeConfirmation
    }

    fun getCurrentOrder(): Order? {
        return ordersDao.getByIdStatic(orderId)
    }

    /**
     * Products of the order, re-queried when the order id changes.
     */
    val productsData: LiveData<List<Product>?> = Transformations.switchMap(orderIdData) { data ->
        productDao.findByOrderId(data["id"].toString())
    }

    val questsData: LiveData<List<QuestItem>?> = Transformations.switchMap(orderIdData) { data ->
        questDao.findByOrderId(data["id"].toString())
    }

    /**
     * Re-queried each time orderIdData changes. Because of the inserts below, the returned list
     * also holds rows for server images.
     */
    var photoData: LiveData<List<OrderPhoto>?> = Transformations.switchMap(orderIdData) { data ->
        val id = data["id"].toString()
        // images known to the server but missing locally are stored as already sent photos
        val order = ordersDao.getByIdStatic(id)
        val images = order?.images ?: emptyList()
        val orderPhotos = orderPhotoDao.findByOrderIdStatic(id)
        for (image in images) {
            // Matching is by exact URL; a server URL with no local row gets a new row, so the list
            // holds each server image once.
            val photo = orderPhotos?.find { it.url == image }
            if (photo == null) {
                val newPhoto = OrderPhoto(
                    photoType = OrderPhoto.getPhotoTypeByUrl(image),
                    fileName = null,
                    url = image,
                    orderId = id,
                    isSend = true
                )
                // The id returned by the insert is stored on the object, though the object is not
                // used again.
                newPhoto.id = orderPhotoDao.insert(newPhoto)
            }
        }
        // Returned as live data, so later inserts, updates and deletes from addPhoto, upload and
        // delPhoto show up without another switch.
        orderPhotoDao.findByOrderId(id)
    }

    /**
     * Each send reports loading, then success or error, tagged with the OrderField it was about,
     * so the screen can tell which action finished.
     */
    val serverOrderData = MutableEventLiveData<Resource<OrderField?>>()

    /**
     * If the order is not in the local database, nothing is saved or sent and no event is emitted.
     */
    fun updateCancelReason(reason: String) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        order.cancelReason = reason
        ordersDao.update(order)
        putOrderToServer(order, OrderField.CANCEL_REASON)
    }

    /**
     * Like the other update methods, the comment is written locally before the request, so an
     * update sent meanwhile carries it too.
     */
    fun updateComment(comment: String) {
        val order = ordersDao.getByIdStatic(orderId)
        if (order == null) {
            // With no local order this still reports success for COMMENT, although nothing is
            // saved or sent.
            serverOrderData.value = Resource.success(OrderField.COMMENT)
            return
        }
        order.commentCourier = comment
        currentCommentCourier = comment
        ordersDao.update(order)
        putOrderToServer(order, OrderField.COMMENT)
    }

    /**
     * Like updateStartOrderDate, this saves locally first and then sends only the changed field.
     */
    fun updateCodeConfirmationDate(dateTime: LocalDateTime) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        order.codeConfirmationDate = dateTime
        ordersDao.update(order)
        putOrderToServer(order, OrderField.CODE_CONFIRMATION)
    }

    fun updateStartOrderDate(dateTime: LocalDateTime) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        order.startOrderDate = dateTime
        ordersDao.update(order)
        putOrderToServer(order, OrderField.START_ORDER_DATE)
    }

    /**
     * Changes only the local order; sendPaymentSumsToServer sends the sums.
     */
    fun updatePaymentSums(cash: Double?, bank: Double?) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        var changed = false
        // A null argument leaves that sum alone. For example, cash 500.0 equal to the stored value
        // with bank null changes nothing, and no write happens.
        if (cash != null && order.sumCash != cash) {
            order.sumCash = cash
            changed = true
        }
        if (bank != null && order.sumBank != bank) {
            order.sumBank = bank
            changed = true
        }
        // The database is written only when a sum actually changed.
        if (changed) ordersDao.update(order)
    }

    /**
     * Extra data, if any, is added to the payment fields that OrderUtils builds.
     */
    fun sendPaymentSumsToServer(additionData: Map<String, Any?>? = null) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        // payAccepted is not written here; putOrderToServer writes the order on both success and
        // failure.
        order.payAccepted = true
        putOrderToServer(order, OrderField.PAYMENT_SUMS, additionData)
    }

    val isFileLogs: Boolean
        get() {
            return dataExtractor.context.isLogging()
        }

    /**
     *
     * {
    "transaction_id": "62485587065964",
    "transaction_date": "08.06.2021 15:34:25",
    "send_sms": true,
    "send_email": false,
    "contact_phone": "+70000000000",
    "contact_email": "",
    }
     */
    fun fiscalization(
        transId: String,
        transDate: String,
        mail: String?,
        phone: String?,
        sendMail: Boolean,
        sendSms: Boolean
    ) {
        // A missing order is only logged, and only when file logging is on.
        val order = ordersDao.getByIdStatic(orderId)
        if (order == null) {
            if (isFileLogs) Timber.tag(TAG).d("Не найден заказ в локальной БД $orderId")
            return
        }
        order.transactionId = transId
        order.payAccepted = true
        // These keys go to the server next to the payment sums. pay_accepted repeats the flag set
        // on the order above.
        val additional = mutableMapOf<String, Any?>(
            "transaction_id" to transId,
            "transaction_date" to transDate,
            "send_sms" to sendSms,
            "send_email" to sendMail,
            "contact_phone" to phone,
            "contact_email" to mail,
            "pay_accepted" to true
        )
        if (isFileLogs) Timber.tag(TAG).d("Данные фискализации:\n $additional")
        putOrderToServer(order, OrderField.PAYMENT_SUMS, additional)
    }

    /**
     * Records a failed send for later upload: one UploaderOrder per order, found by the current
     * orderId or built from the order, carrying its comment, status and sums.
     */
    private fun cacheOrder(order: Order) {
        // An existing pending row is reused and updated, so repeated failures for one order do not
        // add more rows.
        val uploaderOrder =
            uploaderOrderDao.findByOrderIdStatic(orderId) ?: UploaderOrder.fromOrder(order)
        uploaderOrder.comment = order.commentCourier
        uploaderOrder.status = order.status
        uploaderOrder.sumBank = order.sumBank
        uploaderOrder.sumCash = order.sumCash
        ordersDao.update(order)
        // A null id means the row was just built and is not stored yet, so it is inserted;
        // otherwise it is updated.
        if (uploaderOrder.id != null) uploaderOrderDao.update(uploaderOrder)
        else uploaderOrderDao.insert(uploaderOrder)
    }


    /**
     * Shared by every field update. Each call subscribes a new request and emits loading, then
     * success or error on serverOrderData for the field. The request body holds the fields
     * OrderUtils picks for that OrderField, plus any extra data.
     */
    private fun putOrderToServer(
        order: Order,
        field: OrderField,
        additionData: Map<String, Any?>? = null
    ) {
        // For PAYMENT_SUMS the extra map, such as the fiscalization data, is added to the request.
        val params = OrderUtils.getOrderDataMap(order, field, additionData)
        if (field == OrderField.PAYMENT_SUMS) {
            if (isFileLogs) Timber.tag(TAG)
                .d("order: success aum bank ${order.sumBank} sum cash - ${order.sumCash} sum pay = ${order.sumPay}")
        }
        // Emitted on the caller's thread before the request starts.
        serverOrderData.value = Resource.loading(field)
        // Held through unsubscribeOnDestroy, so the request stops when the view model is
        // destroyed. The request is wrapped by retryWithDelay with 5 and 5000, runs on a new
        // thread, and its result is handled on the main thread.
        unsubscribeOnDestroy(
            retryWithDelay(
                service.updateOrder(
                    orderId,
                    params as HashMap<String, Any>,
                    getToken(context = dataExtractor.context)
                ),
                5,
                5000
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccessful) {
                        android.util.Log.d(TAG, "putOrderToServer: success")
                        if (isFileLogs) Timber.tag(TAG).d("putOrderToServer: success")
                        // The local copy is saved only after the server accepts it, or in
                        // cacheOrder when the send fails.
                        ordersDao.update(order)
                        // When no pending row exists, one is built from the order only for the
                        // comparison below; it is not stored.
                        val uploaderOrder = uploaderOrderDao.findByOrderIdStatic(orderId)
                            ?: UploaderOrder.fromOrder(order)
                        // The pending upload is deleted only when its comment and status match the
                        // order just sent. A pending row with a different comment or status is
                        // kept.
                        if (order.commentCourier == uploaderOrder.comment && order.status == uploaderOrder.status) {
                            uploaderOrderDao.deleteByOrderId(order.id)
                        }
                        serverOrderData.value = Resource.success(field)
                    } else {
                        Log.e(TAG, "putOrderToServer: failure")
                        if (isFileLogs) Timber.tag(TAG).d("putOrderToServer: failure")
                        // An HTTP error is handled like a network error: the order is saved
                        // locally and queued as a pending upload, and the server's message is
                        // reported.
                        cacheOrder(order)
                        val msg = ApiUtil.getMessage(result.errorBody())
                        serverOrderData.value = Resource.error(msg, field)
                    }

                }, { error ->
                    Log.e(TAG, "settings: failed put order")
                    if (isFileLogs) Timber.tag(TAG).d("settings: failed put order")
                    // A thrown error is cached the same way; a throwable with no message is
                    // reported as "unknown error".
                    cacheOrder(order)
                    serverOrderData.value = Resource.error(error.message ?: "unknown error", field)
                })
        )
    }

    /**
     * Both requests wait for a network connection and back off linearly from 10 seconds when they
     * ask for a retry. Data upload starts after 10 minutes, photo upload after 5.
     */
    fun createWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Tagged "wud"; the isWorkScheduled check below looks for this tag.
        val uploadDataRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setConstraints(constraints)
            .addTag("wud")
            .setInitialDelay(
                10L, TimeUnit.MINUTES
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()
        // "wup" is both its tag and, below, its unique work name.
        val uploadPhotoRequest = OneTimeWorkRequest.Builder(UploadPhotoWorker::class.java)
            .setConstraints(constraints)
            .addTag("wup")
            .setInitialDelay(
                5L, TimeUnit.MINUTES
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // Enqueued only when isWorkScheduled("wup") is false. REPLACE then swaps out any older
        // unique work of that name.
        if (!dataExtractor.context.isWorkScheduled("wup")) {
            Log.d("Worker", "WORK_UPLOAD_PHOTO not running. Now is run")
            WorkManager.getInstance(dataExtractor.context)
                .enqueueUniqueWork("wup", ExistingWorkPolicy.REPLACE, uploadPhotoRequest)
        }
        // Enqueued as plain, non-unique work, so only the isWorkScheduled check keeps a second one
        // from being queued.
        if (!dataExtractor.context.isWorkScheduled("wud")) {
            WorkManager.getInstance(dataExtractor.context).enqueue(uploadDataRequest)
        }
    }


    /**
     * Repeating the current status sends nothing.
     */
    fun updateStatus(status: OrderStatus) {
        val order = ordersDao.getByIdStatic(orderId) ?: return
        if (order.status == status) return
        android.util.Log.d(TAG, "updateStatus: $status")
        // The time and place of the status change are stored only on the first change; later
        // changes keep them.
        if (order.timeFixStatus == null) order.timeFixStatus = LocalDateTime.now()
        // Coordinates of exactly 0.0 count as missing, so they are filled again from myLocation.
        if (order.latFixStatus == null || order.lngFixStatus == null
            || order.latFixStatus == 0.0 || order.lngFixStatus == 0.0
        ) {
            order.latFixStatus = myLocation?.latitude
            order.lngFixStatus = myLocation?.longitude
        }
        order.status = status
        // The status is saved locally only by putOrderToServer, after the server replies.
        putOrderToServer(order, OrderField.STATUS)
    }


    var tempDocInfo: Pair<DocItem, String>? = null //pair  dir

    /**
     * True from the start of upload until that upload succeeds or fails.
     */
    var isImageLoadingNow = false

    /**
     * In demo mode the photo is stored as already sent and is never uploaded; otherwise it is
     * stored as unsent and loading, and uploaded at once.
     */
    fun addPhoto(fileName: String) {
        val isDemo = isDemoMode(dataExtractor.context)
        if (isFileLogs) {
            Timber.tag(TAG).d("ViewModel: add photo $fileName isDemo=$isDemo")
        }
        // The photo type comes from the file name, through the same OrderPhoto.getPhotoTypeByUrl
        // used for server URLs.
        val photo = if (isDemo) OrderPhoto(
            photoType = OrderPhoto.getPhotoTypeByUrl(fileName),
            fileName = fileName,
            url = null,
            orderId = orderId,
            isSend = true,
            isLoading = false
        ) else OrderPhoto(
            photoType = OrderPhoto.getPhotoTypeByUrl(fileName),
            fileName = fileName,
            url = null,
            orderId = orderId,
            isSend = false,
            isLoading = true
        )
        if (isFileLogs) Timber.tag(TAG).d("OrderPhoto data: $photo")
        // The id from the insert is needed so that upload later updates this row rather than
        // adding another.
        photo.id = orderPhotoDao.insert(photo)
        if (!isDemo) upload(
            photo
        )
    }

    /**
     * Same flow as addPhoto, but the type is always FILE whatever the name.
     */
    fun addFile(fileName: String) {
        val isDemo = isDemoMode(dataExtractor.context)
        if (isFileLogs) {
            Timber.tag(TAG).d("ViewModel: add photo $fileName isDemo=$isDemo")
        }
        val photo = if (isDemo) OrderPhoto(
            photoType = PhotoType.FILE,
            fileName = fileName,
            url = null,
            orderId = orderId,
            isSend = true,
            isLoading = false
        ) else OrderPhoto(
            photoType = PhotoType.FILE,
            fileName = fileName,
            url = null,
            orderId = orderId,
            isSend = false,
            isLoading = true
        )
        if (isFileLogs) Timber.tag(TAG).d("OrderPhoto data: $photo")
        photo.id = orderPhotoDao.insert(photo)
        if (!isDemo) upload(
            photo
        )
    }

    /**
     * The photo row is deleted before the request and inserted again if the request fails; the
     * order row is saved only on success.
     */
    fun delPhoto(photo: OrderPhoto) {
        // удаляем фото
        val order = ordersDao.getByIdStatic(photo.orderId!!) ?: return
        // The order's URL list without this photo; a photo with a null URL leaves the list as it
        // is.
        val orderImages = order.images?.toMutableList() ?: mutableListOf()
        orderPhotoDao.delete(photo)
        orderImages.remove(photo.url)
        order.images = orderImages
        // Sends the IMAGES field using the current orderId, while the order itself was found
        // through the photo's orderId. This request is not wrapped in retryWithDelay.
        unsubscribeOnDestroy(
            service.updateOrder(
                orderId,
                OrderUtils.getOrderDataMap(order, OrderField.IMAGES) as HashMap<String, Any>,
                getToken(dataExtractor.context)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccessful) {
                        Log.d(TAG, "putOrderToServer: success remove photo from server")
                        // On failure the reduced list is not saved, so the local order still lists
                        // the removed URL.
                        ordersDao.update(order)
                    } else {
                        Log.d(TAG, "putOrderToServer: failure remove photo")
                        // Puts the photo back, so the list from photoData shows it again.
                        orderPhotoDao.insert(photo)
                        serverOrderData.value = Resource.error(
                            "Ошибка удаления фото с сервера",
                            OrderField.IMAGES
                        )
                    }
                }, { throwable ->
                    Log.e(TAG, "settings: failed remove photo from server")
                    orderPhotoDao.insert(photo)
                    serverOrderData.value = Resource.error(
                        "Ошибка удаления фото с сервера",
                        OrderField.IMAGES
                    )
                })
        )
    }

    // загрузка фото
    private fun upload(
        orderPhoto: OrderPhoto
    ) {
        // Sends the file named by the photo as one multipart part named "file1", with media type
        // image/jpeg, for the current order.
        Log.d(TAG, "upload: try upload photo ${orderPhoto.fileName}")
        if (isFileLogs) Timber.tag(TAG).d("try upload file ${orderPhoto.fileName}")
        // fileName is used as a full path here, so photos and files must be added with absolute
        // paths.
        val file = File(orderPhoto.fileName)
        isImageLoadingNow = true
        val requestFile: RequestBody =
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file1", file.name, requestFile)
        val token = getToken(dataExtractor.context)
        unsubscribeOnDestroy(
            service.uploadSingle(body, token, orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d(TAG, "upload: success")
                    // The row is updated through its id, which addPhoto or addFile stored after
                    // the insert.
                    orderPhoto.isLoading = false
                    // Only the first returned URL is used. When none is returned, the photo is
                    // still marked sent but has no URL.
                    if (response.images.isNotEmpty()) {
                        orderPhoto.url = response.images[0]
                        // The URL is added to the order's images here, so a later photoData pass
                        // finds a matching row and adds no duplicate.
                        updateOrderImages(response.images[0], orderId)
                    }
                    orderPhoto.isSend = true
                    orderPhotoDao.update(orderPhoto)
                    isImageLoadingNow = false
                    if (isFileLogs) Timber.tag(TAG)
                        .d("upload success: ${response.images.joinToString(",")}")
                }, { error ->
                    Log.e(TAG, "upload: failure", error)
                    if (isFileLogs) Timber.tag(TAG).e(error, "upload error")
                    // On failure the photo stays unsent, with loading cleared, so the screen can
                    // show it as not uploaded.
                    orderPhoto.isLoading = false
                    orderPhotoDao.update(orderPhoto)
                    isImageLoadingNow = false
                })
        )
    }

    /**
     * Appends without checking for duplicates; if the order is not stored locally, nothing is
     * written.
     */
    private fun updateOrderImages(newImage: String, orderId: String) {
        val currentOrder = ordersDao.getByIdStatic(orderId)
        val currentImages = ArrayList<String>()
        currentOrder?.images?.let { currentImages.addAll(it) }
        currentImages.add(newImage)
        currentOrder?.let {
            it.images = currentImages
            ordersDao.update(it)
        }
    }

    /**
     * для причин отмены
     */
    val reasonsData: LiveData<Resource<List<CancelReason>>> =
        cancelReasonRepo.loadCancelReasons(getToken(dataExtractor.context))

    /**
     * Carries the compressed file's path on success; the original file name travels with an error.
     */
    val compressVideoData = SingleLiveEvent<Resource<String>>()

    /**
     * Without a URI or source path, an error is emitted before any loading event.
     */
    fun compressVideo(uri: Uri?, originalFileName: String?) {
        if (uri == null || originalFileName == null) {
            compressVideoData.value =
                Resource.error("Ошибка доступа к файлу", null)
            return
        }
        // The result goes in the same directory as the source video.
        val dir = getParentPath(File(originalFileName))
        Log.d(TAG, "compressVideo: to directory $dir")
        compressVideoData.value = Resource.loading(null)
        // Timestamp to the second, for example 08_06_21_15_34_25.mp4, so two videos in the same
        // second get the same name.
        val timeStamp: String = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern("dd_MM_yy_HH_mm_ss")
        )
        // A separator is added only if the directory lacks one, so "/a/b" and "/a/b/" both give
        // "/a/b/" plus the timestamp name.
        val destFileName = if (dir.endsWith(File.separator)) {
            dir + timeStamp + ".mp4"
        } else {
            dir + File.separator + timeStamp + ".mp4"
        }
        Log.d(TAG, "compressVideo: original file size = ${File(originalFileName).length() / 1024} Kb")
        // One input at MEDIUM quality with sound kept, resized with matchSize(360.0, 480.0),
        // written to destFileName. The shared storage settings name the movies location and a
        // "mappa-videos" folder.
        VideoCompressor.start(
            context = dataExtractor.context,
            uris = listOf(uri),
            storageConfiguration = SharedStorageConfiguration(
                saveAt = SaveLocation.movies,
                folderName = "mappa-videos"
            ),
            configureWith = Configuration(
                quality = VideoQuality.MEDIUM,
                isMinBitrateCheckEnabled = true,
                disableAudio = false,
                resizer = VideoResizer.matchSize(360.0, 480.0),
                destinationPaths = listOf(destFileName)
            ),
            listener = object : CompressionListener {
                override fun onStart(index: Int) {}
                // Reports destFileName, the path chosen above, not the path argument of the
                // callback.
                override fun onSuccess(index: Int, size: Long, path: String?) {
                    Log.d(
                        TAG,
                        "compressVideo: compressed file size = ${File(destFileName).length() / 1024} Kb"
                    )
                    compressVideoData.value = Resource.success(destFileName)
                }

                override fun onFailure(index: Int, failureMessage: String) {
                    // Sent with postValue, while onSuccess assigns value directly.
                    compressVideoData.postValue(Resource.error(failureMessage, originalFileName))
                }

                override fun onProgress(index: Int, percent: Float) {}
                override fun onCancelled(index: Int) {}
            },

            )
    }


    /**
     * Carries the local path of the document when it is ready.
     */
    val downloadData = SingleLiveEvent<Resource<String>>()
    /**
     * dir is joined with no separator, so it must already end with one.
     */
    fun downloadDoc(docItem: DocItem, dir: String) {
        // The extension is the text after the last dot; with no dot the whole name is used. For
        // example, "act.pdf" gives "pdf", while "act" gives "act" and the path "<dir><uid>.act".
        val ext = docItem.document.name.substring(docItem.document.name.lastIndexOf(".") + 1)
        // Files are named by document uid, so two documents with the same name do not collide and
        // the same document is found again.
        val filePath = dir + docItem.document.uid + "." + ext
        Log.d(TAG, "downloadDoc: check filename $filePath")
        val file = File(filePath)
        // файл уже в кэше
        if (file.exists()) {
            // A file of that name already on disk is returned without a download.
            downloadData.value = Resource.success(filePath)
            return
        }
        // Only the request runs on a new thread; the body is written in the subscriber, after
        // observeOn, so on the main thread.
        unsubscribeOnDestroy(
            service.downloadFileByUrl(docItem.getFullUrl(), getToken(dataExtractor.context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ body ->
                    android.util.Log.d(TAG, "downloadFile: success")
                    // A failed write deletes the partial file, so the next call downloads it again
                    // rather than returning it as cached.
                    val writtenToDisk = writeResponseBodyToDisk(body, file)
                    android.util.Log.d(TAG, "downloadFile: isSaved=$writtenToDisk to $file")
                    if (writtenToDisk) {
                        android.util.Log.d(TAG, "downloadDoc: success save file to disk")
                        downloadData.value = Resource.success(filePath)
                    } else {
                        android.util.Log.d(TAG, "downloadDoc: failure save file to disk")
                        downloadData.value =
                            Resource.error("Error save to $filePath", filePath)
                    }
                }, { err ->
                    err.printStackTrace()
                    android.util.Log.e(TAG, "failed download app")
                    // Only a thrown error reaches here; the body type has no HTTP status check in
                    // this method.
                    val error = ApiUtil.getMessage(err)
                    downloadData.value =
                        Resource.error(error, null)
                })
        )
    }

    /**
     * Copies the body in 4096-byte chunks and replaces any existing file. Returns false on an
     * IOException, and deletes the partly written file so that it is not taken as cached.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, file: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        return try {
            try {
                // Any older copy is removed before writing.
                if (file.exists()) {
                    file.delete()
                }
                val buffer = ByteArray(4096)
                // Used only in the log lines; for a body of unknown length OkHttp reports -1.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                // Reads until read returns -1 at end of stream; only the bytes actually read are
                // written.
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                    fileSizeDownloaded += read.toLong()
                    android.util.Log.d(
                        TAG,
                        "file download: $fileSizeDownloaded of $fileSize"
                    )
                }
                // Reached only when the whole body was copied; the finally block then closes both
                // streams before the result is returned.
                outputStream.flush()
                true
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions escape after the streams are
            // closed.
            file.delete()
            false
        }
    }


    val productActionsData = SingleLiveEvent<Resource<Product>>()
    /**
     * orderId here is the parameter, not the field. productId is the local row id, while number
     * and countF go to the server.
     */
    fun updateProductCount(orderId: String, number: Int, productId: Long, countF: Double) {
        // postValue, so the loading event may arrive after a fast result that uses setValue.
        productActionsData.postValue(Resource.loading(null))
        unsubscribeOnDestroy(
            service.updateProductCount(
                getToken(dataExtractor.context),
                orderId, number, countF
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccessful) {
                        // The local product changes only after the server accepts the new count.
                        val product = productDao.getByIdStatic(productId)
                        if (product != null) {
                            product.countFact = countF
                            productDao.update(product)
                            // The order's product list is reloaded and the sum to pay becomes
                            // allSumProduct of those products, so the order total follows the new
                            // count.
                            val order = ordersDao.getByIdStatic(orderId)
                            if (order != null) {
                                order.products = productDao.getByOrderIdStatic(orderId)
                                order.sumPay = order.allSumProduct
                                ordersDao.update(order)
                            }
                            productActionsData.setValue(Resource.success(product))
                        } else {
                            // A success on the server but no local product row is reported as an
                            // error.
                            productActionsData.setValue(
                                Resource.error("Ошибка записи товара в БД", null)
                            )
                        }
                    } else {
                        val error = ApiUtil.getMessage(result.errorBody())
                        productActionsData.setValue(
                            Resource.error(error, null)
                        )
                    }
                }, { err ->
                    val error = ApiUtil.getMessage(err)
                    productActionsData.setValue(Resource.error(error, null))
                })
        )
    }

    val addProductActionsData = SingleLiveEvent<Resource<Product>>()
    /**
     * Uses the id from orderIdData, so nothing is sent before setOrderId has run.
     */
    fun addProductToOrder(productId: String) {
        addProductActionsData.postValue(Resource.loading(null))
        // If setOrderId has not run, an error follows the loading event right away and no request
        // is made.
        if (orderIdData.value == null) {
            addProductActionsData.postValue(Resource.error("Непредвиденная ошибка заказа", null))
            return
        }
        val orderId = orderIdData.value!!["id"].toString()
        unsubscribeOnDestroy(
            service.addProductToOrder(
                getToken(dataExtractor.context),
                orderId, productId
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ product ->
                    product.orderId = orderId
                    // The product from the server is tied to this order and inserted, and the
                    // stored id is kept on the object sent with the success event.
                    product.id = productDao.insert(product)
                    // As after a count change, the sum to pay is the total of the order's products.
                    ordersDao.getByIdStatic(orderId)?.let { order ->
                        order.products = productDao.getByOrderIdStatic(orderId)
                        order.sumPay = order.allSumProduct
                        ordersDao.update(order)
                    }
                    addProductActionsData.setValue(Resource.success(product))
                }, { err ->
                    val error = ApiUtil.getMessage(err)
                    addProductActionsData.setValue(Resource.error(error, null))
                })
        )
    }

    /**
     * Tells whether the order just before this one in the route is finished. It is null when the
     * order is not loaded yet, true when there is no earlier order, and null when the earlier
     * order's status cannot be read.
     */
    val isPrevOrderFinish: Boolean? get() {
        val order = orderData.value ?: return null
        val myIndex = order.sortIndex
        // Looked up by routeId, so only indexes in this order's route are compared.
        val orderIndexes = ordersDao.findIndexesRouteId(order.routeId)
        val prevIndexes = ArrayList<Int>()
        orderIndexes?.forEach { index ->
            if (index < myIndex) prevIndexes.add(index)
        }
        // The nearest earlier order is the one with the largest sortIndex below this one. For
        // example, indexes 1, 3 and 5 with this order at 5 pick 3; at 1, none is picked and the
        // getter returns true.
        val prevNumber = prevIndexes.maxOrNull()
        return if (prevNumber != null) {
            Log.d(TAG, "isPrevOrderFinish:prev number $prevNumber")
            // The return inside let leaves the getter with true unless that order is still
            // PROCESS. A null status skips let, and the getter returns null.
            ordersDao.getOrderStatusByNumber(prevNumber)?.let {
                return it != OrderStatus.PROCESS
            }
        } else true
    }

    companion object {
        const val TAG = "OrderDetailVM"
    }
}

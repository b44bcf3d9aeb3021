/*
 * Collects compile-time constants used across the app: paging and config defaults, the API path,
 * page type codes, notification channel ids, intent and extra keys, stored field names, work names
 * and a limit for SQL IN lists.
 */
package ru.cydarex.mappacourier.utils

object Const {
    const val DEFAULT_PAGE_SIZE = 20
    /**
     * Typed Long by the L suffix, so it fits Long id parameters without conversion.
     */
    const val DEFAULT_CONFIG_ID = 1L
    const val AES_KEY = "YOUR_AES_KEY_16B"

    const val MAX_IMAGE_WIDTH_ORIGINAL = 1280

    //Api
    const val API = "/mappa_MobileServer/hs/api_v2/"
    /**
     * Notification types are strings, not ints, so comparisons must use these string values.
     */
    const val NT_NEW_ORDER = "0"
    const val NT_CHANGE_ORDER = "1"

    //PageTypes
    const val PAGE_TYPE_ORDERS = 1
    /**
     * Page type codes run from 1 to 7 in order, and each value is distinct.
     */
    const val PAGE_TYPE_PRODUCT = 2
    const val PAGE_TYPE_PAYMENT = 3
    const val PAGE_TYPE_QUESTIONNAIRE = 4
    const val PAGE_TYPE_ORDER_LIST = 5
    const val PAGE_TYPE_ORDERS_MAP = 6
    const val PAGE_TYPE_ORDERS_MAP_Y = 7

    //Notifications
    const val FB_CHANNEL_ID = "fbDefault"
    const val LOCATION_CHANNEL_ID = "LocationId"
    const val LOCATION_CHANNEL_NAME = "Location"
    /**
     * Numeric id for the location notification, separate from the channel id strings above.
     */
    const val NOTIFICATION_LOCATION_ID = 333

    //intents
    const val ACTION_LOCATION_BROADCAST = "location_broadcast"

    //local db
    const val DEFAULT_ROUTE_DB_ID = "1"

    //fb
    const val FB_CHANNEL_ORDER_ID = "Fb_order_Id"
    const val FB_TOKEN = "fb_token"
    /**
     * A second token key, spelled differently from FB_TOKEN; the two are not interchangeable.
     */
    const val FB_TOKEN_Q = "token_fb"
    const val COMMENT_COURIER = "comment_courier"
    const val IMAGES = "images"
    const val CANCEL_REASON = "cause_cancel"
    const val SUM_CASH = "sum_accept_cash"
    const val SUM_BANK = "sum_accept_bank"
    const val CODE_CONFIRMATION_DATE = "code_confirmation_date"
    const val IS_DEMO = "is_demo2"
    const val TRANSACTION_PHOTO = "photo_"
    const val STATUS = "status"
    const val LAT_FIX_STATUS = "lat_fix_status"
    const val TIME_FIX_STATUS = "time_fix_status"
    const val LNG_FIX_STATUS = "lon_fix_status"
    const val START_ORDER_DATE = "start_order_date"
    const val LAST_LAT = "last_lat"
    const val LAST_LON = "last_lon"

    //compress progress
    const val TAG_COMPRESS_DIALOG = "compress_dlg"

    //FB Extra
    const val EXTRA_ROUTE_ID = "route_id"
    const val EXTRA_ORDER_ID = "order_id"
    const val EXTRA_STARTED_FROM_NOTIFICATION = "from_notification"
    const val EXTRA_STARTED_FROM_NOTIFICATION_STOP = "from_notification_stop"
    const val EXTRA_LOGOUT = "logout"
    const val EXTRA_LOCATION = "location"
    const val EXTRA_PHONE = "ex_phone"
    const val EXTRA_TITLE = "ex_title"
    const val EXTRA_MESSAGE = "ex_message"
    const val EXTRA_MAIL = "ex_email"
    const val EXTRA_URL = "url"


    //fb extra
    const val EXTRA_FB_ID = "fv_id_v2"

    //images
    const val EXTRA_FILE_NAME = "fileName"

    //general
    const val EXTRA_ID = "id"

    const val READER_P17_UUID = "00001101-0000-1000-8000-00805f9b34fb"

    //work manager
    const val WORK_UPLOAD_DATA = "wud"
    const val WORK_UPLOAD_PHOTO = "wup"
    const val WORK_UPLOAD_QUESTIONNAIRE = "wuq"

    /**
     * Upper bound on the number of items placed in one SQL IN list.
     */
    const val SQL_IN_MAX_LIST_SIZE = 10
}

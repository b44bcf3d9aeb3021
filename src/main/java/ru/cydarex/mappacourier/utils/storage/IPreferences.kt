package ru.cydarex.mappacourier.utils.storage

/**
 * User session and settings storage; authorization depends only on the stored login phone.
 */
interface IPreferences {

    var loginPhone: String?
    var fbToken: String?
    var isClusteringMapEnabled: Boolean

    fun isAuthorized(): Boolean

    fun logout()

}

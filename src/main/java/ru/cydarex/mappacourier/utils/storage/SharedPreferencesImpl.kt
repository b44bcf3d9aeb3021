package ru.cydarex.mappacourier.utils.storage

import android.content.Context
import android.content.SharedPreferences

internal class SharedPreferencesImpl(context: Context) : IPreferences {

    companion object {
        private const val PREFS_MAIN = "prefsMain"
    }

    private val mainPrefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_MAIN, Context.MODE_PRIVATE) }

    override var loginPhone: String? by PrefDelegate("", mainPrefs)

    override var fbToken: String? by PrefDelegate("", mainPrefs)

    override var isClusteringMapEnabled by PrefDelegate(true, mainPrefs)

    /**
     * An empty phone counts as logged out, the same as an absent one.
     */
    override fun isAuthorized() = !loginPhone.isNullOrEmpty()

    /**
     * Removing both keys makes the next reads fall back to the empty-string default.
     */
    override fun logout() {
        loginPhone = null
        fbToken = null
    }
}

/*
 * Exposes the stored login phone as LiveData for the profile screen and passes logout through to
 * preferences.
 */
package ru.cydarex.mappacourier.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.cydarex.mappacourier.utils.storage.IPreferences

class ProfileViewModel @Inject constructor(
    private val preferences: IPreferences
) : ViewModel() {

    val loginData: MutableLiveData<String> = MutableLiveData()
    val fbToken get() = preferences.fbToken

    /**
     * The phone is read once, at creation; a null phone leaves the LiveData empty, so observers
     * receive nothing.
     */
    init {
        preferences.loginPhone?.let { login ->
            loginData.value = login
        }
    }

    fun logout() {
        preferences.logout()
    }
}

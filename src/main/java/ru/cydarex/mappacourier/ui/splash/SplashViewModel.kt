/*
 * Drives the splash screen: on creation it either points navigation at the auth screen when no
 * token is stored, or loads settings at once. Both login paths call the service on a new thread,
 * observe on the main thread, store the returned token and then load settings. Settings loading
 * writes the received config to the DAO and publishes it. When retries run out, it stores a
 * default config and publishes it inside an error resource. Every subscription is handed to
 * unsubscribeOnDestroy.
 */
package ru.cydarex.mappacourier.ui.splash

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.extension.timberLogToFile
import ru.cydarex.mappacourier.extension.retryWithDelay
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.model.Token
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.utils.ApiUtil
import ru.cydarex.mappacourier.utils.DataExtractor
import ru.cydarex.mappacourier.utils.getDeviceName
import ru.cydarex.mappacourier.utils.storage.IPreferences

class SplashViewModel @Inject constructor(
        private val configDao: ConfigDao,
        private val dataExtractor: DataExtractor,
        private val service: MainService,
        private val preferences: IPreferences
) : BaseViewModel() {
    companion object {
        const val TAG = "SplashViewModel"
    }

    val navData = MutableLiveData<Int>()
    /**
     * Shared channel for the loading, success and error states of demo login, login and settings
     * loading.
     */
    val settingsData = MutableLiveData<Resource<AppConfig>>()

    init {
        if (!isTokenExist(dataExtractor.context)) {
            // LiveData keeps this value, so an observer attached later still receives the auth
            // action.
            navData.value = R.id.action_splashFragment_to_authFragment
        } else
            getSettings()
    }

    fun loginDemo() {
        // Loading is posted before the request so observers see progress while it runs.
        settingsData.postValue(Resource.loading(null))
        service.loginDemo(getDemoAuthData(dataExtractor.context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token: Token ->
                    setDemoMode(true, dataExtractor.context)
                    saveToken(dataExtractor.context, token.token)
                    // Runs after saveToken because getSettings sends the token from
                    // dataExtractor.getToken().
                    getSettings(true)
                },
                        { t: Throwable? ->
                            setDemoMode(false, dataExtractor.context)
                            // Demo mode is cleared on failure, and the error message goes out with
                            // no data.
                            Log.e(TAG, "auth: failed reg")
                            val message: String = ApiUtil.getMessage(t)
                            settingsData.postValue(Resource.error(message, null))
                        }).also { unsubscribeOnDestroy(it) }
    }

    fun login(login: String, password: String, fbToken: String) {
        Log.d(TAG, "login: $login")
        val loginRequest = LoginRequest(
                password,
                login,
                fbToken,
                getDeviceName())
        settingsData.postValue(Resource.loading(null))
        service.login(loginRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token: Token ->
                    preferences.loginPhone = login
                    // Phone and push token are stored only after the server accepts the login. The
                    // token's logging flag switches both the extractor's logging and file logging.
                    preferences.fbToken = fbToken
                    saveToken(dataExtractor.context, token.token)
                    dataExtractor.setLogging(token.logging)
                    timberLogToFile(dataExtractor.context, token.logging)
                    getSettings(true)
                },
                        { t: Throwable? ->
                            Log.e(TAG, "auth: failed reg")
                            val message: String = ApiUtil.getMessage(t)
                            settingsData.postValue(Resource.error(message, null))
                        }).also { unsubscribeOnDestroy(it) }
    }

    private fun getSettings(fromLogin: Boolean = false) {
        settingsData.postValue(Resource.loading(null))
        // retryWithDelay gets maxRetries 2 and a 5000 ms delay, so the error branch runs only
        // after it gives up.
        service.getSettings(dataExtractor.getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWithDelay(maxRetries = 2, retryDelayMillis = 5000)
                .subscribe({ config: AppConfig? ->
                    Log.d(TAG, "getSettings: success")
                    // The config is written to the DAO before success is set on the main thread.
                    configDao.insert(config!!)
                    settingsData.value = Resource.success(config)
                },
                        { t: Throwable? ->
                            Log.e(TAG, "settings: failed get settings")
                            // On failure a default config is stored and sent as the error's data,
                            // so observers still receive a config.
                            val defaultConfig = AppConfig.createDefault()
                            configDao.insert(defaultConfig)
                            settingsData.postValue(
                                    Resource.error(ApiUtil.getMessage(t), defaultConfig))
                        }).also { unsubscribeOnDestroy(it) }
    }
}

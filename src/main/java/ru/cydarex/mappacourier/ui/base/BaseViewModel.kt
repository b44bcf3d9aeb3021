/*
 * Shared base for view models: it keeps a session token, a device id and a demo flag in the
 * private "conf" preferences. It also runs requests that report a loading Resource first and then
 * a success or error Resource. The Rx helpers subscribe on a new thread, deliver on the main
 * thread and register each subscription so onCleared drops it. The coroutine helper runs on the IO
 * dispatcher inside viewModelScope and switches to Main for results. Every helper turns errors
 * into text with ApiUtil.getMessage.
 */
package ru.cydarex.mappacourier.ui.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.utils.ApiUtil

open class BaseViewModel : ViewModel() {
    /**
     * Holds every subscription made by the Rx request helpers so that onCleared can dispose of
     * them together.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Preference key under which the session token is stored in "conf".
        const val SESSION_ID = "token"
    }

    protected fun unsubscribeOnDestroy(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Returns an empty string when no token has been saved, which isTokenExist reads as having no
     * session.
     */
    protected open fun getToken(context: Context): String {
        return context.getSharedPreferences("conf", Context.MODE_PRIVATE).getString(
            SESSION_ID, ""
        )!!
    }

    /**
     * The map always includes uid_device, which is empty if fv_id_v2 was never stored; token_fb is
     * added only when fbToken is neither null nor empty, so a null fbToken gives a one-entry map.
     */
    protected open fun getDemoAuthData(context: Context, fbToken: String? = null): Map<String, String> {
        val fvId = context.getSharedPreferences("conf", Context.MODE_PRIVATE).getString(
            "fv_id_v2", ""
        )!!
        return if(fbToken.isNullOrEmpty()) mapOf("uid_device" to fvId)
        else mapOf("uid_device" to fvId, "token_fb" to fbToken)
    }

    protected fun isTokenExist(context: Context): Boolean {
        return getToken(context).isNotEmpty()
    }

    protected open fun saveToken(context: Context, token: String?) {
        // A null token leaves any stored token untouched rather than removing it.
        if (token == null) return
        context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit()
            .putString(SESSION_ID, token)
            .apply()
    }

    protected open fun clearToken(context: Context) {
        // Clearing the token also turns demo mode off, so a later session does not start in demo
        // mode.
        setDemoMode(false, context)
        context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit()
            .remove(SESSION_ID)
            .apply()
    }

    fun isDemoMode(context: Context): Boolean = context.getSharedPreferences("conf", Context.MODE_PRIVATE).getBoolean(
        "is_demo2", false
    )

    fun setDemoMode(isDemo: Boolean, context: Context) {
        context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit()
            .putBoolean("is_demo2", isDemo)
            .apply()
    }

    fun <T> requestWithLiveData(
        liveData: MutableLiveData<Resource<T>>,
        request: () -> Observable<T>
    ) {
        // postValue is used so the loading state can be set from any thread.
        liveData.postValue(Resource.loading(null))
        val disposable: Disposable = request()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data -> liveData.postValue(Resource.success(data)) },
                { e ->
                    e.printStackTrace()
                    val msg = ApiUtil.getMessage(e)
                    liveData.postValue(Resource.error(msg, null))
                }
            )
        // Without this registration the subscription would outlive the view model and could keep
        // posting results after it is cleared.
        unsubscribeOnDestroy(disposable)
    }

    fun <T> requestWithCallback(
        request: () -> Observable<T>,
        response: (resource: Resource<T>) -> Unit
    ) {
        // The loading callback runs synchronously on the caller's thread, before the request is
        // even built.
        response(Resource.loading(null))
        val disposable: Disposable = request()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data -> response(Resource.success(data)) },
                { e ->
                    e.printStackTrace()
                    val msg = ApiUtil.getMessage(e)
                    response(Resource.error(msg, null))
                }
            )
        unsubscribeOnDestroy(disposable)
    }

    fun <T> requestWithCallbackSimple(
        request: suspend () -> T,
        response: (resource: Resource<T>) -> Unit
    ) {
        response(Resource.loading(null))
        // Because the coroutine belongs to viewModelScope, it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Results are delivered on the main thread as children of this coroutine
            try {
                val res: T? = request()
                launch(Dispatchers.Main) {
                    // A null result is reported as an error with a fixed message rather than as a
                    // success.
                    if(res != null) {
                        response(Resource.success(res))
                    } else {
                        response(Resource.error("Unknown error. Please try again later", null))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    val msg = ApiUtil.getMessage(e)
                    response(Resource.error(msg, null))
                }
            }
        }
    }
}

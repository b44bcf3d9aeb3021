/*
 * Sends the Firebase push token to the server through MainService, as the body {"token_fb":
 * fbToken} plus the user token, and only logs the result.
 */
package ru.cydarex.mappacourier.utils

import android.util.Log
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.cydarex.mappacourier.api.MainService

class FBSender {
    companion object {
        const val TAG = "FBSender"
    }

    /**
     * The request runs on a new thread and the callbacks run on the main thread; the caller holds
     * the returned Disposable and can dispose it to drop the callbacks.
     */
    fun pushToken(service: MainService, fbToken: String, userToken: String): Disposable {
        return service.
            sendFBToken(hashMapOf("token_fb" to fbToken), userToken)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        Log.d(TAG, "pushToken: success")
                    } else {
                        // Non-successful HTTP responses log the error body here; network failures
                        // go to the error handler below.
                        Log.e(TAG, "pushToken: ${response.errorBody()?.string()}")
                    }
                },
                {
                    Log.e(TAG, "pushToken: failed", it)
                }
            )
    }
}

package ru.cydarex.mappacourier.extension

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Resubscribes after an error up to maxRetries times, waiting retryDelayMillis before each
 * attempt; the error after the last attempt goes downstream. Counted per subscription.
 */
fun <T> Observable<T>.retryWithDelay(maxRetries: Int, retryDelayMillis: Long): Observable<T> {
    // retries lives inside the retryWhen function, so each subscription counts from zero. With
    // maxRetries = 2, the first two errors wait and resubscribe, and the third error goes
    // downstream.
    return retryWhen { errors ->
        var retries = 0
        errors.flatMap { error ->
            if (retries++ < maxRetries) Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            else Observable.error(error)
        }
    }
}

/**
 * The same as [Observable.retryWithDelay], with the source as the first argument.
 */
@JvmName("retryWithDelayOf")
fun <T> retryWithDelay(source: Observable<T>, maxRetries: Int, retryDelayMillis: Long): Observable<T> =
    source.retryWithDelay(maxRetries, retryDelayMillis)

package ru.cydarex.mappacourier.utils

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Decides per key whether data should be fetched again: yes the first time, then only once the
 * timeout has passed since the last yes.
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {

    private val timestamps = HashMap<KEY, Long>()
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        // uptimeMillis stops in deep sleep and restarts at boot, so time asleep doesn't count
        // toward the timeout.
        val now = SystemClock.uptimeMillis()
        // A fetch exactly timeout ms after the last one is still refused.
        if (lastFetched != null && now - lastFetched <= timeout) return false
        timestamps[key] = now
        return true
    }

    /**
     * Forgets the key, so the next shouldFetch says yes at once.
     */
    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}

package ru.cydarex.mappacourier.extension

import io.reactivex.Observable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class RxExtensionsTest {

    /** Fails on the first `failures` subscriptions, then emits the attempt number. */
    private fun failing(failures: Int): Observable<Int> {
        var attempts = 0
        return Observable.defer {
            attempts++
            if (attempts <= failures) Observable.error(IOException("attempt $attempts"))
            else Observable.just(attempts)
        }
    }

    @Test
    fun retriesUpToTheLimitThenGivesTheLastError() {
        assertEquals(3, failing(2).retryWithDelay(maxRetries = 2, retryDelayMillis = 1).blockingFirst())
        val error = retryWithDelay(failing(3), 2, 1).test().await().errors().single()
        assertEquals("attempt 3", error.message)
    }
}

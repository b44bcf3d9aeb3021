// Stand-in for the download-progress-interceptor library: reports the bytes read of each response whose request has a download-identifier header on a ProgressEventBus.
package com.jobinlawrance.downloadprogressinterceptor

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Progress of one download; progress is in percent, 0 while the length is unknown.
 */
class ProgressEvent(val identifier: String, val contentLength: Long, val bytesRead: Long) {
    val progress: Int
        get() = if (contentLength > 0) (bytesRead * 100 / contentLength).toInt() else 0
}

/**
 * Hands the progress events of all downloads to whoever observes.
 */
class ProgressEventBus {
    private val bus = PublishSubject.create<ProgressEvent>()

    fun post(event: ProgressEvent) = bus.onNext(event)

    fun observable(): Observable<ProgressEvent> = bus
}

class DownloadProgressInterceptor(private val eventBus: ProgressEventBus) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val identifier = chain.request().header("download-identifier") ?: return response
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(identifier, body, eventBus)).build()
    }

    private class ProgressBody(
        private val identifier: String,
        private val body: ResponseBody,
        private val eventBus: ProgressEventBus
    ) : ResponseBody() {

        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var total = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    if (read != -1L) total += read
                    val length = if (read == -1L) total else body.contentLength()
                    eventBus.post(ProgressEvent(identifier, length, total))
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}

/*
 * Assembles the HTTP stack: a Gson tuned for the server's JSON naming and date formats, an
 * OkHttpClient with logging, long timeouts and download progress events, and a Retrofit combining
 * both against the fixed base URL. Dagger builds Gson and the client first, then Retrofit, each as
 * a singleton.
 */
package ru.cydarex.mappacourier.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jobinlawrance.downloadprogressinterceptor.DownloadProgressInterceptor
import com.jobinlawrance.downloadprogressinterceptor.ProgressEventBus
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.cydarex.mappacourier.utils.LiveDataCallAdapterFactory
import ru.cydarex.mappacourier.utils.LocalDateConverter
import ru.cydarex.mappacourier.utils.LocalDateTimeConverter
import ru.cydarex.mappacourier.utils.LocalTimeConverter

@Module
class RetrofitModule {

    companion object {
        const val API_BASE_URL = "https://courier-backend.example"

        const val DATE_FORMAT = "yyyy-MM-dd"
        /**
         * The quoted T is a literal letter, so values are the date, the letter T, then hours,
         * minutes and seconds, with no fraction or zone.
         */
        const val DATE_TIME_FORMAT = "$DATE_FORMAT'T'HH:mm:ss"

    }

    @Singleton
    @Provides
    internal fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder().apply {
            // Field names map to snake_case keys, so a field orderId reads and writes the key
            // order_id.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            // This format applies only to java.util.Date; the threeten types below use their
            // registered adapters instead.
            setDateFormat(DATE_TIME_FORMAT)
            // Only fields marked @Expose are serialized or parsed; any other field is ignored in
            // both directions.
            excludeFieldsWithoutExposeAnnotation()
            registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter(DATE_TIME_FORMAT))
            registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
            registerTypeAdapter(LocalDate::class.java, LocalDateConverter(DATE_FORMAT))
        }

        return gsonBuilder.create()

    }


    @Singleton
    @Provides
    internal fun provideProgressEventBus(): ProgressEventBus {
        return ProgressEventBus()
    }

    @Singleton
    @Provides
    internal fun provideOkHttpClient(progressEventBus: ProgressEventBus): OkHttpClient {
        // Connecting may take up to two minutes, and reads and writes up to five, to allow large
        // or slow transfers.
        val clientBuilder = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order added, so logging sees each call before the progress
        // interceptor; BASIC logs only request and response lines, not headers or bodies.
        clientBuilder.addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(DownloadProgressInterceptor(progressEventBus))

        return clientBuilder.build()
    }


    @Singleton
    @Provides
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit tries converter and call-adapter factories in the order added, and the adapters
        // let service methods return RxJava 2 types or LiveData.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())

                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .build()

    }
}

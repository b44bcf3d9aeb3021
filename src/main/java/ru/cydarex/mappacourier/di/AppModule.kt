/*
 * Supplies app-wide singletons built from the application context: the executor bundle, a
 * DataExtractor, SharedPreferencesImpl bound to IPreferences, and the context itself.
 */
package ru.cydarex.mappacourier.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.Executors
import javax.inject.Singleton
import ru.cydarex.mappacourier.repo.AppExecutors
import ru.cydarex.mappacourier.utils.DataExtractor
import ru.cydarex.mappacourier.utils.storage.IPreferences
import ru.cydarex.mappacourier.utils.storage.SharedPreferencesImpl

@Module
class AppModule {

    @Singleton
    @Provides
    fun provideAppExecutors(): AppExecutors {

        // A single disk thread runs queued disk tasks one at a time in submission order, while
        // network work can run up to three tasks at once.
        val diskIO = Executors.newSingleThreadExecutor()
        val networkIO = Executors.newFixedThreadPool(3)
        val mainThread = AppExecutors.mainThreadExecutor()

        return AppExecutors(diskIO, networkIO, mainThread)
    }

    @Singleton
    @Provides
    fun provideDataExtractor(@ApplicationContext appContext: Context): DataExtractor {
        return DataExtractor(appContext)
    }

    @Singleton
    @Provides
    fun providePreferences(@ApplicationContext appContext: Context): IPreferences {
        return SharedPreferencesImpl(appContext)
    }

    @Singleton
    @Provides
    fun provideContext(@ApplicationContext appContext: Context): Context {
        return appContext
    }
}

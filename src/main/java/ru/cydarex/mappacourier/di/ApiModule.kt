/*
 * Provides MainService as a singleton created by the Retrofit instance from the included
 * RetrofitModule, so injections share one implementation.
 */
package ru.cydarex.mappacourier.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.cydarex.mappacourier.api.MainService

@Module(includes = [RetrofitModule::class])
class ApiModule {

    @Singleton
    @Provides
    fun provideMainService(retrofit: Retrofit): MainService {
        return retrofit.create(MainService::class.java)
    }
}

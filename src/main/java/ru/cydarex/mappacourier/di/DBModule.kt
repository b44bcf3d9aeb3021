/*
 * Builds the one Room database file mappa.db and hands out each DAO from it. Every DAO provider
 * takes the singleton AppDatabase, so all DAOs come from the same database instance, and each DAO
 * is itself singleton-scoped.
 */
package ru.cydarex.mappacourier.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.db.dao.CancelReasonDao
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.db.dao.LocationDao
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.db.dao.ProductDao
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.db.dao.RouteDao
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao

@Module
class DBModule {

    @Singleton
    @Provides
    internal fun provideAppDatabase(
            @ApplicationContext appContext: Context
    ): AppDatabase {
        // fallbackToDestructiveMigration makes Room drop and recreate all tables, losing their
        // data, whenever it finds no migration path between the stored and current versions; no
        // migrations are added on this builder, so as built here any version change takes that
        // path. allowMainThreadQueries stops Room from throwing when a DAO call runs on the UI
        // thread, so queries may block it.
        return Room.databaseBuilder(
                appContext.applicationContext,
                AppDatabase::class.java,
                "mappa.db"
        )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }

    @Singleton
    @Provides
    internal fun provideConfigDao(appDatabase: AppDatabase): ConfigDao {
        return appDatabase.configDao
    }

    @Singleton
    @Provides
    internal fun provideOrderDao(appDatabase: AppDatabase): OrderDao {
        return appDatabase.orderDao
    }

    @Singleton
    @Provides
    internal fun provideRouteDao(appDatabase: AppDatabase): RouteDao {
        return appDatabase.routeDao
    }

    @Singleton
    @Provides
    internal fun provideLocationDao(appDatabase: AppDatabase): LocationDao {
        return appDatabase.locationDao
    }

    @Singleton
    @Provides
    internal fun providePhotoDao(appDatabase: AppDatabase): OrderPhotoDao {
        return appDatabase.photoDao
    }

    @Singleton
    @Provides
    internal fun provideUpOrderDao(appDatabase: AppDatabase): UploaderOrderDao {
        return appDatabase.uploaderOrder
    }

    @Singleton
    @Provides
    internal fun provideProductDao(appDatabase: AppDatabase): ProductDao {
        return appDatabase.productDao
    }

    @Singleton
    @Provides
    internal fun provideCancelReasonDao(appDatabase: AppDatabase): CancelReasonDao {
        return appDatabase.cancelReasonDao
    }

    @Singleton
    @Provides
    internal fun provideQuestDao(appDatabase: AppDatabase): QuestDao {
        return appDatabase.questDao
    }
}

/*
 * Room database with one abstract DAO accessor for each kind of stored data, from routes and
 * orders to locations and cancel reasons; Room generates the subclass that implements them.
 */
package ru.cydarex.mappacourier.db

import androidx.room.RoomDatabase

import ru.cydarex.mappacourier.db.dao.CancelReasonDao
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.db.dao.LocationDao
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao
import ru.cydarex.mappacourier.db.dao.ProductDao
import ru.cydarex.mappacourier.db.dao.QuestDao
import ru.cydarex.mappacourier.db.dao.RouteDao
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao

abstract class AppDatabase : RoomDatabase() {
    companion object {
        const val DB_NAME = "mappa.db"
        /**
         * When this is used as the Room schema version, it must be raised on every entity change.
         * Room then needs a migration or a destructive fallback to open an older database file.
         */
        const val VERSION = 53
    }

    abstract val routeDao: RouteDao
    abstract val orderDao: OrderDao
    abstract val productDao: ProductDao
    abstract val configDao: ConfigDao
    abstract val photoDao: OrderPhotoDao
    abstract val uploaderOrder: UploaderOrderDao
    abstract val locationDao: LocationDao
    abstract val questDao: QuestDao
    abstract val cancelReasonDao: CancelReasonDao
}

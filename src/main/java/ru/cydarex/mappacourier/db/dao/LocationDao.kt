/*
 * Room DAO for stored LocationData rows; each read has a LiveData form that re-emits when the
 * table changes and a Static form that queries once on the calling thread.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.LocationData

@Dao
interface LocationDao {

    @Query("SELECT * FROM locations")
    fun getAll(): LiveData<List<LocationData>>

    @Query("SELECT * FROM locations")
    fun getAllStatic(): List<LocationData>

    @Query("SELECT * FROM locations WHERE id=:id")
    fun getById(id: Long): LiveData<LocationData>

    @Query("SELECT * FROM locations WHERE id=:id")
    fun getByIdStatic(id: Long): LocationData

    @Insert
    fun insert(item: LocationData): Long

    @Update
    fun update(item: LocationData)

    @Delete
    fun delete(vararg items: LocationData)

    /**
     * Default ABORT conflict rule: one duplicate key fails the whole batch.
     */
    @Insert
    fun insertAll(items: List<LocationData>)

    @Query("DELETE FROM locations")
    fun clearAll()
}

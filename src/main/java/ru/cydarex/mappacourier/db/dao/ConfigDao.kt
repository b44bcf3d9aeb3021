/*
 * Room DAO for the configs table, whose reads default to id 1 so it acts as a single-row store
 * read as LiveData or synchronously.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.AppConfig

@Dao
interface ConfigDao {

    @Query("SELECT * FROM configs WHERE id=:id")
    fun get(id:Long = 1): LiveData<AppConfig>

    /**
     * Nullable because no row with the id exists until one has been inserted.
     */
    @Query("SELECT * FROM configs WHERE id=:id")
    fun getStatic(id:Long = 1): AppConfig?

    @Insert
    fun insert(item: AppConfig): Long

    @Update
    fun update(item: AppConfig)

    @Delete
    fun delete(vararg items: AppConfig)
}

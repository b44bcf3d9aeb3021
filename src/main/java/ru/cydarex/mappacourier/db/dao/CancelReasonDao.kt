/*
 * Room DAO for the cancel_reasons table, offering an observable list of all rows, a one-shot
 * lookup by id, and single, bulk and clearing writes.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.CancelReason

@Dao
interface CancelReasonDao {

    @Query("SELECT * FROM cancel_reasons")
    fun getAll(): LiveData<List<CancelReason>>

    @Query("SELECT * FROM cancel_reasons WHERE id=:id")
    fun getStatic(id: Long): CancelReason

    @Insert
    fun insert(item: CancelReason): Long

    @Update
    fun update(item: CancelReason)

    @Delete
    fun delete(vararg items: CancelReason)

    /**
     * Default conflict strategy is ABORT, so one duplicate key makes the whole batch fail.
     */
    @Insert
    fun insertAll(items: List<CancelReason>)

    /**
     * Deletes every row; following it with insertAll replaces the whole set.
     */
    @Query("DELETE FROM cancel_reasons")
    fun clearAll()
}

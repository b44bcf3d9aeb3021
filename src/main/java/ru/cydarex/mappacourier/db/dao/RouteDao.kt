/*
 * Room DAO for routes keyed by a String id, with observable and one-shot reads, single and batch
 * inserts, and pruning of routes that are no longer listed.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.Route

@Dao
interface RouteDao {

    @Query("SELECT * FROM routes")
    fun getAll(): LiveData<List<Route>?>

    @Query("SELECT * FROM routes WHERE id=:id LIMIT 1")
    fun getById(id: String): LiveData<Route?>

    /**
     * Null when no route has the id.
     */
    @Query("SELECT * FROM routes WHERE id=:id LIMIT 1")
    fun getByIdStatic(id: String): Route?

    @Insert
    fun insert(item: Route)

    @Update
    fun update(item: Route)

    @Delete
    fun delete(vararg items: Route)

    /**
     * Default ABORT conflict rule: one existing id fails the whole batch.
     */
    @Insert
    fun insertAll(items: List<Route>)

    /**
     * Deletes every route whose id is not in the list; an empty list empties the table.
     */
    @Query("DELETE FROM routes WHERE id NOT IN (:routeIds)")
    fun deleteOldItems(routeIds: List<String>)

    @Query("DELETE FROM routes")
    fun clearAll()
}

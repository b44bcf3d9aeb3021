/*
 * Room DAO for the uploading_order table, whose rows reference orders by orderID.
 * getAllFromIdsStatic splits a long id list into small IN queries inside one transaction, and the
 * other members read single rows by id or orderID, insert and update them, and delete them per
 * order or per route.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.cydarex.mappacourier.model.UploaderOrder

@Dao
interface UploaderOrderDao {

    @Query("SELECT * FROM uploading_order")
    fun getAll(): LiveData<List<UploaderOrder>>

    @Query("SELECT * FROM uploading_order")
    fun getAllStatic(): List<UploaderOrder>

    // Queries the ids in chunks of 10 and collects all results
    @Transaction
    fun getAllFromIdsStatic(orderIds: List<String>): List<UploaderOrder> {
        // Results are appended chunk by chunk: 23 ids run three queries of 10, 10 and 3 ids; an
        // empty list runs none and returns an empty list.
        val list = mutableListOf<UploaderOrder>()
        // The list that map returns is discarded; only the addAll side effect is used. Because the
        // method is @Transaction, every chunk reads the same database state.
        orderIds.chunked(10).map {
            list.addAll(getAllFromIdsStaticA(it))
        }
        return list
    }

    /**
     * Single-query helper behind getAllFromIdsStatic; calling it directly with a long list sends
     * all ids in one IN clause.
     */
    @Query("SELECT * FROM uploading_order WHERE orderID IN (:orderIds)")
    fun getAllFromIdsStaticA(orderIds: List<String>): List<UploaderOrder>

    @Query("SELECT * FROM uploading_order WHERE id=:id")
    fun getById(id: String): LiveData<UploaderOrder?>

    /**
     * LIMIT 1 returns one upload when several rows share an orderID.
     */
    @Query("SELECT * FROM uploading_order WHERE orderID=:orderId LIMIT 1")
    fun findByOrderId(orderId: String): LiveData<UploaderOrder?>

    @Query("SELECT * FROM uploading_order WHERE orderID=:orderId LIMIT 1")
    fun findByOrderIdStatic(orderId: String): UploaderOrder?

    @Query("SELECT * FROM uploading_order WHERE id=:id")
    fun getByIdStatic(id: Long): UploaderOrder?

    @Insert
    fun insert(item: UploaderOrder)

    @Update
    fun update(item: UploaderOrder)

    @Delete
    fun delete(vararg items: UploaderOrder)

    /**
     * Removes uploads whose orderID matches an id the subquery selects from that route's rows in
     * orders.
     */
    @Query("DELETE FROM uploading_order WHERE orderID IN (SELECT id FROM orders WHERE routeId = :routeId)")
    fun deleteOldItems(routeId: String)

    /**
     * Deletes every upload row for the order, not only the first.
     */
    @Query("DELETE FROM uploading_order WHERE orderID = :orderId")
    fun deleteByOrderId(orderId: String)

    @Insert
    fun insertAll(items: List<UploaderOrder>)

}

/*
 * Room DAO for quest items attached to orders by orderID and flagged by is_sync. Reads filter by
 * order, by sync state, or by sync state within a route's orders; deleteOldItems keeps only the
 * quests of the orders passed in, and the remaining members cover single-row and batch writes.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.QuestItem

@Dao
interface QuestDao {

    @Query("SELECT * FROM quests ORDER BY createTimeStamp DESC")
    fun getAll(): LiveData<List<QuestItem>>

    @Query("SELECT * FROM quests WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderId(orderId: String): LiveData<List<QuestItem>?>

    /**
     * Unlike getAll, this has no ORDER BY, so row order is unspecified.
     */
    @Query("SELECT * FROM quests")
    fun getAllStatic(): List<QuestItem>

    @Query("SELECT * FROM quests WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderIdStatic(orderId: String): List<QuestItem>

    /**
     * The same query as findByOrderIdStatic, under a second name.
     */
    @Query("SELECT * FROM quests WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun getByOrderIdStatic(orderId: String): List<QuestItem>

    /**
     * Returns every quest whose is_sync equals the flag, in unspecified order.
     */
    @Query("SELECT * FROM quests WHERE is_sync=:isSync")
    fun getBySync(isSync: Boolean): List<QuestItem>

    /**
     * Keeps quests whose orderID is among the ids the subquery takes from that route's rows in
     * orders, and then filters them by is_sync.
     */
    @Query("SELECT * FROM quests WHERE orderID in (SELECT id FROM orders WHERE routeId = :routeId) AND is_sync=:isSync")
    fun getBySyncAndRouteIdStatic(routeId: String,isSync: Boolean): List<QuestItem>

    @Query("SELECT * FROM quests WHERE id=:id")
    fun getById(id: String): LiveData<QuestItem>

    /**
     * Looks up by a String id, unlike the Long ids used in several other DAOs.
     */
    @Query("SELECT * FROM quests WHERE id=:id")
    fun getByIdStatic(id: String): QuestItem

    @Insert
    fun insert(item: QuestItem): Long

    @Update
    fun update(item: QuestItem)

    @Delete
    fun delete(vararg items: QuestItem)

    @Insert
    fun insertAll(items: List<QuestItem>)

    /**
     * Keeps only quests of the listed orders; an empty list deletes every quest.
     */
    @Query("DELETE FROM quests WHERE orderID NOT IN (:orderIds)")
    fun deleteOldItems(orderIds: List<String>)

    @Query("DELETE FROM quests WHERE orderID =:orderID")
    fun deleteByOrderId(orderID: String)

    @Query("DELETE FROM quests")
    fun clearAll()
}

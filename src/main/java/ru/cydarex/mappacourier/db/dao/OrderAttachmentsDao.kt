/*
 * Room DAO for order attachments, which belong to an order through orderID and carry an is_send
 * flag. getAllIsSendStatic selects rows by that flag and setIsSendByOrderId sets it for every
 * attachment of one order at once; LiveData variants feed observers while Static variants block
 * the caller.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.OrderAttachments

@Dao
interface OrderAttachmentsDao {

    /**
     * Newest first, whereas the per-order queries return oldest first.
     */
    @Query("SELECT * FROM orderAttachments ORDER BY createTimeStamp DESC")
    fun getAll(): LiveData<List<OrderAttachments>>

    @Query("SELECT * FROM orderAttachments ORDER BY createTimeStamp DESC")
    fun getAllStatic(): List<OrderAttachments>

    /**
     * The default of false makes a bare call list attachments not marked as sent; there is no
     * ORDER BY, so row order is unspecified.
     */
    @Query("SELECT * FROM orderAttachments WHERE is_send=:isSend")
    fun getAllIsSendStatic(isSend: Boolean = false): List<OrderAttachments>?

    @Query("SELECT * FROM orderAttachments WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderId(orderId: String): LiveData<List<OrderAttachments>?>

    /**
     * Same query as findByOrderId, run once on the calling thread.
     */
    @Query("SELECT * FROM orderAttachments WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderIdStatic(orderId: String): List<OrderAttachments>?

    @Query("UPDATE orderAttachments SET is_send = :isSend WHERE orderID = :orderID")
    fun setIsSendByOrderId(isSend: Boolean, orderID: String)

    @Query("SELECT * FROM orderAttachments WHERE id=:id")
    fun getById(id: Long): LiveData<OrderAttachments>

    @Query("SELECT * FROM orderAttachments WHERE id=:id")
    fun getByIdStatic(id: Long): OrderAttachments

    @Insert
    fun insert(item: OrderAttachments): Long

    @Update
    fun update(item: OrderAttachments)

    @Delete
    fun delete(vararg items: OrderAttachments)

    /**
     * Removes every attachment of the order whatever its is_send value.
     */
    @Query("DELETE FROM orderAttachments WHERE orderID =:orderID")
    fun deleteByOrderId(orderID: String)

    @Insert
    fun insertAll(items: List<OrderAttachments>)

    @Query("DELETE FROM orderAttachments")
    fun clearAll()
}

/*
 * Room DAO for order photos, built like the attachments DAO: rows belong to an order by orderID
 * and carry an is_send flag that getAllIsSendStatic reads and setIsSendByOrderId sets for all
 * photos of one order.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.OrderPhoto

@Dao
interface OrderPhotoDao {

    /**
     * The LiveData list is newest first, while getAllStatic returns oldest first.
     */
    @Query("SELECT * FROM orderPhoto ORDER BY createTimeStamp DESC")
    fun getAll(): LiveData<List<OrderPhoto>?>

    @Query("SELECT * FROM orderPhoto ORDER BY createTimeStamp ASC")
    fun getAllStatic(): List<OrderPhoto>

    /**
     * The default of false lists photos still unsent; there is no ORDER BY, so order is
     * unspecified.
     */
    @Query("SELECT * FROM orderPhoto WHERE is_send=:isSend")
    fun getAllIsSendStatic(isSend: Boolean = false): List<OrderPhoto>?

    @Query("SELECT * FROM orderPhoto WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderId(orderId: String): LiveData<List<OrderPhoto>?>

    @Query("SELECT * FROM orderPhoto WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderIdStatic(orderId: String): List<OrderPhoto>?

    @Query("UPDATE orderPhoto SET is_send = :isSend WHERE orderID = :orderID")
    fun setIsSendByOrderId(isSend: Boolean, orderID: String)

    @Query("SELECT * FROM orderPhoto WHERE id=:id")
    fun getById(id: Long): LiveData<OrderPhoto>

    /**
     * Nullable, so a missing id yields null instead of a row.
     */
    @Query("SELECT * FROM orderPhoto WHERE id=:id")
    fun getByIdStatic(id: Long): OrderPhoto?

    @Insert
    fun insert(item: OrderPhoto): Long

    @Update
    fun update(item: OrderPhoto)

    @Delete
    fun delete(vararg items: OrderPhoto)

    @Insert
    fun insertAll(items: List<OrderPhoto>)

    /**
     * Deletes all of the order's photos whatever their is_send state.
     */
    @Query("DELETE FROM orderPhoto WHERE orderID=:orderID")
    fun deleteByOrderId(orderID: String)

    @Query("DELETE FROM orderPhoto")
    fun clearAll()
}

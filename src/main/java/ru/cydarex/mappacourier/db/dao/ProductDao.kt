/*
 * Room DAO for the products of orders, linked by orderID; reads come as LiveData or as one-shot
 * Static lists, and writes cover single rows, batches and deletion per order or of the whole
 * table.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cydarex.mappacourier.model.Product

@Dao
interface ProductDao {

    /**
     * All products newest first; the per-order queries give oldest first.
     */
    @Query("SELECT * FROM products ORDER BY createTimeStamp DESC")
    fun getAll(): LiveData<List<Product>>

    @Query("SELECT * FROM products ORDER BY createTimeStamp DESC")
    fun getAllStatic(): List<Product>

    @Query("SELECT * FROM products WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderId(orderId: String): LiveData<List<Product>?>

    @Query("SELECT * FROM products WHERE orderID=:orderId ORDER BY createTimeStamp ASC")
    fun findByOrderIdStatic(orderId: String): List<Product>

    @Query("SELECT * FROM products WHERE id=:id")
    fun getById(id: Long): LiveData<Product>

    /**
     * Same rows as findByOrderIdStatic, but without ORDER BY, so their order is unspecified.
     */
    @Query("SELECT * FROM products WHERE orderID=:orderId")
    fun getByOrderIdStatic(orderId: String): List<Product>

    @Query("SELECT * FROM products WHERE id=:id")
    fun getByIdStatic(id: Long): Product

    @Insert
    fun insert(item: Product): Long

    @Update
    fun update(item: Product)

    @Delete
    fun delete(vararg items: Product)

    /**
     * The default ABORT conflict rule makes a duplicate key fail the whole batch.
     */
    @Insert
    fun insertAll(items: List<Product>)

    /**
     * Removes every product of the order in one statement.
     */
    @Query("DELETE FROM products WHERE orderID=:orderID")
    fun deleteByOrderId(orderID: String)

    @Query("DELETE FROM products")
    fun clearAll()
}

/*
 * Room DAO for orders, which belong to a route and are split into groups by orderSplitSign. Lists
 * sort by status, then sortIndex, then orderID, so the sortIndex values written by expand set the
 * order within each status. deleteOldItems prunes a route down to the ids the caller passes, and
 * the other members cover single-order reads, writes and clearing the orders and orderGroups
 * tables.
 */
package ru.cydarex.mappacourier.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.cydarex.mappacourier.model.GroupWithOrders
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderGroup
import ru.cydarex.mappacourier.model.OrderStatus

@Dao
interface OrderDao {

    /**
     * Orders with the same status stay together; sortIndex orders them within a status and orderID
     * breaks ties.
     */
    @Query("SELECT * FROM orders ORDER BY status, sortIndex, orderID")
    fun getAll(): LiveData<List<Order>>

    @Query("SELECT * FROM orders WHERE route_id=:routeId ORDER BY status, sortIndex, orderID")
    fun findByRouteId(routeId: String): LiveData<List<Order>>

    /**
     * Yields one row per distinct orderSplitSign on the route; count(*)>0 is 1 for any non-empty
     * group, so index is 1 in every row.
     */
    @Query("SELECT (count(*)>0) as `index`, orderSplitSign FROM orders WHERE route_id=:routeId GROUP BY orderSplitSign ORDER BY orderSplitSign")
    fun groupByRouteId(routeId: String): LiveData<List<GroupWithOrders>>

    /**
     * Room fills each Int from the first column, so the list holds one 1 per distinct
     * orderSplitSign and its size is the number of split groups.
     */
    @Query("SELECT (count(*)>0) as `index`, orderSplitSign FROM orders WHERE route_id=:routeId GROUP BY orderSplitSign ORDER BY orderSplitSign")
    fun findIndexesRouteId(routeId: String): List<Int>?

    @Query("SELECT * FROM orders WHERE orderID=:id LIMIT 1")
    fun getById(id: String): LiveData<Order?>

    /**
     * Null when no order has the id.
     */
    @Query("SELECT * FROM orders WHERE orderID=:id LIMIT 1")
    fun getByIdStatic(id: String): Order?

    @Insert
    fun insert(item: Order)

    @Update
    fun update(item: Order)

    /**
     * Rows are matched by primary key; items with no stored row change nothing.
     */
    @Update
    fun updateMany(items: List<Order>)

    @Delete
    fun delete(vararg items: Order)

    @Query("DELETE FROM orders WHERE orderID=:id")
    fun deleteById(id: String)

    /**
     * Inserts OrderGroup rows, which clearGroups later removes; the default ABORT rule fails the
     * batch on a duplicate key.
     */
    @Insert
    fun saveManyGroups(items: List<OrderGroup>)

    /**
     * tmpir ranks the route's orderSplitSign values from the highest as 1, tmpn numbers the orders
     * of each split group by createTimeStamp from 1, and the update sets expanded=1 and
     * sortIndex=ir+10*(rn-1); for instance rank 2 and number 3 give 22.
     */
    @Query("""WITH tmpir AS (SELECT dense_rank() over (partition by route_id order by orderSplitSign desc) as ir, orderSplitSign FROM orders WHERE route_id=:groupId GROUP BY orderSplitSign)
, tmpn AS (SELECT ROW_NUMBER() over (partition by route_id, orderSplitSign ORDER BY createTimeStamp) as rn, orderID FROM orders WHERE route_id=:groupId)
UPDATE orders SET expanded=1, sortIndex=ir+10*(rn-1)
FROM (SELECT orderID, (count(*)>0) as `index`, rn FROM orders 
INNER JOIN tmpn USING(orderID)
INNER JOIN tmpir USING(orderSplitSign)
GROUP BY orderSplitSign, rn) grp
INNER JOIN tmpn USING(rn)
INNER JOIN tmpir USING(orderSplitSign)
WHERE orders.orderID=grp.orderID""")
    fun expand(groupId: String)

    @Query("DELETE FROM orders")
    fun clearAll()

    @Query("DELETE FROM orderGroups")
    fun clearGroups()

    @Query("DELETE FROM orders WHERE route_id=:routeId")
    fun deleteByRouteId(routeId: String)

    /**
     * Runs the delete inside one transaction; Room expands the list into the IN clause.
     */
    @Transaction
    fun deleteOldItems(lstIDOrders: List<String>, routeId: String) {
        deleteOldItemsA(lstIDOrders, routeId)
    }
    /**
     * Only orders of the given route are removed; with an empty list every order of that route
     * goes.
     */
    @Query("DELETE FROM orders WHERE orderID NOT IN(:lstIDOrders)  AND route_id=:routeId")
    fun deleteOldItemsA(lstIDOrders: List<String>, routeId: String)

    /**
     * Searches across all routes and skips rows whose stored status is 0; with several matches
     * Room returns the first row, with none it returns null.
     */
    @Query("SELECT status FROM orders WHERE sortIndex=:sortIndex AND status>0")
    fun getOrderStatusByNumber(sortIndex: Int): OrderStatus?

    @Query("SELECT comment FROM orders WHERE orderID=:id LIMIT 1")
    fun getOrderCommentById(id: String): String?

    @Insert
    fun insertAll(items: List<Order>)
}

/*
 * Stores Order rows in the orders table and OrderGroup rows in order_groups, and reads them back
 * as single objects, plain lists or LiveData that re-runs its query when those tables change.
 * Adapters and shared statements are built once in the constructor, and each write method that
 * runs SQL here wraps it in its own transaction. Reads walk a Cursor column by column: integers
 * become booleans and OrderStatus again, and stored text and timestamps go back through the five
 * converter fields. groupByRouteId reads groups first, then loads all of their orders with one IN
 * query keyed by groupId and attaches each order to its group in memory.
 */
package ru.cydarex.mappacourier.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.threeten.bp.LocalTime;

import ru.cydarex.mappacourier.db.converter.DateConverter;
import ru.cydarex.mappacourier.db.converter.DocumentsArrayConverter;
import ru.cydarex.mappacourier.db.converter.OrderStatusConverter;
import ru.cydarex.mappacourier.db.converter.StringArrayConverter;
import ru.cydarex.mappacourier.db.converter.TimeConverter;
import ru.cydarex.mappacourier.model.DocumentDto;
import ru.cydarex.mappacourier.model.GroupWithOrders;
import ru.cydarex.mappacourier.model.Order;
import ru.cydarex.mappacourier.model.OrderGroup;
import ru.cydarex.mappacourier.model.OrderStatus;

/**
 * Every field is final and assigned once in the constructor. The only parts that change hands at
 * run time are the shared statements, which a method borrows with acquire and must give back with
 * release, and the pooled query objects taken from RoomSQLiteQuery.acquire.
 */
public final class OrderDao_Impl implements OrderDao {
  /**
   * The database every method runs against. It supplies the transactions, the compiled statements
   * and the invalidation tracker that decides when the LiveData queries run again.
   */
  private final RoomDatabase __db;

  /**
   * One instance serves both write adapters and every read path, so the integer written by
   * getOrderStatusInt must map back to the same status through getOrderStatus; changing either
   * direction alone breaks rows that are already stored.
   */
  private final OrderStatusConverter __orderStatusConverter = new OrderStatusConverter();

  /**
   * Used only for the two time-window columns, which come back as LocalTime. Its dateToTimestamp
   * can return null, and the bind code stores that null as SQL NULL rather than as a number.
   */
  private final TimeConverter __timeConverter = new TimeConverter();

  /**
   * Turns the images list into one text value for the images column, and fromString parses it back
   * on every read. A null result from fromArrayList is stored as NULL.
   */
  private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

  /**
   * Handles timeFixStatus, codeConfirmationDate and startOrderDate as integer timestamps. It stays
   * separate from __timeConverter, whose results are LocalTime, so a field must keep using the
   * same converter for both writing and reading.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Packs the docs list of DocumentDto into one text column and unpacks it again; a null packed
   * value is stored as NULL.
   */
  private final DocumentsArrayConverter __documentsArrayConverter = new DocumentsArrayConverter();

  /**
   * Writes whole Order rows with INSERT OR REPLACE. A row that clashes with an existing one on a
   * unique key is replaced instead of rejected; the other adapters address rows by id.
   */
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  /**
   * Replace-on-clash insert for order_groups; saveManyGroups is its only caller. A replaced group
   * takes its expanded flag from the OrderGroup being saved, so any earlier toggle made through
   * expand is lost.
   */
  private final EntityInsertionAdapter<OrderGroup> __insertionAdapterOfOrderGroup;

  /**
   * Deletes by id alone; every other field of the Order passed in is ignored, so an object that is
   * out of date still removes the right row.
   */
  private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

  /**
   * Rewrites every column of the row whose id matches. UPDATE OR ABORT makes a constraint clash
   * fail the statement and roll back the transaction around it, unlike the insert path, which
   * replaces.
   */
  private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder;

  /**
   * deleteById, deleteByRouteId, clearAll, clearGroups and expand each own one of these reusable
   * statements. A method borrows its statement with acquire and returns it with release in a
   * finally block, so the compiled statement can serve the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRouteId;

  /**
   * Empties orders only; order_groups is left as it is.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Empties order_groups only; rows in orders keep their groupId values.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearGroups;

  /**
   * Flips the expanded flag of one group in the database itself, without reading the row first.
   */
  private final SharedSQLiteStatement __preparedStmtOfExpand;

  /**
   * Creates the adapters and shared statements against the given database. Nothing is compiled
   * here: each createQuery is called when its statement is first needed, so a mistake in the SQL
   * text shows up on first use, not at construction.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      protected String createQuery() {
        // The 44 placeholders pair with the column list by position, and bind fills them in that
        // order, from 1 for address up to 44 for payAccepted. Adding a column means changing the
        // list, the placeholder count and every bind index after it.
        return "INSERT OR REPLACE INTO `orders` (`address`,`addressTransportCompany`,`otherInfo`,`client`,`comment`,`commentCourier`,`contact`,`contactPhone`,`contactMail`,`lat`,`lon`,`number`,`shipmentSize`,`status`,`timeWindowFinish`,`timeWindowStart`,`transportCompany`,`type`,`id`,`weight`,`width`,`sortIndex`,`useTransportCompany`,`images`,`routeId`,`isSync`,`groupId`,`numberOrder`,`timeFixStatus`,`latFixStatus`,`lngFixStatus`,`otherInfoList`,`docs`,`cancelReason`,`sumPay`,`sumCash`,`sumBank`,`codeConfirmation`,`codeConfirmationDate`,`startOrderDate`,`transactionId`,`payPhone`,`payEmail`,`payAccepted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Order value) {
        // address is bound with no null check, and so are client, commentCourier, contact,
        // contactPhone, contactMail, type, id and routeId. These getters must return non-null
        // values, because the Android SQLite binding throws on a null string.
        stmt.bindString(1, value.getAddress());
        // Nullable fields all follow one pattern: a null from the getter becomes SQL NULL, and any
        // other value is bound with the call that matches its type.
        if (value.getAddressTransportCompany() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressTransportCompany());
        }
        if (value.getOtherInfo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOtherInfo());
        }
        stmt.bindString(4, value.getClient());
        if (value.getComment() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getComment());
        }
        stmt.bindString(6, value.getCommentCourier());
        stmt.bindString(7, value.getContact());
        stmt.bindString(8, value.getContactPhone());
        stmt.bindString(9, value.getContactMail());
        // lat and lon are primitives, so a value is always written; an order with no known
        // position is stored with whatever numbers the object holds.
        stmt.bindDouble(10, value.getLat());
        stmt.bindDouble(11, value.getLon());
        if (value.getNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNumber());
        }
        if (value.getShipmentSize() == null) {
          stmt.bindNull(13);
        } else {
          // shipmentSize is a Float widened to double here, while reads take it back with
          // getFloat. A value such as 1.5 round-trips exactly, and any extra precision a double
          // could carry is narrowed away on the way back.
          stmt.bindDouble(13, value.getShipmentSize());
        }
        // The status enum is stored as the integer from the converter. Reading it back uses
        // getOrderStatus on the same integer.
        stmt.bindLong(14, __orderStatusConverter.getOrderStatusInt(value.getStatus()));
        // The converter, not this code, decides how a LocalTime becomes a number; a null result is
        // kept as NULL so a missing time window stays missing.
        final Long _tmp_1 = __timeConverter.dateToTimestamp(value.getTimeWindowFinish());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        final Long _tmp_2 = __timeConverter.dateToTimestamp(value.getTimeWindowStart());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getTransportCompany() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTransportCompany());
        }
        stmt.bindString(18, value.getType());
        stmt.bindString(19, value.getId());
        stmt.bindDouble(20, value.getWeight());
        stmt.bindDouble(21, value.getWidth());
        // sortIndex is an int widened to long; readers take it back with getInt, and the list
        // queries sort on it.
        stmt.bindLong(22, value.getSortIndex());
        final Integer _tmp_3;
        // The Boolean has three states, and all three stay distinct: null becomes NULL, true
        // becomes 1 and false becomes 0. An unset choice can therefore be told apart from a
        // negative one when the row is read back.
        if (value.getUseTransportCompany() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getUseTransportCompany() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        // The images list goes through the outer class's converter, reached with
        // OrderDao_Impl.this from inside this anonymous adapter; any null the converter returns is
        // bound as NULL.
        final String _tmp_4 = OrderDao_Impl.this.__stringArrayConverter.fromArrayList(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        stmt.bindString(25, value.getRouteId());
        // isSync is a primitive, so the column always holds 0 or 1 after this write.
        final int _tmp_5 = value.isSync() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        if (value.getGroupId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGroupId());
        }
        if (value.getNumberOrder() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNumberOrder());
        }
        // The three date-like fields from here on use __dateConverter rather than __timeConverter,
        // and each null result is kept as NULL.
        final Long _tmp_6 = __dateConverter.dateToTimestamp(value.getTimeFixStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_6);
        }
        if (value.getLatFixStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getLatFixStatus());
        }
        if (value.getLngFixStatus() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getLngFixStatus());
        }
        if (value.getOtherInfoList() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOtherInfoList());
        }
        final String _tmp_7 = __documentsArrayConverter.fromArrayList(value.getDocs());
        if (_tmp_7 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_7);
        }
        if (value.getCancelReason() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCancelReason());
        }
        // The three sums are nullable Doubles, so a missing amount stays NULL rather than becoming
        // 0.0, and readers bring NULL back as null.
        if (value.getSumPay() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getSumPay());
        }
        if (value.getSumCash() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getSumCash());
        }
        if (value.getSumBank() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getSumBank());
        }
        // codeConfirmation is an Integer bound as long; readers take it back with getInt.
        if (value.getCodeConfirmation() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getCodeConfirmation());
        }
        final Long _tmp_8 = __dateConverter.dateToTimestamp(value.getCodeConfirmationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_8);
        }
        final Long _tmp_9 = __dateConverter.dateToTimestamp(value.getStartOrderDate());
        if (_tmp_9 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_9);
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getTransactionId());
        }
        if (value.getPayPhone() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getPayPhone());
        }
        if (value.getPayEmail() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPayEmail());
        }
        // payAccepted is a primitive boolean, stored as 1 for true and 0 for false.
        final int _tmp_10 = value.getPayAccepted() ? 1 : 0;
        stmt.bindLong(44, _tmp_10);
      }
    };
    this.__insertionAdapterOfOrderGroup = new EntityInsertionAdapter<OrderGroup>(__db) {
      @Override
      protected String createQuery() {
        // Six columns map to six placeholders in this order: id, routeId, client, address, count,
        // expanded.
        return "INSERT OR REPLACE INTO `order_groups` (`id`,`routeId`,`client`,`address`,`count`,`expanded`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OrderGroup value) {
        // id and routeId are bound with no null check, while client and address may be null.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getRouteId());
        if (value.getClient() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClient());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        stmt.bindLong(5, value.getCount());
        // expanded is written as 1 or 0, the same values that the toggle in expand flips between.
        final int _tmp = value.getExpanded() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id only; if no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Order value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      protected String createQuery() {
        // There are 45 placeholders: the first 44 follow the SET list, and the last one is the id
        // in the WHERE clause.
        return "UPDATE OR ABORT `orders` SET `address` = ?,`addressTransportCompany` = ?,`otherInfo` = ?,`client` = ?,`comment` = ?,`commentCourier` = ?,`contact` = ?,`contactPhone` = ?,`contactMail` = ?,`lat` = ?,`lon` = ?,`number` = ?,`shipmentSize` = ?,`status` = ?,`timeWindowFinish` = ?,`timeWindowStart` = ?,`transportCompany` = ?,`type` = ?,`id` = ?,`weight` = ?,`width` = ?,`sortIndex` = ?,`useTransportCompany` = ?,`images` = ?,`routeId` = ?,`isSync` = ?,`groupId` = ?,`numberOrder` = ?,`timeFixStatus` = ?,`latFixStatus` = ?,`lngFixStatus` = ?,`otherInfoList` = ?,`docs` = ?,`cancelReason` = ?,`sumPay` = ?,`sumCash` = ?,`sumBank` = ?,`codeConfirmation` = ?,`codeConfirmationDate` = ?,`startOrderDate` = ?,`transactionId` = ?,`payPhone` = ?,`payEmail` = ?,`payAccepted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Order value) {
        // Indexes 1 to 44 are bound exactly as in the insert adapter, in the same column order. A
        // column added to one of these bind methods has to be added to the other as well.
        stmt.bindString(1, value.getAddress());
        if (value.getAddressTransportCompany() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressTransportCompany());
        }
        if (value.getOtherInfo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOtherInfo());
        }
        stmt.bindString(4, value.getClient());
        if (value.getComment() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getComment());
        }
        stmt.bindString(6, value.getCommentCourier());
        stmt.bindString(7, value.getContact());
        stmt.bindString(8, value.getContactPhone());
        stmt.bindString(9, value.getContactMail());
        stmt.bindDouble(10, value.getLat());
        stmt.bindDouble(11, value.getLon());
        if (value.getNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNumber());
        }
        if (value.getShipmentSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getShipmentSize());
        }
        stmt.bindLong(14, __orderStatusConverter.getOrderStatusInt(value.getStatus()));
        final Long _tmp_1 = __timeConverter.dateToTimestamp(value.getTimeWindowFinish());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        final Long _tmp_2 = __timeConverter.dateToTimestamp(value.getTimeWindowStart());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getTransportCompany() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTransportCompany());
        }
        stmt.bindString(18, value.getType());
        stmt.bindString(19, value.getId());
        stmt.bindDouble(20, value.getWeight());
        stmt.bindDouble(21, value.getWidth());
        stmt.bindLong(22, value.getSortIndex());
        final Integer _tmp_3;
        if (value.getUseTransportCompany() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getUseTransportCompany() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        final String _tmp_4 = OrderDao_Impl.this.__stringArrayConverter.fromArrayList(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        stmt.bindString(25, value.getRouteId());
        final int _tmp_5 = value.isSync() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        if (value.getGroupId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGroupId());
        }
        if (value.getNumberOrder() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNumberOrder());
        }
        final Long _tmp_6 = __dateConverter.dateToTimestamp(value.getTimeFixStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_6);
        }
        if (value.getLatFixStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getLatFixStatus());
        }
        if (value.getLngFixStatus() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getLngFixStatus());
        }
        if (value.getOtherInfoList() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOtherInfoList());
        }
        final String _tmp_7 = __documentsArrayConverter.fromArrayList(value.getDocs());
        if (_tmp_7 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_7);
        }
        if (value.getCancelReason() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCancelReason());
        }
        if (value.getSumPay() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getSumPay());
        }
        if (value.getSumCash() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getSumCash());
        }
        if (value.getSumBank() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getSumBank());
        }
        if (value.getCodeConfirmation() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getCodeConfirmation());
        }
        final Long _tmp_8 = __dateConverter.dateToTimestamp(value.getCodeConfirmationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_8);
        }
        final Long _tmp_9 = __dateConverter.dateToTimestamp(value.getStartOrderDate());
        if (_tmp_9 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_9);
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getTransactionId());
        }
        if (value.getPayPhone() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getPayPhone());
        }
        if (value.getPayEmail() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPayEmail());
        }
        final int _tmp_10 = value.getPayAccepted() ? 1 : 0;
        stmt.bindLong(44, _tmp_10);
        // Index 45 selects the row by id. Index 19 binds the same id, so the key is written back
        // unchanged and only the other columns actually change.
        stmt.bindString(45, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but it takes a bare id string, so callers need no
        // Order object.
        final String _query = "delete FROM orders WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRouteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every order of one route in a single statement; groups of that route stay in
        // order_groups.
        final String _query = "DELETE FROM orders WHERE routeId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_groups";
        return _query;
      }
    };
    this.__preparedStmtOfExpand = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite's not turns 0 into 1 and 1 into 0, so calling this twice restores the first
        // state. For example, a group stored with expanded=0 reads 1 after one call and 0 after
        // the second.
        final String _query = "UPDATE order_groups set expanded=not expanded where id=?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert inside a transaction. If the adapter throws, setTransactionSuccessful is never
   * reached and endTransaction in the finally block rolls the write back.
   */
  @Override
  public void insert(final Order item) {
    // Room's guard: the call throws if it comes from a coroutine context that belongs to a
    // suspending transaction but is running outside it. Each write method here checks this before
    // it starts its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrder.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written inside one transaction, so either every row is stored or, if any
   * insert throws, none are. An empty list commits without changing anything.
   */
  @Override
  public void insertAll(final List<Order> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrder.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All groups are saved in one transaction. If two items in the list clash on a key, the later
   * one replaces the earlier one, because of INSERT OR REPLACE.
   */
  @Override
  public void saveManyGroups(final List<OrderGroup> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderGroup.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given order by its id inside one transaction; ids that match no row are skipped
   * without error.
   */
  @Override
  public void delete(final Order... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOrder.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * If no row has this id, the UPDATE matches nothing and the call returns normally; it never
   * inserts a missing order.
   */
  @Override
  public void update(final Order item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrder.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies every update inside one transaction, so a constraint failure on any item rolls back
   * all of them.
   */
  @Override
  public void updateMany(final List<Order> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrder.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Borrows the shared statement, binds the id and runs the delete inside a transaction. The outer
   * finally hands the statement back even when the delete or the commit throws.
   */
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when no other call holds it, and a fresh one
    // otherwise.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Without this release, the cached statement would stay marked as in use, and every later
      // call would compile a new one.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Deletes every order whose routeId equals the argument; a routeId with no orders changes
   * nothing.
   */
  @Override
  public void deleteByRouteId(final String routeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRouteId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, routeId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByRouteId.release(_stmt);
    }
  }

  /**
   * Removes every row from orders; the borrowed statement takes no arguments, so nothing is bound.
   */
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Removes every row from order_groups; orders are untouched.
   */
  @Override
  public void clearGroups() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroups.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearGroups.release(_stmt);
    }
  }

  /**
   * Toggles the stored flag for one group inside a transaction. A groupId that matches no row
   * leaves the table unchanged.
   */
  @Override
  public void expand(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpand.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, groupId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfExpand.release(_stmt);
    }
  }

  /**
   * Returns LiveData that runs the query when it becomes active and again each time orders
   * changes, and emits null when no row has the id. The statement is bound once here and reused on
   * every rerun.
   */
  @Override
  public LiveData<Order> getById(final String id) {
    final String _sql = "SELECT * FROM orders WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The tracker watches only the orders table, and false means the query does not run inside a
    // transaction; each rerun calls the Callable below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        // false means the cursor is used as returned and read in one pass; only the first row is
        // used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow fails if a
          // column is missing from the table.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "addressTransportCompany");
          final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCommentCourier = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCourier");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfContactMail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMail");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfShipmentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentSize");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimeWindowFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowFinish");
          final int _cursorIndexOfTimeWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStart");
          final int _cursorIndexOfTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCompany");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfUseTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "useTransportCompany");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumberOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOrder");
          final int _cursorIndexOfTimeFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFixStatus");
          final int _cursorIndexOfLatFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "latFixStatus");
          final int _cursorIndexOfLngFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lngFixStatus");
          final int _cursorIndexOfOtherInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfoList");
          final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
          final int _cursorIndexOfCancelReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelReason");
          final int _cursorIndexOfSumPay = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPay");
          final int _cursorIndexOfSumCash = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCash");
          final int _cursorIndexOfSumBank = CursorUtil.getColumnIndexOrThrow(_cursor, "sumBank");
          final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
          final int _cursorIndexOfCodeConfirmationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmationDate");
          final int _cursorIndexOfStartOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startOrderDate");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfPayPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "payPhone");
          final int _cursorIndexOfPayEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "payEmail");
          final int _cursorIndexOfPayAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "payAccepted");
          final Order _result;
          // The id filter is expected to match at most one row, and only the first row is turned
          // into an Order.
          if(_cursor.moveToFirst()) {
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpAddressTransportCompany;
            if (_cursor.isNull(_cursorIndexOfAddressTransportCompany)) {
              _tmpAddressTransportCompany = null;
            } else {
              _tmpAddressTransportCompany = _cursor.getString(_cursorIndexOfAddressTransportCompany);
            }
            final String _tmpOtherInfo;
            if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
              _tmpOtherInfo = null;
            } else {
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
            }
            final String _tmpClient;
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpCommentCourier;
            _tmpCommentCourier = _cursor.getString(_cursorIndexOfCommentCourier);
            final String _tmpContact;
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final String _tmpContactMail;
            _tmpContactMail = _cursor.getString(_cursorIndexOfContactMail);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Float _tmpShipmentSize;
            if (_cursor.isNull(_cursorIndexOfShipmentSize)) {
              _tmpShipmentSize = null;
            } else {
              _tmpShipmentSize = _cursor.getFloat(_cursorIndexOfShipmentSize);
            }
            final OrderStatus _tmpStatus;
            final Integer _tmp;
            // status is read with getInt without an isNull check, and the resulting number is
            // handed to the converter.
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFinish);
            }
            final LocalTime _tmpTimeWindowFinish;
            // The converter receives the Long as read, which may be null for a NULL column; what
            // it returns for null is decided by the converter.
            _tmpTimeWindowFinish = __timeConverter.timestampToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowStart);
            }
            final LocalTime _tmpTimeWindowStart;
            _tmpTimeWindowStart = __timeConverter.timestampToDate(_tmp_2);
            final String _tmpTransportCompany;
            if (_cursor.isNull(_cursorIndexOfTransportCompany)) {
              _tmpTransportCompany = null;
            } else {
              _tmpTransportCompany = _cursor.getString(_cursorIndexOfTransportCompany);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final Boolean _tmpUseTransportCompany;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUseTransportCompany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfUseTransportCompany);
            }
            if (_tmp_3 == null) {
              _tmpUseTransportCompany = null;
            } else {
              // Any non-zero value counts as true, so a stored 2 reads back as true, just as 1
              // does; NULL stays null.
              _tmpUseTransportCompany = _tmp_3 != 0;
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __stringArrayConverter.fromString(_tmp_4);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            final boolean _tmpIsSync;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSync);
            _tmpIsSync = _tmp_5 != 0;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpNumberOrder;
            if (_cursor.isNull(_cursorIndexOfNumberOrder)) {
              _tmpNumberOrder = null;
            } else {
              _tmpNumberOrder = _cursor.getString(_cursorIndexOfNumberOrder);
            }
            // The constructor takes 28 fields, and the remaining 16 are applied with setters
            // below. A new column must be added to either the constructor call or a setter call in
            // all five readers: getById, getByIdStatic, getAll, findByRouteId and the group
            // relation loader.
            _result = new Order(_tmpAddress,_tmpAddressTransportCompany,_tmpOtherInfo,_tmpClient,_tmpComment,_tmpCommentCourier,_tmpContact,_tmpContactPhone,_tmpContactMail,_tmpLat,_tmpLon,_tmpNumber,_tmpShipmentSize,_tmpStatus,_tmpTimeWindowFinish,_tmpTimeWindowStart,_tmpTransportCompany,_tmpType,_tmpId,_tmpWeight,_tmpWidth,_tmpSortIndex,_tmpUseTransportCompany,_tmpImages,_tmpRouteId,_tmpIsSync,_tmpGroupId,_tmpNumberOrder);
            final Long _tmpTimeFixStatus;
            if (_cursor.isNull(_cursorIndexOfTimeFixStatus)) {
              _tmpTimeFixStatus = null;
            } else {
              _tmpTimeFixStatus = _cursor.getLong(_cursorIndexOfTimeFixStatus);
            }
            // The stored timestamp goes back through the same date converter that wrote it.
            _result.setTimeFixStatus(__dateConverter.timestampToDate(_tmpTimeFixStatus));
            final Double _tmpLatFixStatus;
            if (_cursor.isNull(_cursorIndexOfLatFixStatus)) {
              _tmpLatFixStatus = null;
            } else {
              _tmpLatFixStatus = _cursor.getDouble(_cursorIndexOfLatFixStatus);
            }
            _result.setLatFixStatus(_tmpLatFixStatus);
            final Double _tmpLngFixStatus;
            if (_cursor.isNull(_cursorIndexOfLngFixStatus)) {
              _tmpLngFixStatus = null;
            } else {
              _tmpLngFixStatus = _cursor.getDouble(_cursorIndexOfLngFixStatus);
            }
            _result.setLngFixStatus(_tmpLngFixStatus);
            final String _tmpOtherInfoList;
            if (_cursor.isNull(_cursorIndexOfOtherInfoList)) {
              _tmpOtherInfoList = null;
            } else {
              _tmpOtherInfoList = _cursor.getString(_cursorIndexOfOtherInfoList);
            }
            _result.setOtherInfoList(_tmpOtherInfoList);
            final List<DocumentDto> _tmpDocs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDocs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDocs);
            }
            // docs text is parsed back into a list of DocumentDto; a NULL column passes null to
            // the converter.
            _tmpDocs = __documentsArrayConverter.fromString(_tmp_6);
            _result.setDocs(_tmpDocs);
            final String _tmpCancelReason;
            if (_cursor.isNull(_cursorIndexOfCancelReason)) {
              _tmpCancelReason = null;
            } else {
              _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
            }
            _result.setCancelReason(_tmpCancelReason);
            final Double _tmpSumPay;
            if (_cursor.isNull(_cursorIndexOfSumPay)) {
              _tmpSumPay = null;
            } else {
              _tmpSumPay = _cursor.getDouble(_cursorIndexOfSumPay);
            }
            _result.setSumPay(_tmpSumPay);
            final Double _tmpSumCash;
            if (_cursor.isNull(_cursorIndexOfSumCash)) {
              _tmpSumCash = null;
            } else {
              _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
            }
            _result.setSumCash(_tmpSumCash);
            final Double _tmpSumBank;
            if (_cursor.isNull(_cursorIndexOfSumBank)) {
              _tmpSumBank = null;
            } else {
              _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
            }
            _result.setSumBank(_tmpSumBank);
            final Integer _tmpCodeConfirmation;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmation)) {
              _tmpCodeConfirmation = null;
            } else {
              _tmpCodeConfirmation = _cursor.getInt(_cursorIndexOfCodeConfirmation);
            }
            _result.setCodeConfirmation(_tmpCodeConfirmation);
            final Long _tmpCodeConfirmationDate;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
              _tmpCodeConfirmationDate = null;
            } else {
              _tmpCodeConfirmationDate = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
            }
            _result.setCodeConfirmationDate(__dateConverter.timestampToDate(_tmpCodeConfirmationDate));
            final Long _tmpStartOrderDate;
            if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
              _tmpStartOrderDate = null;
            } else {
              _tmpStartOrderDate = _cursor.getLong(_cursorIndexOfStartOrderDate);
            }
            _result.setStartOrderDate(__dateConverter.timestampToDate(_tmpStartOrderDate));
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _result.setTransactionId(_tmpTransactionId);
            final String _tmpPayPhone;
            if (_cursor.isNull(_cursorIndexOfPayPhone)) {
              _tmpPayPhone = null;
            } else {
              _tmpPayPhone = _cursor.getString(_cursorIndexOfPayPhone);
            }
            _result.setPayPhone(_tmpPayPhone);
            final String _tmpPayEmail;
            if (_cursor.isNull(_cursorIndexOfPayEmail)) {
              _tmpPayEmail = null;
            } else {
              _tmpPayEmail = _cursor.getString(_cursorIndexOfPayEmail);
            }
            _result.setPayEmail(_tmpPayEmail);
            final boolean _tmpPayAccepted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPayAccepted);
            _tmpPayAccepted = _tmp_7 != 0;
            _result.setPayAccepted(_tmpPayAccepted);
          } else {
            // No matching row gives null, so observers receive null rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, while the statement stays open for the next rerun.
          _cursor.close();
        }
      }

      // The bound statement is released only when this Callable is finalized, which happens once
      // the LiveData and its query are no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of a single column. It returns null both when no row has the id and when the
   * stored comment is NULL, so callers cannot tell the two cases apart.
   */
  @Override
  public String getOrderCommentById(final String id) {
    final String _sql = "SELECT commentCourier FROM orders WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Only one column is selected, so position 0 is used directly instead of a lookup by name.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right away because this query runs once, unlike the
      // LiveData versions.
      _statement.release();
    }
  }

  /**
   * Blocking version of getById with the same column mapping, returning null when no row has the
   * id. Room refuses to run it on the main thread unless the database allows main-thread queries.
   */
  @Override
  public Order getByIdStatic(final String id) {
    final String _sql = "SELECT * FROM orders WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "addressTransportCompany");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCommentCourier = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCourier");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
      final int _cursorIndexOfContactMail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMail");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfShipmentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentSize");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTimeWindowFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowFinish");
      final int _cursorIndexOfTimeWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStart");
      final int _cursorIndexOfTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCompany");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      final int _cursorIndexOfUseTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "useTransportCompany");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfNumberOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOrder");
      final int _cursorIndexOfTimeFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFixStatus");
      final int _cursorIndexOfLatFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "latFixStatus");
      final int _cursorIndexOfLngFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lngFixStatus");
      final int _cursorIndexOfOtherInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfoList");
      final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
      final int _cursorIndexOfCancelReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelReason");
      final int _cursorIndexOfSumPay = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPay");
      final int _cursorIndexOfSumCash = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCash");
      final int _cursorIndexOfSumBank = CursorUtil.getColumnIndexOrThrow(_cursor, "sumBank");
      final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
      final int _cursorIndexOfCodeConfirmationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmationDate");
      final int _cursorIndexOfStartOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startOrderDate");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfPayPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "payPhone");
      final int _cursorIndexOfPayEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "payEmail");
      final int _cursorIndexOfPayAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "payAccepted");
      final Order _result;
      // Only the first row is mapped; if the id matched no row, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpAddressTransportCompany;
        if (_cursor.isNull(_cursorIndexOfAddressTransportCompany)) {
          _tmpAddressTransportCompany = null;
        } else {
          _tmpAddressTransportCompany = _cursor.getString(_cursorIndexOfAddressTransportCompany);
        }
        final String _tmpOtherInfo;
        if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
          _tmpOtherInfo = null;
        } else {
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        }
        final String _tmpClient;
        _tmpClient = _cursor.getString(_cursorIndexOfClient);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpCommentCourier;
        _tmpCommentCourier = _cursor.getString(_cursorIndexOfCommentCourier);
        final String _tmpContact;
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
        final String _tmpContactPhone;
        _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        final String _tmpContactMail;
        _tmpContactMail = _cursor.getString(_cursorIndexOfContactMail);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final Float _tmpShipmentSize;
        if (_cursor.isNull(_cursorIndexOfShipmentSize)) {
          _tmpShipmentSize = null;
        } else {
          _tmpShipmentSize = _cursor.getFloat(_cursorIndexOfShipmentSize);
        }
        final OrderStatus _tmpStatus;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFinish)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFinish);
        }
        final LocalTime _tmpTimeWindowFinish;
        _tmpTimeWindowFinish = __timeConverter.timestampToDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowStart)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowStart);
        }
        final LocalTime _tmpTimeWindowStart;
        _tmpTimeWindowStart = __timeConverter.timestampToDate(_tmp_2);
        final String _tmpTransportCompany;
        if (_cursor.isNull(_cursorIndexOfTransportCompany)) {
          _tmpTransportCompany = null;
        } else {
          _tmpTransportCompany = _cursor.getString(_cursorIndexOfTransportCompany);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final Boolean _tmpUseTransportCompany;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUseTransportCompany)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfUseTransportCompany);
        }
        if (_tmp_3 == null) {
          _tmpUseTransportCompany = null;
        } else {
          _tmpUseTransportCompany = _tmp_3 != 0;
        }
        final List<String> _tmpImages;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpImages = __stringArrayConverter.fromString(_tmp_4);
        final String _tmpRouteId;
        _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
        final boolean _tmpIsSync;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSync);
        _tmpIsSync = _tmp_5 != 0;
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpNumberOrder;
        if (_cursor.isNull(_cursorIndexOfNumberOrder)) {
          _tmpNumberOrder = null;
        } else {
          _tmpNumberOrder = _cursor.getString(_cursorIndexOfNumberOrder);
        }
        // The same split as in getById: 28 values go to the constructor and 16 go through setters.
        _result = new Order(_tmpAddress,_tmpAddressTransportCompany,_tmpOtherInfo,_tmpClient,_tmpComment,_tmpCommentCourier,_tmpContact,_tmpContactPhone,_tmpContactMail,_tmpLat,_tmpLon,_tmpNumber,_tmpShipmentSize,_tmpStatus,_tmpTimeWindowFinish,_tmpTimeWindowStart,_tmpTransportCompany,_tmpType,_tmpId,_tmpWeight,_tmpWidth,_tmpSortIndex,_tmpUseTransportCompany,_tmpImages,_tmpRouteId,_tmpIsSync,_tmpGroupId,_tmpNumberOrder);
        final Long _tmpTimeFixStatus;
        if (_cursor.isNull(_cursorIndexOfTimeFixStatus)) {
          _tmpTimeFixStatus = null;
        } else {
          _tmpTimeFixStatus = _cursor.getLong(_cursorIndexOfTimeFixStatus);
        }
        _result.setTimeFixStatus(__dateConverter.timestampToDate(_tmpTimeFixStatus));
        final Double _tmpLatFixStatus;
        if (_cursor.isNull(_cursorIndexOfLatFixStatus)) {
          _tmpLatFixStatus = null;
        } else {
          _tmpLatFixStatus = _cursor.getDouble(_cursorIndexOfLatFixStatus);
        }
        _result.setLatFixStatus(_tmpLatFixStatus);
        final Double _tmpLngFixStatus;
        if (_cursor.isNull(_cursorIndexOfLngFixStatus)) {
          _tmpLngFixStatus = null;
        } else {
          _tmpLngFixStatus = _cursor.getDouble(_cursorIndexOfLngFixStatus);
        }
        _result.setLngFixStatus(_tmpLngFixStatus);
        final String _tmpOtherInfoList;
        if (_cursor.isNull(_cursorIndexOfOtherInfoList)) {
          _tmpOtherInfoList = null;
        } else {
          _tmpOtherInfoList = _cursor.getString(_cursorIndexOfOtherInfoList);
        }
        _result.setOtherInfoList(_tmpOtherInfoList);
        final List<DocumentDto> _tmpDocs;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDocs)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfDocs);
        }
        _tmpDocs = __documentsArrayConverter.fromString(_tmp_6);
        _result.setDocs(_tmpDocs);
        final String _tmpCancelReason;
        if (_cursor.isNull(_cursorIndexOfCancelReason)) {
          _tmpCancelReason = null;
        } else {
          _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
        }
        _result.setCancelReason(_tmpCancelReason);
        final Double _tmpSumPay;
        if (_cursor.isNull(_cursorIndexOfSumPay)) {
          _tmpSumPay = null;
        } else {
          _tmpSumPay = _cursor.getDouble(_cursorIndexOfSumPay);
        }
        _result.setSumPay(_tmpSumPay);
        final Double _tmpSumCash;
        if (_cursor.isNull(_cursorIndexOfSumCash)) {
          _tmpSumCash = null;
        } else {
          _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
        }
        _result.setSumCash(_tmpSumCash);
        final Double _tmpSumBank;
        if (_cursor.isNull(_cursorIndexOfSumBank)) {
          _tmpSumBank = null;
        } else {
          _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
        }
        _result.setSumBank(_tmpSumBank);
        final Integer _tmpCodeConfirmation;
        if (_cursor.isNull(_cursorIndexOfCodeConfirmation)) {
          _tmpCodeConfirmation = null;
        } else {
          _tmpCodeConfirmation = _cursor.getInt(_cursorIndexOfCodeConfirmation);
        }
        _result.setCodeConfirmation(_tmpCodeConfirmation);
        final Long _tmpCodeConfirmationDate;
        if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
          _tmpCodeConfirmationDate = null;
        } else {
          _tmpCodeConfirmationDate = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
        }
        _result.setCodeConfirmationDate(__dateConverter.timestampToDate(_tmpCodeConfirmationDate));
        final Long _tmpStartOrderDate;
        if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
          _tmpStartOrderDate = null;
        } else {
          _tmpStartOrderDate = _cursor.getLong(_cursorIndexOfStartOrderDate);
        }
        _result.setStartOrderDate(__dateConverter.timestampToDate(_tmpStartOrderDate));
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        _result.setTransactionId(_tmpTransactionId);
        final String _tmpPayPhone;
        if (_cursor.isNull(_cursorIndexOfPayPhone)) {
          _tmpPayPhone = null;
        } else {
          _tmpPayPhone = _cursor.getString(_cursorIndexOfPayPhone);
        }
        _result.setPayPhone(_tmpPayPhone);
        final String _tmpPayEmail;
        if (_cursor.isNull(_cursorIndexOfPayEmail)) {
          _tmpPayEmail = null;
        } else {
          _tmpPayEmail = _cursor.getString(_cursorIndexOfPayEmail);
        }
        _result.setPayEmail(_tmpPayEmail);
        final boolean _tmpPayAccepted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPayAccepted);
        _tmpPayAccepted = _tmp_7 != 0;
        _result.setPayAccepted(_tmpPayAccepted);
      } else {
        _result = null;
      }
      // Both the cursor and the pooled statement are released in the finally block below, even
      // when mapping a column throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of every order, sorted by sortIndex from low to high, and rebuilt as a new list
   * whenever orders changes. An empty table gives an empty list. Rows with equal sortIndex come in
   * whatever order SQLite returns them.
   */
  @Override
  public LiveData<List<Order>> getAll() {
    final String _sql = "SELECT * FROM orders ORDER BY sortIndex ASC";
    // Zero arguments, so nothing is bound, and the same statement serves every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "addressTransportCompany");
          final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCommentCourier = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCourier");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfContactMail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMail");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfShipmentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentSize");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimeWindowFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowFinish");
          final int _cursorIndexOfTimeWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStart");
          final int _cursorIndexOfTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCompany");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfUseTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "useTransportCompany");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumberOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOrder");
          final int _cursorIndexOfTimeFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFixStatus");
          final int _cursorIndexOfLatFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "latFixStatus");
          final int _cursorIndexOfLngFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lngFixStatus");
          final int _cursorIndexOfOtherInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfoList");
          final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
          final int _cursorIndexOfCancelReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelReason");
          final int _cursorIndexOfSumPay = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPay");
          final int _cursorIndexOfSumCash = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCash");
          final int _cursorIndexOfSumBank = CursorUtil.getColumnIndexOrThrow(_cursor, "sumBank");
          final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
          final int _cursorIndexOfCodeConfirmationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmationDate");
          final int _cursorIndexOfStartOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startOrderDate");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfPayPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "payPhone");
          final int _cursorIndexOfPayEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "payEmail");
          final int _cursorIndexOfPayAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "payAccepted");
          // getCount sizes the list to the number of rows, so adding items never has to grow it.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, including the
          // first, and the loop stops after the last.
          while(_cursor.moveToNext()) {
            final Order _item;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpAddressTransportCompany;
            if (_cursor.isNull(_cursorIndexOfAddressTransportCompany)) {
              _tmpAddressTransportCompany = null;
            } else {
              _tmpAddressTransportCompany = _cursor.getString(_cursorIndexOfAddressTransportCompany);
            }
            final String _tmpOtherInfo;
            if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
              _tmpOtherInfo = null;
            } else {
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
            }
            final String _tmpClient;
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpCommentCourier;
            _tmpCommentCourier = _cursor.getString(_cursorIndexOfCommentCourier);
            final String _tmpContact;
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final String _tmpContactMail;
            _tmpContactMail = _cursor.getString(_cursorIndexOfContactMail);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Float _tmpShipmentSize;
            if (_cursor.isNull(_cursorIndexOfShipmentSize)) {
              _tmpShipmentSize = null;
            } else {
              _tmpShipmentSize = _cursor.getFloat(_cursorIndexOfShipmentSize);
            }
            final OrderStatus _tmpStatus;
            final Integer _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFinish);
            }
            final LocalTime _tmpTimeWindowFinish;
            _tmpTimeWindowFinish = __timeConverter.timestampToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowStart);
            }
            final LocalTime _tmpTimeWindowStart;
            _tmpTimeWindowStart = __timeConverter.timestampToDate(_tmp_2);
            final String _tmpTransportCompany;
            if (_cursor.isNull(_cursorIndexOfTransportCompany)) {
              _tmpTransportCompany = null;
            } else {
              _tmpTransportCompany = _cursor.getString(_cursorIndexOfTransportCompany);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final Boolean _tmpUseTransportCompany;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUseTransportCompany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfUseTransportCompany);
            }
            if (_tmp_3 == null) {
              _tmpUseTransportCompany = null;
            } else {
              _tmpUseTransportCompany = _tmp_3 != 0;
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __stringArrayConverter.fromString(_tmp_4);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            final boolean _tmpIsSync;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSync);
            _tmpIsSync = _tmp_5 != 0;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpNumberOrder;
            if (_cursor.isNull(_cursorIndexOfNumberOrder)) {
              _tmpNumberOrder = null;
            } else {
              _tmpNumberOrder = _cursor.getString(_cursorIndexOfNumberOrder);
            }
            // Each row builds a new Order, so no object is shared between emissions.
            _item = new Order(_tmpAddress,_tmpAddressTransportCompany,_tmpOtherInfo,_tmpClient,_tmpComment,_tmpCommentCourier,_tmpContact,_tmpContactPhone,_tmpContactMail,_tmpLat,_tmpLon,_tmpNumber,_tmpShipmentSize,_tmpStatus,_tmpTimeWindowFinish,_tmpTimeWindowStart,_tmpTransportCompany,_tmpType,_tmpId,_tmpWeight,_tmpWidth,_tmpSortIndex,_tmpUseTransportCompany,_tmpImages,_tmpRouteId,_tmpIsSync,_tmpGroupId,_tmpNumberOrder);
            final Long _tmpTimeFixStatus;
            if (_cursor.isNull(_cursorIndexOfTimeFixStatus)) {
              _tmpTimeFixStatus = null;
            } else {
              _tmpTimeFixStatus = _cursor.getLong(_cursorIndexOfTimeFixStatus);
            }
            _item.setTimeFixStatus(__dateConverter.timestampToDate(_tmpTimeFixStatus));
            final Double _tmpLatFixStatus;
            if (_cursor.isNull(_cursorIndexOfLatFixStatus)) {
              _tmpLatFixStatus = null;
            } else {
              _tmpLatFixStatus = _cursor.getDouble(_cursorIndexOfLatFixStatus);
            }
            _item.setLatFixStatus(_tmpLatFixStatus);
            final Double _tmpLngFixStatus;
            if (_cursor.isNull(_cursorIndexOfLngFixStatus)) {
              _tmpLngFixStatus = null;
            } else {
              _tmpLngFixStatus = _cursor.getDouble(_cursorIndexOfLngFixStatus);
            }
            _item.setLngFixStatus(_tmpLngFixStatus);
            final String _tmpOtherInfoList;
            if (_cursor.isNull(_cursorIndexOfOtherInfoList)) {
              _tmpOtherInfoList = null;
            } else {
              _tmpOtherInfoList = _cursor.getString(_cursorIndexOfOtherInfoList);
            }
            _item.setOtherInfoList(_tmpOtherInfoList);
            final List<DocumentDto> _tmpDocs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDocs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDocs);
            }
            _tmpDocs = __documentsArrayConverter.fromString(_tmp_6);
            _item.setDocs(_tmpDocs);
            final String _tmpCancelReason;
            if (_cursor.isNull(_cursorIndexOfCancelReason)) {
              _tmpCancelReason = null;
            } else {
              _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
            }
            _item.setCancelReason(_tmpCancelReason);
            final Double _tmpSumPay;
            if (_cursor.isNull(_cursorIndexOfSumPay)) {
              _tmpSumPay = null;
            } else {
              _tmpSumPay = _cursor.getDouble(_cursorIndexOfSumPay);
            }
            _item.setSumPay(_tmpSumPay);
            final Double _tmpSumCash;
            if (_cursor.isNull(_cursorIndexOfSumCash)) {
              _tmpSumCash = null;
            } else {
              _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
            }
            _item.setSumCash(_tmpSumCash);
            final Double _tmpSumBank;
            if (_cursor.isNull(_cursorIndexOfSumBank)) {
              _tmpSumBank = null;
            } else {
              _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
            }
            _item.setSumBank(_tmpSumBank);
            final Integer _tmpCodeConfirmation;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmation)) {
              _tmpCodeConfirmation = null;
            } else {
              _tmpCodeConfirmation = _cursor.getInt(_cursorIndexOfCodeConfirmation);
            }
            _item.setCodeConfirmation(_tmpCodeConfirmation);
            final Long _tmpCodeConfirmationDate;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
              _tmpCodeConfirmationDate = null;
            } else {
              _tmpCodeConfirmationDate = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
            }
            _item.setCodeConfirmationDate(__dateConverter.timestampToDate(_tmpCodeConfirmationDate));
            final Long _tmpStartOrderDate;
            if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
              _tmpStartOrderDate = null;
            } else {
              _tmpStartOrderDate = _cursor.getLong(_cursorIndexOfStartOrderDate);
            }
            _item.setStartOrderDate(__dateConverter.timestampToDate(_tmpStartOrderDate));
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpPayPhone;
            if (_cursor.isNull(_cursorIndexOfPayPhone)) {
              _tmpPayPhone = null;
            } else {
              _tmpPayPhone = _cursor.getString(_cursorIndexOfPayPhone);
            }
            _item.setPayPhone(_tmpPayPhone);
            final String _tmpPayEmail;
            if (_cursor.isNull(_cursorIndexOfPayEmail)) {
              _tmpPayEmail = null;
            } else {
              _tmpPayEmail = _cursor.getString(_cursorIndexOfPayEmail);
            }
            _item.setPayEmail(_tmpPayEmail);
            final boolean _tmpPayAccepted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPayAccepted);
            _tmpPayAccepted = _tmp_7 != 0;
            _item.setPayAccepted(_tmpPayAccepted);
            // Items are added in cursor order, which is the sortIndex order set by the query.
            _result.add(_item);
          }
          // The cursor is closed in the finally block below; the statement stays open for later
          // reruns.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like getAll, but limited to one route and sorted by sortIndex. The tracker watches the whole
   * orders table, so a change to another route's orders also reruns this query.
   */
  @Override
  public LiveData<List<Order>> findByRouteId(final String routeId) {
    final String _sql = "SELECT * FROM orders WHERE routeId=? ORDER BY sortIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // routeId is bound once; to observe a different route, call the method again to get a new
    // LiveData.
    _statement.bindString(_argIndex, routeId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "addressTransportCompany");
          final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCommentCourier = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCourier");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfContactMail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMail");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfShipmentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentSize");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimeWindowFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowFinish");
          final int _cursorIndexOfTimeWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStart");
          final int _cursorIndexOfTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCompany");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfUseTransportCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "useTransportCompany");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumberOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOrder");
          final int _cursorIndexOfTimeFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFixStatus");
          final int _cursorIndexOfLatFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "latFixStatus");
          final int _cursorIndexOfLngFixStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lngFixStatus");
          final int _cursorIndexOfOtherInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfoList");
          final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
          final int _cursorIndexOfCancelReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelReason");
          final int _cursorIndexOfSumPay = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPay");
          final int _cursorIndexOfSumCash = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCash");
          final int _cursorIndexOfSumBank = CursorUtil.getColumnIndexOrThrow(_cursor, "sumBank");
          final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
          final int _cursorIndexOfCodeConfirmationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmationDate");
          final int _cursorIndexOfStartOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startOrderDate");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfPayPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "payPhone");
          final int _cursorIndexOfPayEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "payEmail");
          final int _cursorIndexOfPayAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "payAccepted");
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpAddressTransportCompany;
            if (_cursor.isNull(_cursorIndexOfAddressTransportCompany)) {
              _tmpAddressTransportCompany = null;
            } else {
              _tmpAddressTransportCompany = _cursor.getString(_cursorIndexOfAddressTransportCompany);
            }
            final String _tmpOtherInfo;
            if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
              _tmpOtherInfo = null;
            } else {
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
            }
            final String _tmpClient;
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpCommentCourier;
            _tmpCommentCourier = _cursor.getString(_cursorIndexOfCommentCourier);
            final String _tmpContact;
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final String _tmpContactMail;
            _tmpContactMail = _cursor.getString(_cursorIndexOfContactMail);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Float _tmpShipmentSize;
            if (_cursor.isNull(_cursorIndexOfShipmentSize)) {
              _tmpShipmentSize = null;
            } else {
              _tmpShipmentSize = _cursor.getFloat(_cursorIndexOfShipmentSize);
            }
            final OrderStatus _tmpStatus;
            final Integer _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFinish);
            }
            final LocalTime _tmpTimeWindowFinish;
            _tmpTimeWindowFinish = __timeConverter.timestampToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowStart);
            }
            final LocalTime _tmpTimeWindowStart;
            _tmpTimeWindowStart = __timeConverter.timestampToDate(_tmp_2);
            final String _tmpTransportCompany;
            if (_cursor.isNull(_cursorIndexOfTransportCompany)) {
              _tmpTransportCompany = null;
            } else {
              _tmpTransportCompany = _cursor.getString(_cursorIndexOfTransportCompany);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final Boolean _tmpUseTransportCompany;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUseTransportCompany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfUseTransportCompany);
            }
            if (_tmp_3 == null) {
              _tmpUseTransportCompany = null;
            } else {
              _tmpUseTransportCompany = _tmp_3 != 0;
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __stringArrayConverter.fromString(_tmp_4);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            final boolean _tmpIsSync;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSync);
            _tmpIsSync = _tmp_5 != 0;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpNumberOrder;
            if (_cursor.isNull(_cursorIndexOfNumberOrder)) {
              _tmpNumberOrder = null;
            } else {
              _tmpNumberOrder = _cursor.getString(_cursorIndexOfNumberOrder);
            }
            // Same constructor call and setter sequence as the other full-row readers.
            _item = new Order(_tmpAddress,_tmpAddressTransportCompany,_tmpOtherInfo,_tmpClient,_tmpComment,_tmpCommentCourier,_tmpContact,_tmpContactPhone,_tmpContactMail,_tmpLat,_tmpLon,_tmpNumber,_tmpShipmentSize,_tmpStatus,_tmpTimeWindowFinish,_tmpTimeWindowStart,_tmpTransportCompany,_tmpType,_tmpId,_tmpWeight,_tmpWidth,_tmpSortIndex,_tmpUseTransportCompany,_tmpImages,_tmpRouteId,_tmpIsSync,_tmpGroupId,_tmpNumberOrder);
            final Long _tmpTimeFixStatus;
            if (_cursor.isNull(_cursorIndexOfTimeFixStatus)) {
              _tmpTimeFixStatus = null;
            } else {
              _tmpTimeFixStatus = _cursor.getLong(_cursorIndexOfTimeFixStatus);
            }
            _item.setTimeFixStatus(__dateConverter.timestampToDate(_tmpTimeFixStatus));
            final Double _tmpLatFixStatus;
            if (_cursor.isNull(_cursorIndexOfLatFixStatus)) {
              _tmpLatFixStatus = null;
            } else {
              _tmpLatFixStatus = _cursor.getDouble(_cursorIndexOfLatFixStatus);
            }
            _item.setLatFixStatus(_tmpLatFixStatus);
            final Double _tmpLngFixStatus;
            if (_cursor.isNull(_cursorIndexOfLngFixStatus)) {
              _tmpLngFixStatus = null;
            } else {
              _tmpLngFixStatus = _cursor.getDouble(_cursorIndexOfLngFixStatus);
            }
            _item.setLngFixStatus(_tmpLngFixStatus);
            final String _tmpOtherInfoList;
            if (_cursor.isNull(_cursorIndexOfOtherInfoList)) {
              _tmpOtherInfoList = null;
            } else {
              _tmpOtherInfoList = _cursor.getString(_cursorIndexOfOtherInfoList);
            }
            _item.setOtherInfoList(_tmpOtherInfoList);
            final List<DocumentDto> _tmpDocs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDocs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDocs);
            }
            _tmpDocs = __documentsArrayConverter.fromString(_tmp_6);
            _item.setDocs(_tmpDocs);
            final String _tmpCancelReason;
            if (_cursor.isNull(_cursorIndexOfCancelReason)) {
              _tmpCancelReason = null;
            } else {
              _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
            }
            _item.setCancelReason(_tmpCancelReason);
            final Double _tmpSumPay;
            if (_cursor.isNull(_cursorIndexOfSumPay)) {
              _tmpSumPay = null;
            } else {
              _tmpSumPay = _cursor.getDouble(_cursorIndexOfSumPay);
            }
            _item.setSumPay(_tmpSumPay);
            final Double _tmpSumCash;
            if (_cursor.isNull(_cursorIndexOfSumCash)) {
              _tmpSumCash = null;
            } else {
              _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
            }
            _item.setSumCash(_tmpSumCash);
            final Double _tmpSumBank;
            if (_cursor.isNull(_cursorIndexOfSumBank)) {
              _tmpSumBank = null;
            } else {
              _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
            }
            _item.setSumBank(_tmpSumBank);
            final Integer _tmpCodeConfirmation;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmation)) {
              _tmpCodeConfirmation = null;
            } else {
              _tmpCodeConfirmation = _cursor.getInt(_cursorIndexOfCodeConfirmation);
            }
            _item.setCodeConfirmation(_tmpCodeConfirmation);
            final Long _tmpCodeConfirmationDate;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
              _tmpCodeConfirmationDate = null;
            } else {
              _tmpCodeConfirmationDate = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
            }
            _item.setCodeConfirmationDate(__dateConverter.timestampToDate(_tmpCodeConfirmationDate));
            final Long _tmpStartOrderDate;
            if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
              _tmpStartOrderDate = null;
            } else {
              _tmpStartOrderDate = _cursor.getLong(_cursorIndexOfStartOrderDate);
            }
            _item.setStartOrderDate(__dateConverter.timestampToDate(_tmpStartOrderDate));
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpPayPhone;
            if (_cursor.isNull(_cursorIndexOfPayPhone)) {
              _tmpPayPhone = null;
            } else {
              _tmpPayPhone = _cursor.getString(_cursorIndexOfPayPhone);
            }
            _item.setPayPhone(_tmpPayPhone);
            final String _tmpPayEmail;
            if (_cursor.isNull(_cursorIndexOfPayEmail)) {
              _tmpPayEmail = null;
            } else {
              _tmpPayEmail = _cursor.getString(_cursorIndexOfPayEmail);
            }
            _item.setPayEmail(_tmpPayEmail);
            final boolean _tmpPayAccepted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPayAccepted);
            _tmpPayAccepted = _tmp_7 != 0;
            _item.setPayAccepted(_tmpPayAccepted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the sortIndex value of each order in the route, or an empty list if there are none.
   * The query has no ORDER BY, so the order of the values is whatever SQLite returns.
   */
  @Override
  public List<Integer> findIndexesRouteId(final String routeId) {
    final String _sql = "SELECT sortIndex FROM orders WHERE routeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, routeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // sortIndex is read with getInt at position 0, the only selected column.
        _item = _cursor.getInt(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the status by sortIndex alone, across all routes. limit 1 keeps a single row, and
   * when several rows share the index, which one comes back is up to SQLite. Returns null when no
   * row matches.
   */
  @Override
  public OrderStatus getOrderStatusByNumber(final int sortIndex) {
    final String _sql = "SELECT status FROM orders WHERE sortIndex=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int parameter is widened to long for binding.
    _statement.bindLong(_argIndex, sortIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final OrderStatus _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // Unlike the full-row readers, this path checks for NULL and passes a null Integer to the
        // converter; what that becomes is decided by getOrderStatus.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = __orderStatusConverter.getOrderStatus(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of the groups of one route, each paired with its orders. The group rows are read
   * first, then one query loads all orders whose groupId is among those group ids, and the two are
   * joined in memory.
   */
  @Override
  public LiveData<List<GroupWithOrders>> groupByRouteId(final String routeId) {
    final String _sql = "SELECT * FROM order_groups WHERE routeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, routeId);
    // Both tables are watched, since a change to either the groups or their orders alters the
    // result; true runs each evaluation inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders","order_groups"}, true, new Callable<List<GroupWithOrders>>() {
      @Override
      public List<GroupWithOrders> call() throws Exception {
        // The transaction keeps the group read and the order read on one consistent state of the
        // database. It is committed even though it only reads, and endTransaction in the outer
        // finally always closes it.
        __db.beginTransaction();
        try {
          // true lets Room copy the cursor into memory when it does not fit in one window, since
          // this cursor is walked twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
            final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
            // Keys are group ids and values are the order lists that the relation loader fills in.
            final ArrayMap<String, ArrayList<Order>> _collectionOrders = new ArrayMap<String, ArrayList<Order>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              // A group id that appears twice maps to one shared list, which both groups then
              // receive.
              if (!_collectionOrders.containsKey(_tmpKey)) {
                _collectionOrders.put(_tmpKey, new ArrayList<Order>());
              }
            }
            // Rewinds to before the first row, so the second loop starts again from the first
            // group.
            _cursor.moveToPosition(-1);
            // Fills every list in the map in place. Keys with no matching orders keep their empty
            // list.
            __fetchRelationshipordersAsruSemMappacourierModelOrder(_collectionOrders);
            final List<GroupWithOrders> _result = new ArrayList<GroupWithOrders>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GroupWithOrders _item;
              final OrderGroup _tmpOrderGroup;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpRouteId;
              _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
              final String _tmpClient;
              if (_cursor.isNull(_cursorIndexOfClient)) {
                _tmpClient = null;
              } else {
                _tmpClient = _cursor.getString(_cursorIndexOfClient);
              }
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              // OrderGroup takes five fields in its constructor; expanded is set afterwards, as 1
              // or any other non-zero value reads true.
              _tmpOrderGroup = new OrderGroup(_tmpId,_tmpRouteId,_tmpClient,_tmpAddress,_tmpCount);
              final boolean _tmpExpanded;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfExpanded);
              _tmpExpanded = _tmp != 0;
              _tmpOrderGroup.setExpanded(_tmpExpanded);
              final ArrayList<Order> _tmpOrdersCollection;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              // Every id was added to the map in the first pass, so this lookup finds a list,
              // which is empty when the group has no orders.
              _tmpOrdersCollection = _collectionOrders.get(_tmpKey_1);
              _item = new GroupWithOrders(_tmpOrderGroup,_tmpOrdersCollection);
              _result.add(_item);
            }
            // Commit is marked only after the whole list has been built; an exception before this
            // point rolls back, and the exception reaches the LiveData machinery.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes the orders of one route whose id is not in the list. With the ids a, b and c the SQL
   * becomes DELETE FROM orders WHERE id NOT IN(?,?,?) AND routeId=?, with routeId bound at index
   * 4. An empty list gives NOT IN(), which SQLite treats as true, so every order of the route is
   * removed.
   */
  @Override
  public void deleteOldItemsA(final List<String> lstIDOrders, final String routeId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM orders WHERE id NOT IN(");
    final int _inputSize = lstIDOrders.size();
    // Appends one question mark per list element, separated by commas; for three ids that is
    // ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND routeId=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so the statement is compiled for each call instead of
    // being kept as a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : lstIDOrders) {
      // A null id is bound as NULL. Under SQL rules, NOT IN with a NULL in the list is never true,
      // so in that case no row matches.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The route parameter follows all the id placeholders: with 3 ids it sits at index 4, and with
    // an empty list at index 1.
    _argIndex = 1 + _inputSize;
    _stmt.bindString(_argIndex, routeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the default implementation declared on the DAO interface.
  @Override
  public void deleteOldItems(final List<String> lstIDOrders, final String routeId) {
    OrderDao.DefaultImpls.deleteOldItems(this, lstIDOrders, routeId);
  }

  /**
   * Returns an empty list: the five converters are created as fields of this class, so none has to
   * be supplied when the database is built.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Loads the orders for every group id in the map and appends each one to the list stored under
   * its groupId. The map is changed in place and nothing is returned. Callers must put each key in
   * the map with a list before calling.
   */
  private void __fetchRelationshipordersAsruSemMappacourierModelOrder(
      final ArrayMap<String, ArrayList<Order>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to match; returning here also avoids running the query with an
    // empty IN list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit.
    if (_map.size() > 999) {
      // RelationUtil calls back into this method with smaller maps, so each call binds a limited
      // number of keys, and the method returns once every chunk has been handled.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipordersAsruSemMappacourierModelOrder(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named in a fixed order, so the positions 0 to 43 assigned below can be used
    // without looking them up by name; reordering this list means renumbering those positions.
    _stringBuilder.append("SELECT `address`,`addressTransportCompany`,`otherInfo`,`client`,`comment`,`commentCourier`,`contact`,`contactPhone`,`contactMail`,`lat`,`lon`,`number`,`shipmentSize`,`status`,`timeWindowFinish`,`timeWindowStart`,`transportCompany`,`type`,`id`,`weight`,`width`,`sortIndex`,`useTransportCompany`,`images`,`routeId`,`isSync`,`groupId`,`numberOrder`,`timeFixStatus`,`latFixStatus`,`lngFixStatus`,`otherInfoList`,`docs`,`cancelReason`,`sumPay`,`sumCash`,`sumBank`,`codeConfirmation`,`codeConfirmationDate`,`startOrderDate`,`transactionId`,`payPhone`,`payEmail`,`payAccepted` FROM `orders` WHERE `groupId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized for exactly one argument per key.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound in the order the key set iterates; since the IN list has no order, this does
    // not affect which rows match.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // A single forward pass is enough here, so the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If groupId is missing, the method stops,
      // the finally block still closes the cursor, and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The positions follow the SELECT list above: address is 0 and payAccepted is 43, the same
      // order as the insert columns.
      final int _cursorIndexOfAddress = 0;
      final int _cursorIndexOfAddressTransportCompany = 1;
      final int _cursorIndexOfOtherInfo = 2;
      final int _cursorIndexOfClient = 3;
      final int _cursorIndexOfComment = 4;
      final int _cursorIndexOfCommentCourier = 5;
      final int _cursorIndexOfContact = 6;
      final int _cursorIndexOfContactPhone = 7;
      final int _cursorIndexOfContactMail = 8;
      final int _cursorIndexOfLat = 9;
      final int _cursorIndexOfLon = 10;
      final int _cursorIndexOfNumber = 11;
      final int _cursorIndexOfShipmentSize = 12;
      final int _cursorIndexOfStatus = 13;
      final int _cursorIndexOfTimeWindowFinish = 14;
      final int _cursorIndexOfTimeWindowStart = 15;
      final int _cursorIndexOfTransportCompany = 16;
      final int _cursorIndexOfType = 17;
      final int _cursorIndexOfId = 18;
      final int _cursorIndexOfWeight = 19;
      final int _cursorIndexOfWidth = 20;
      final int _cursorIndexOfSortIndex = 21;
      final int _cursorIndexOfUseTransportCompany = 22;
      final int _cursorIndexOfImages = 23;
      final int _cursorIndexOfRouteId = 24;
      final int _cursorIndexOfIsSync = 25;
      final int _cursorIndexOfGroupId = 26;
      final int _cursorIndexOfNumberOrder = 27;
      final int _cursorIndexOfTimeFixStatus = 28;
      final int _cursorIndexOfLatFixStatus = 29;
      final int _cursorIndexOfLngFixStatus = 30;
      final int _cursorIndexOfOtherInfoList = 31;
      final int _cursorIndexOfDocs = 32;
      final int _cursorIndexOfCancelReason = 33;
      final int _cursorIndexOfSumPay = 34;
      final int _cursorIndexOfSumCash = 35;
      final int _cursorIndexOfSumBank = 36;
      final int _cursorIndexOfCodeConfirmation = 37;
      final int _cursorIndexOfCodeConfirmationDate = 38;
      final int _cursorIndexOfStartOrderDate = 39;
      final int _cursorIndexOfTransactionId = 40;
      final int _cursorIndexOfPayPhone = 41;
      final int _cursorIndexOfPayEmail = 42;
      final int _cursorIndexOfPayAccepted = 43;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Rows with a NULL groupId are skipped, and so are rows whose groupId is not a key in the
        // map, so only requested groups receive orders.
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Order> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Order _item_1;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpAddressTransportCompany;
            if (_cursor.isNull(_cursorIndexOfAddressTransportCompany)) {
              _tmpAddressTransportCompany = null;
            } else {
              _tmpAddressTransportCompany = _cursor.getString(_cursorIndexOfAddressTransportCompany);
            }
            final String _tmpOtherInfo;
            if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
              _tmpOtherInfo = null;
            } else {
              _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
            }
            final String _tmpClient;
            _tmpClient = _cursor.getString(_cursorIndexOfClient);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpCommentCourier;
            _tmpCommentCourier = _cursor.getString(_cursorIndexOfCommentCourier);
            final String _tmpContact;
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final String _tmpContactMail;
            _tmpContactMail = _cursor.getString(_cursorIndexOfContactMail);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Float _tmpShipmentSize;
            if (_cursor.isNull(_cursorIndexOfShipmentSize)) {
              _tmpShipmentSize = null;
            } else {
              _tmpShipmentSize = _cursor.getFloat(_cursorIndexOfShipmentSize);
            }
            final OrderStatus _tmpStatus;
            final Integer _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFinish);
            }
            final LocalTime _tmpTimeWindowFinish;
            _tmpTimeWindowFinish = __timeConverter.timestampToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowStart);
            }
            final LocalTime _tmpTimeWindowStart;
            _tmpTimeWindowStart = __timeConverter.timestampToDate(_tmp_2);
            final String _tmpTransportCompany;
            if (_cursor.isNull(_cursorIndexOfTransportCompany)) {
              _tmpTransportCompany = null;
            } else {
              _tmpTransportCompany = _cursor.getString(_cursorIndexOfTransportCompany);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final Boolean _tmpUseTransportCompany;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUseTransportCompany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfUseTransportCompany);
            }
            if (_tmp_3 == null) {
              _tmpUseTransportCompany = null;
            } else {
              _tmpUseTransportCompany = _tmp_3 != 0;
            }
            final List<String> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __stringArrayConverter.fromString(_tmp_4);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            final boolean _tmpIsSync;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSync);
            _tmpIsSync = _tmp_5 != 0;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpNumberOrder;
            if (_cursor.isNull(_cursorIndexOfNumberOrder)) {
              _tmpNumberOrder = null;
            } else {
              _tmpNumberOrder = _cursor.getString(_cursorIndexOfNumberOrder);
            }
            // The Order is built with the same 28 constructor fields and 16 setters as in the
            // other readers.
            _item_1 = new Order(_tmpAddress,_tmpAddressTransportCompany,_tmpOtherInfo,_tmpClient,_tmpComment,_tmpCommentCourier,_tmpContact,_tmpContactPhone,_tmpContactMail,_tmpLat,_tmpLon,_tmpNumber,_tmpShipmentSize,_tmpStatus,_tmpTimeWindowFinish,_tmpTimeWindowStart,_tmpTransportCompany,_tmpType,_tmpId,_tmpWeight,_tmpWidth,_tmpSortIndex,_tmpUseTransportCompany,_tmpImages,_tmpRouteId,_tmpIsSync,_tmpGroupId,_tmpNumberOrder);
            final Long _tmpTimeFixStatus;
            if (_cursor.isNull(_cursorIndexOfTimeFixStatus)) {
              _tmpTimeFixStatus = null;
            } else {
              _tmpTimeFixStatus = _cursor.getLong(_cursorIndexOfTimeFixStatus);
            }
            _item_1.setTimeFixStatus(__dateConverter.timestampToDate(_tmpTimeFixStatus));
            final Double _tmpLatFixStatus;
            if (_cursor.isNull(_cursorIndexOfLatFixStatus)) {
              _tmpLatFixStatus = null;
            } else {
              _tmpLatFixStatus = _cursor.getDouble(_cursorIndexOfLatFixStatus);
            }
            _item_1.setLatFixStatus(_tmpLatFixStatus);
            final Double _tmpLngFixStatus;
            if (_cursor.isNull(_cursorIndexOfLngFixStatus)) {
              _tmpLngFixStatus = null;
            } else {
              _tmpLngFixStatus = _cursor.getDouble(_cursorIndexOfLngFixStatus);
            }
            _item_1.setLngFixStatus(_tmpLngFixStatus);
            final String _tmpOtherInfoList;
            if (_cursor.isNull(_cursorIndexOfOtherInfoList)) {
              _tmpOtherInfoList = null;
            } else {
              _tmpOtherInfoList = _cursor.getString(_cursorIndexOfOtherInfoList);
            }
            _item_1.setOtherInfoList(_tmpOtherInfoList);
            final List<DocumentDto> _tmpDocs;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDocs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDocs);
            }
            _tmpDocs = __documentsArrayConverter.fromString(_tmp_6);
            _item_1.setDocs(_tmpDocs);
            final String _tmpCancelReason;
            if (_cursor.isNull(_cursorIndexOfCancelReason)) {
              _tmpCancelReason = null;
            } else {
              _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
            }
            _item_1.setCancelReason(_tmpCancelReason);
            final Double _tmpSumPay;
            if (_cursor.isNull(_cursorIndexOfSumPay)) {
              _tmpSumPay = null;
            } else {
              _tmpSumPay = _cursor.getDouble(_cursorIndexOfSumPay);
            }
            _item_1.setSumPay(_tmpSumPay);
            final Double _tmpSumCash;
            if (_cursor.isNull(_cursorIndexOfSumCash)) {
              _tmpSumCash = null;
            } else {
              _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
            }
            _item_1.setSumCash(_tmpSumCash);
            final Double _tmpSumBank;
            if (_cursor.isNull(_cursorIndexOfSumBank)) {
              _tmpSumBank = null;
            } else {
              _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
            }
            _item_1.setSumBank(_tmpSumBank);
            final Integer _tmpCodeConfirmation;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmation)) {
              _tmpCodeConfirmation = null;
            } else {
              _tmpCodeConfirmation = _cursor.getInt(_cursorIndexOfCodeConfirmation);
            }
            _item_1.setCodeConfirmation(_tmpCodeConfirmation);
            final Long _tmpCodeConfirmationDate;
            if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
              _tmpCodeConfirmationDate = null;
            } else {
              _tmpCodeConfirmationDate = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
            }
            _item_1.setCodeConfirmationDate(__dateConverter.timestampToDate(_tmpCodeConfirmationDate));
            final Long _tmpStartOrderDate;
            if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
              _tmpStartOrderDate = null;
            } else {
              _tmpStartOrderDate = _cursor.getLong(_cursorIndexOfStartOrderDate);
            }
            _item_1.setStartOrderDate(__dateConverter.timestampToDate(_tmpStartOrderDate));
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item_1.setTransactionId(_tmpTransactionId);
            final String _tmpPayPhone;
            if (_cursor.isNull(_cursorIndexOfPayPhone)) {
              _tmpPayPhone = null;
            } else {
              _tmpPayPhone = _cursor.getString(_cursorIndexOfPayPhone);
            }
            _item_1.setPayPhone(_tmpPayPhone);
            final String _tmpPayEmail;
            if (_cursor.isNull(_cursorIndexOfPayEmail)) {
              _tmpPayEmail = null;
            } else {
              _tmpPayEmail = _cursor.getString(_cursorIndexOfPayEmail);
            }
            _item_1.setPayEmail(_tmpPayEmail);
            final boolean _tmpPayAccepted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPayAccepted);
            _tmpPayAccepted = _tmp_7 != 0;
            _item_1.setPayAccepted(_tmpPayAccepted);
            // Orders are appended in cursor order; the query has no ORDER BY, so their order
            // within a group is whatever SQLite returns, not sortIndex.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when groupId is missing.
      _cursor.close();
    }
  }
}

/*
 * Maps UploaderOrder objects to and from rows of the uploading_order table through Room. The
 * constructor compiles each statement once. The insert and update adapters bind the twelve columns
 * through __bindColumns, in the order the cursor converter reads them back, while three converters
 * turn status, image lists and dates into ints, strings and timestamps. Reads go through helpers:
 * __queryList and __queryFirst run a query once and release it, while getAll and __createLiveData
 * hand the query to Room's invalidation tracker, which runs it again whenever uploading_order
 * changes. The blocking reads and all writes first call assertNotSuspendingTransaction.
 */
package ru.cydarex.mappacourier.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;

import ru.cydarex.mappacourier.db.converter.DateConverter;
import ru.cydarex.mappacourier.db.converter.OrderStatusConverter;
import ru.cydarex.mappacourier.db.converter.StringArrayConverter;
import ru.cydarex.mappacourier.model.OrderStatus;
import ru.cydarex.mappacourier.model.UploaderOrder;

/**
 * Room DAO implementation for the `uploading_order` table: order changes made on the device and
 * not yet accepted by the server. Every write runs in its own transaction.
 */
public final class UploaderOrderDao_Impl implements UploaderOrderDao {
  /**
   * Shared by every adapter and statement below, so all of them run on the same connection and
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * Turns OrderStatus into the int stored in the status column, and the int back into OrderStatus
   * in the cursor converter.
   */
  private final OrderStatusConverter __orderStatusConverter = new OrderStatusConverter();

  /**
   * Turns the images list into the single string stored in one column, and that string back into a
   * list on read.
   */
  private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

  /**
   * Turns LocalDateTime into the Long timestamp stored in the two date columns, and back on read.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter<UploaderOrder> __insertionAdapterOfUploaderOrder;

  private final EntityDeletionOrUpdateAdapter<UploaderOrder> __deletionAdapterOfUploaderOrder;

  private final EntityDeletionOrUpdateAdapter<UploaderOrder> __updateAdapterOfUploaderOrder;

  /**
   * Shared statements are compiled once and reused: acquire hands out the cached statement and
   * release must return it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  public UploaderOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a conflict on the key delete the old row and write the new one, so
    // inserting an order that is already stored overwrites it instead of failing.
    this.__insertionAdapterOfUploaderOrder = new EntityInsertionAdapter<UploaderOrder>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets SQLite assign the next one.
        return "INSERT OR REPLACE INTO `uploading_order` (`routeId`,`orderId`,`comment`,`status`,`images`,`cancelReason`,`codeConfirmationDate`,`startOrderDate`,`groupId`,`id`,`sumCash`,`sumBank`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploaderOrder value) {
        __bindColumns(stmt, value);
      }
    };
    // Matches on id alone, so the other fields of the passed item play no part; a null id binds
    // NULL, and `id = NULL` matches no row.
    this.__deletionAdapterOfUploaderOrder = new EntityDeletionOrUpdateAdapter<UploaderOrder>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `uploading_order` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploaderOrder value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // OR ABORT makes a constraint conflict stop the statement with an exception; update then skips
    // setTransactionSuccessful and the transaction is rolled back.
    this.__updateAdapterOfUploaderOrder = new EntityDeletionOrUpdateAdapter<UploaderOrder>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `uploading_order` SET `routeId` = ?,`orderId` = ?,`comment` = ?,`status` = ?,`images` = ?,`cancelReason` = ?,`codeConfirmationDate` = ?,`startOrderDate` = ?,`groupId` = ?,`id` = ?,`sumCash` = ?,`sumBank` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploaderOrder value) {
        __bindColumns(stmt, value);
        // Index 13 is the WHERE key. For id 7, both index 10 and index 13 get 7, so the row keeps
        // its id and every other column is overwritten.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes pending changes for every order that the orders table lists under the given
        // route; the route id is bound at index 1.
        final String _query = "DELETE FROM uploading_order WHERE orderID IN (SELECT id FROM orders WHERE routeId = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM uploading_order WHERE orderID = ?";
        return _query;
      }
    };
  }

  /**
   * Binds the twelve columns at indices 1 to 12, in the column order of the insert and update
   * statements.
   */
  private void __bindColumns(final SupportSQLiteStatement stmt, final UploaderOrder value) {
    // Positions must match the column lists of both the insert and the update queries; SQLite
    // would store a value bound at the wrong index without complaint.
    stmt.bindString(1, value.getRouteId());
    stmt.bindString(2, value.getOrderId());
    stmt.bindString(3, value.getComment());
    // Status is always bound as a number and has no null branch.
    stmt.bindLong(4, __orderStatusConverter.getOrderStatusInt(value.getStatus()));
    // The converted list is bound as NULL when the converter returns null.
    final String _tmp = __stringArrayConverter.fromArrayList(value.getImages());
    if (_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp);
    }
    if (value.getCancelReason() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCancelReason());
    }
    // Each date becomes a Long timestamp, and a null date is stored as NULL.
    final Long _tmp_1 = __dateConverter.dateToTimestamp(value.getCodeConfirmationDate());
    if (_tmp_1 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_1);
    }
    final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getStartOrderDate());
    if (_tmp_2 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp_2);
    }
    if (value.getGroupId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getGroupId());
    }
    if (value.getId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, value.getId());
    }
    // A null sum is stored as NULL rather than 0.0, so unset and zero stay distinct on read.
    if (value.getSumCash() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindDouble(11, value.getSumCash());
    }
    if (value.getSumBank() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindDouble(12, value.getSumBank());
    }
  }

  @Override
  public void insert(final UploaderOrder item) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the change back.
      __insertionAdapterOfUploaderOrder.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<UploaderOrder> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so if one row fails, none of the rows are kept.
      __insertionAdapterOfUploaderOrder.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UploaderOrder... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete once per item; the count of removed rows is not returned.
      __deletionAdapterOfUploaderOrder.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UploaderOrder item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploaderOrder.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldItems(final String routeId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so the
    // cached statement becomes available again even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldItems.acquire();
    int _argIndex = 1;
    // The bound route id stays on the reused statement until the next caller binds index 1 again.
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
      __preparedStmtOfDeleteOldItems.release(_stmt);
    }
  }

  @Override
  public void deleteByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, orderId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UploaderOrder>> getAll() {
    final String _sql = "SELECT * FROM uploading_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The callable runs again after each
    // change to uploading_order while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"uploading_order"}, false, new Callable<List<UploaderOrder>>() {
      @Override
      public List<UploaderOrder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<UploaderOrder> _result = new ArrayList<UploaderOrder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelUploaderOrder(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run needs the statement, so it is released only when the callable is
      // garbage-collected, not after a query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UploaderOrder> getAllStatic() {
    final String _sql = "SELECT * FROM uploading_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public List<UploaderOrder> getAllFromIdsStaticA(final List<String> orderIds) {
    // Builds one placeholder per id. For ["a","b","c"] the SQL ends in "IN (?,?,?)" and the
    // statement is acquired for 3 arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM uploading_order WHERE orderID IN (");
    final int _inputSize = orderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : orderIds) {
      // A null element is bound as NULL, which no orderID matches through IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __queryList(_statement);
  }

  // Delegates to the default implementation declared on the DAO interface.
  @Override
  public List<UploaderOrder> getAllFromIdsStatic(final List<String> orderIds) {
    return UploaderOrderDao.DefaultImpls.getAllFromIdsStatic(this, orderIds);
  }

  @Override
  public LiveData<UploaderOrder> getById(final String id) {
    final String _sql = "SELECT * FROM uploading_order WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return __createLiveData(_statement);
  }

  @Override
  public LiveData<UploaderOrder> findByOrderId(final String orderId) {
    // LIMIT 1 without ORDER BY: when several pending rows share an orderId, which one is emitted
    // is not fixed.
    final String _sql = "SELECT * FROM uploading_order WHERE orderID=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __createLiveData(_statement);
  }

  @Override
  public UploaderOrder findByOrderIdStatic(final String orderId) {
    final String _sql = "SELECT * FROM uploading_order WHERE orderID=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryFirst(_statement);
  }

  @Override
  public UploaderOrder getByIdStatic(final long id) {
    // Returns null when no row has this id.
    final String _sql = "SELECT * FROM uploading_order WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __queryFirst(_statement);
  }

  /**
   * Re-runs the bound query whenever uploading_order changes and emits its first row, or null.
   */
  private LiveData<UploaderOrder> __createLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"uploading_order"}, false, new Callable<UploaderOrder>() {
      @Override
      public UploaderOrder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UploaderOrder _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelUploaderOrder(_cursor);
          } else {
            _result = null;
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
   * Releases the statement in finally, so each statement passed here serves exactly one query.
   */
  private UploaderOrder __queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UploaderOrder _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelUploaderOrder(_cursor);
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
   * Runs the statement once, collects every row, then closes the cursor and releases the statement
   * even if conversion throws.
   */
  private List<UploaderOrder> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploaderOrder> _result = new ArrayList<UploaderOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruCydarexMappacourierModelUploaderOrder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private UploaderOrder __entityCursorConverter_ruCydarexMappacourierModelUploaderOrder(final Cursor _cursor) {
    // Column indices are looked up by name on each call, which means once per row; a column
    // missing from the result throws IllegalArgumentException.
    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
    final int _cursorIndexOfCancelReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelReason");
    final int _cursorIndexOfCodeConfirmationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmationDate");
    final int _cursorIndexOfStartOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startOrderDate");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSumCash = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCash");
    final int _cursorIndexOfSumBank = CursorUtil.getColumnIndexOrThrow(_cursor, "sumBank");
    final String _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
    final String _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
    final String _tmpComment = _cursor.getString(_cursorIndexOfComment);
    // Status is read with getInt without an isNull check, then converted to OrderStatus.
    final Integer _tmp = _cursor.getInt(_cursorIndexOfStatus);
    final OrderStatus _tmpStatus = __orderStatusConverter.getOrderStatus(_tmp);
    final String _tmp_1;
    // Each nullable column is checked with isNull first, so a stored NULL comes back as null
    // rather than as a number.
    if (_cursor.isNull(_cursorIndexOfImages)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getString(_cursorIndexOfImages);
    }
    final List<String> _tmpImages = __stringArrayConverter.fromString(_tmp_1);
    final String _tmpCancelReason;
    if (_cursor.isNull(_cursorIndexOfCancelReason)) {
      _tmpCancelReason = null;
    } else {
      _tmpCancelReason = _cursor.getString(_cursorIndexOfCancelReason);
    }
    final Long _tmp_2;
    if (_cursor.isNull(_cursorIndexOfCodeConfirmationDate)) {
      _tmp_2 = null;
    } else {
      _tmp_2 = _cursor.getLong(_cursorIndexOfCodeConfirmationDate);
    }
    final LocalDateTime _tmpCodeConfirmationDate = __dateConverter.timestampToDate(_tmp_2);
    final Long _tmp_3;
    if (_cursor.isNull(_cursorIndexOfStartOrderDate)) {
      _tmp_3 = null;
    } else {
      _tmp_3 = _cursor.getLong(_cursorIndexOfStartOrderDate);
    }
    final LocalDateTime _tmpStartOrderDate = __dateConverter.timestampToDate(_tmp_3);
    final String _tmpGroupId;
    if (_cursor.isNull(_cursorIndexOfGroupId)) {
      _tmpGroupId = null;
    } else {
      _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
    }
    final Long _tmpId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final Double _tmpSumCash;
    if (_cursor.isNull(_cursorIndexOfSumCash)) {
      _tmpSumCash = null;
    } else {
      _tmpSumCash = _cursor.getDouble(_cursorIndexOfSumCash);
    }
    final Double _tmpSumBank;
    if (_cursor.isNull(_cursorIndexOfSumBank)) {
      _tmpSumBank = null;
    } else {
      _tmpSumBank = _cursor.getDouble(_cursorIndexOfSumBank);
    }
    // The constructor arguments follow the same column order that __bindColumns writes.
    return new UploaderOrder(_tmpRouteId,_tmpOrderId,_tmpComment,_tmpStatus,_tmpImages,_tmpCancelReason,_tmpCodeConfirmationDate,_tmpStartOrderDate,_tmpGroupId,_tmpId,_tmpSumCash,_tmpSumBank);
  }

  /**
   * Empty because this DAO creates its converters itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

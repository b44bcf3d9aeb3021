/*
 * Stores and reads Route rows in the routes table, turning each Route into seven columns and back.
 * The date passes through DateConverter as a long timestamp and acceptStatus through
 * AcceptStatusTypeConverter as an integer, in the insert and update adapters and in the cursor
 * converter alike. Writes use adapters and a clear statement built once in the constructor, while
 * deleteOldItems builds its SQL on each call. Reads are either LiveData that reloads when routes
 * changes or a direct query on the calling thread.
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

import ru.cydarex.mappacourier.db.converter.AcceptStatusTypeConverter;
import ru.cydarex.mappacourier.db.converter.DateConverter;
import ru.cydarex.mappacourier.model.AcceptStatus;
import ru.cydarex.mappacourier.model.Route;

/**
 * Room DAO implementation for the `routes` table. The groups of a route are not stored here; they
 * live in order_groups. Every write runs in its own transaction.
 */
public final class RouteDao_Impl implements RouteDao {
  /**
   * All statements and transactions run on this database, and its invalidation tracker drives
   * getAll and getById.
   */
  private final RoomDatabase __db;

  /**
   * Turns the route date into a Long for the date column and back into LocalDateTime on read; the
   * bind code stores NULL whenever it returns null.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Maps AcceptStatus to the integer kept in acceptStatus and back.
   */
  private final AcceptStatusTypeConverter __acceptStatusTypeConverter = new AcceptStatusTypeConverter();

  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  private final EntityDeletionOrUpdateAdapter<Route> __deletionAdapterOfRoute;

  private final EntityDeletionOrUpdateAdapter<Route> __updateAdapterOfRoute;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public RouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE: a refresh saves routes that are already stored.
        return "INSERT OR REPLACE INTO `routes` (`id`,`date`,`number`,`orderCount`,`otherInfo`,`acceptStatus`,`causeCancel`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Route value) {
        // The delete and update adapters match rows on this same id.
        stmt.bindString(1, value.getId());
        // The converted Long, not the date itself, decides between binding NULL and a number.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getOrderCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOrderCount());
        }
        if (value.getOtherInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherInfo());
        }
        // As with the date, the converted Integer decides between NULL and a number.
        final Integer _tmp_1 = __acceptStatusTypeConverter.getAcceptStatusInt(value.getAcceptStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getCauseCancel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCauseCancel());
        }
      }
    };
    this.__deletionAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `routes` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Route value) {
        // Only the id is bound, so a route is deleted whatever its other fields hold.
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT: a constraint failure throws, and update then never marks its
        // transaction successful, so nothing is kept. A route whose id is not stored changes
        // nothing, without error.
        return "UPDATE OR ABORT `routes` SET `id` = ?,`date` = ?,`number` = ?,`orderCount` = ?,`otherInfo` = ?,`acceptStatus` = ?,`causeCancel` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Route value) {
        // Placeholders 1 to 7 must follow the column order of the SET list, which is also the
        // insert's order.
        stmt.bindString(1, value.getId());
        final Long _tmp = __dateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getOrderCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOrderCount());
        }
        if (value.getOtherInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherInfo());
        }
        final Integer _tmp_1 = __acceptStatusTypeConverter.getAcceptStatusInt(value.getAcceptStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getCauseCancel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCauseCancel());
        }
        // Placeholder 8 is the WHERE id, so the route updates the row carrying its own id.
        stmt.bindString(8, value.getId());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM routes";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Route item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any stored route with the same id; unlike the quest insert, no row id is
      // returned.
      __insertionAdapterOfRoute.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Route> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All routes are saved in one transaction, so an exception part-way leaves none of them
      // saved; an empty list commits without writing.
      __insertionAdapterOfRoute.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Route... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each route is deleted by id, and only the routes table is written here.
      __deletionAdapterOfRoute.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Route item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRoute.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is returned in the outer finally, so it is released even when the
    // delete or the transaction throws.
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

  @Override
  public void deleteOldItems(final List<String> lstIDUsers) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per list element, for example three ids give NOT IN (?,?,?), so the SQL is
    // compiled anew on each call.
    _stringBuilder.append("DELETE FROM routes WHERE id NOT IN (");
    final int _inputSize = lstIDUsers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null element makes NOT IN yield NULL instead of true for every row it does not match, so
    // with any null in the list no route is deleted.
    for (String _item : lstIDUsers) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Keeps the routes whose id is in the list and deletes every other one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Route>> getAll() {
    // No ORDER BY, so the routes come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM routes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs when the LiveData becomes active and again each time routes changes; the
    // statement stays bound for those reruns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"routes"}, false, new Callable<List<Route>>() {
      @Override
      public List<Route> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelRoute(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage-collected, because every reload needs the
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Route> getById(final String id) {
    // LIMIT 1 returns at most the first matching row.
    final String _sql = "SELECT * FROM routes WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Emits null while no route has this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"routes"}, false, new Callable<Route>() {
      @Override
      public Route call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Route _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelRoute(_cursor);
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

  @Override
  public Route getByIdStatic(final String id) {
    final String _sql = "SELECT * FROM routes WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Unlike the quest getByIdStatic, a missing id returns null here instead of throwing.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Route _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelRoute(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this one-time query does not use the statement again.
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name. Route has no constructor without groups, so its no-arg
   * constructor is used and the stored columns are set one by one; groups stay empty.
   */
  private Route __entityCursorConverter_ruCydarexMappacourierModelRoute(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfOrderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "orderCount");
    final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
    final int _cursorIndexOfAcceptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatus");
    final int _cursorIndexOfCauseCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "causeCancel");
    final Route _item = new Route();
    // id is read directly, while every other column is checked for NULL first so that a missing
    // value stays null instead of becoming 0.
    _item.setId(_cursor.getString(_cursorIndexOfId));
    final Long _tmp;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfDate);
    }
    // The date is rebuilt from the stored timestamp by the same converter that wrote it.
    final LocalDateTime _tmpDate = __dateConverter.timestampToDate(_tmp);
    _item.setDate(_tmpDate);
    final String _tmpNumber;
    if (_cursor.isNull(_cursorIndexOfNumber)) {
      _tmpNumber = null;
    } else {
      _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
    }
    _item.setNumber(_tmpNumber);
    final Integer _tmpOrderCount;
    if (_cursor.isNull(_cursorIndexOfOrderCount)) {
      _tmpOrderCount = null;
    } else {
      _tmpOrderCount = _cursor.getInt(_cursorIndexOfOrderCount);
    }
    _item.setOrderCount(_tmpOrderCount);
    final String _tmpOtherInfo;
    if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
      _tmpOtherInfo = null;
    } else {
      _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
    }
    _item.setOtherInfo(_tmpOtherInfo);
    final Integer _tmp_1;
    if (_cursor.isNull(_cursorIndexOfAcceptStatus)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getInt(_cursorIndexOfAcceptStatus);
    }
    // The stored integer goes back through the converter that produced it on write.
    final AcceptStatus _tmpAcceptStatus = __acceptStatusTypeConverter.getAcceptStatus(_tmp_1);
    _item.setAcceptStatus(_tmpAcceptStatus);
    final String _tmpCauseCancel;
    if (_cursor.isNull(_cursorIndexOfCauseCancel)) {
      _tmpCauseCancel = null;
    } else {
      _tmpCauseCancel = _cursor.getString(_cursorIndexOfCauseCancel);
    }
    _item.setCauseCancel(_tmpCauseCancel);
    return _item;
  }

  /**
   * Empty because this DAO creates its converters itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Converts OrderPhoto objects to and from rows of the orderPhoto table. Writes go through Room's
 * insertion, deletion and update adapters or through shared prepared statements. Each write checks
 * that it is not inside a suspending transaction and wraps its SQL in begin, mark-successful and
 * end, so a thrown exception rolls the write back. Reads either return a list once through
 * __queryList or wrap the query in LiveData through __createListLiveData, which runs it again
 * after orderPhoto is invalidated. Every row is built by the shared cursor converter, and that
 * converter shares __photoTypeConverter with both bind methods.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.cydarex.mappacourier.db.converter.PhotoTypeConverter;
import ru.cydarex.mappacourier.model.OrderPhoto;
import ru.cydarex.mappacourier.model.PhotoType;

/**
 * Room DAO implementation for the `orderPhoto` table: the photos, videos and files of an order, with
 * the `is_send` flag that the upload worker clears. Every write runs in its own transaction.
 */
public final class OrderPhotoDao_Impl implements OrderPhotoDao {
  /**
   * All adapters and statements below are built against this database, and every transaction and
   * query goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Maps PhotoType to the int stored in the photoType column and back; the bind methods and the
   * cursor converter use this one instance.
   */
  private final PhotoTypeConverter __photoTypeConverter = new PhotoTypeConverter();

  /**
   * Binds all eight columns, including id, so the same entity can be written again under its
   * existing key.
   */
  private final EntityInsertionAdapter<OrderPhoto> __insertionAdapterOfOrderPhoto;

  /**
   * Matches on id alone; an entity with a null id binds NULL, and `id = NULL` matches no row, so
   * nothing is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<OrderPhoto> __deletionAdapterOfOrderPhoto;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<OrderPhoto> __updateAdapterOfOrderPhoto;

  /**
   * Each SharedSQLiteStatement is reused across calls and must be released after each acquire, or
   * later callers cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetIsSendByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Only builds the adapters and statement holders; no SQL runs until a DAO method is called.
   */
  public OrderPhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderPhoto = new EntityInsertionAdapter<OrderPhoto>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets SQLite assign the next one. INSERT OR REPLACE: the routes refresh saves
        // the unsent photos again under the id they already have.
        return "INSERT OR REPLACE INTO `orderPhoto` (`photoType`,`fileName`,`url`,`orderId`,`is_send`,`isLoading`,`id`,`createTimeStamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OrderPhoto value) {
        // photoType has no null branch: the converter's int is bound directly.
        stmt.bindLong(1, __photoTypeConverter.getPhotoInt(value.getPhotoType()));
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
        // Booleans are stored as 1 or 0; the cursor converter reads any non-zero value as true.
        final int _tmp = value.isSend() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isLoading() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
        // createTimeStamp is a primitive long, so it never binds NULL.
        stmt.bindLong(8, value.getCreateTimeStamp());
      }
    };
    this.__deletionAdapterOfOrderPhoto = new EntityDeletionOrUpdateAdapter<OrderPhoto>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `orderPhoto` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OrderPhoto value) {
        // A null id takes this branch and the delete matches nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOrderPhoto = new EntityDeletionOrUpdateAdapter<OrderPhoto>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw, and the transaction in update then
        // ends without being marked successful, so it is rolled back.
        return "UPDATE OR ABORT `orderPhoto` SET `photoType` = ?,`fileName` = ?,`url` = ?,`orderId` = ?,`is_send` = ?,`isLoading` = ?,`id` = ?,`createTimeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OrderPhoto value) {
        stmt.bindLong(1, __photoTypeConverter.getPhotoInt(value.getPhotoType()));
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
        final int _tmp = value.isSend() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isLoading() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // id is written to itself here (index 7) and also selects the row (index 9), so the key
        // does not change.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
        stmt.bindLong(8, value.getCreateTimeStamp());
        // With a null id the WHERE clause matches no row and the update does nothing, without an
        // error.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetIsSendByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // orderID in the SQL and the orderId column are the same column, because SQLite
        // identifiers are case-insensitive.
        final String _query = "UPDATE orderPhoto SET is_send = ? WHERE orderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orderPhoto WHERE orderID=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every photo row of every order is removed.
        final String _query = "DELETE FROM orderPhoto";
        return _query;
      }
    };
  }

  /**
   * Returns the row id, which is the photo's id.
   */
  @Override
  public long insert(final OrderPhoto item) {
    // Room guards here against a blocking call made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE, a row that clashes on a unique key is deleted and the new row inserted;
      // the returned value is the new rowid.
      long _result = __insertionAdapterOfOrderPhoto.insertAndReturnId(item);
      // Must come before the return: endTransaction in finally commits only if this ran, and
      // otherwise rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<OrderPhoto> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so if one row throws, none are kept; an empty list
      // commits nothing.
      __insertionAdapterOfOrderPhoto.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OrderPhoto... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by id in turn; ids not present are skipped silently, and the row count
      // handleMultiple returns is dropped.
      __deletionAdapterOfOrderPhoto.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OrderPhoto item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and no error is raised.
      __updateAdapterOfOrderPhoto.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setIsSendByOrderId(final boolean isSend, final String orderID) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts, and the outer finally releases it even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsSendByOrderId.acquire();
    int _argIndex = 1;
    final int _tmp = isSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, orderID);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is dropped; an order with no photos is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetIsSendByOrderId.release(_stmt);
    }
  }

  @Override
  public void deleteByOrderId(final String orderID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, orderID);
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

  @Override
  public LiveData<List<OrderPhoto>> getAll() {
    // Newest first; getAllStatic below sorts oldest first, so the two do not list rows in the same
    // order.
    final String _sql = "SELECT * FROM orderPhoto ORDER BY createTimeStamp DESC";
    // Zero bind arguments; the query object comes from Room's pool and must be released once it is
    // no longer used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createListLiveData(_statement);
  }

  @Override
  public List<OrderPhoto> getAllStatic() {
    final String _sql = "SELECT * FROM orderPhoto ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public List<OrderPhoto> getAllIsSendStatic(final boolean isSend) {
    // No ORDER BY, so SQLite does not guarantee the order of the returned rows.
    final String _sql = "SELECT * FROM orderPhoto WHERE is_send=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isSend ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __queryList(_statement);
  }

  @Override
  public LiveData<List<OrderPhoto>> findByOrderId(final String orderId) {
    // Same query as findByOrderIdStatic, but observed; it emits again after the table is
    // invalidated.
    final String _sql = "SELECT * FROM orderPhoto WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __createListLiveData(_statement);
  }

  @Override
  public List<OrderPhoto> findByOrderIdStatic(final String orderId) {
    final String _sql = "SELECT * FROM orderPhoto WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryList(_statement);
  }

  @Override
  public LiveData<OrderPhoto> getById(final long id) {
    final String _sql = "SELECT * FROM orderPhoto WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The false argument means the query runs outside a transaction; the table array names what to
    // watch for invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orderPhoto"}, false, new Callable<OrderPhoto>() {
      @Override
      public OrderPhoto call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OrderPhoto _result;
          // Only the first row is read; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelOrderPhoto(_cursor);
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
        // The LiveData may run the callable many times with this one bound statement, so it goes
        // back to the pool only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public OrderPhoto getByIdStatic(final long id) {
    final String _sql = "SELECT * FROM orderPhoto WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The check comes after binding but before the query, so a call from a coroutine transaction
    // fails before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final OrderPhoto _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelOrderPhoto(_cursor);
      } else {
        _result = null;
      }
      // Returns null when no row has this id, rather than throwing.
      return _result;
    } finally {
      _cursor.close();
      // A one-shot read, so the statement is released as soon as the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Re-runs the bound query whenever the orderPhoto table changes; the statement is released when
   * the callable is finalized.
   */
  private LiveData<List<OrderPhoto>> __createListLiveData(final RoomSQLiteQuery _statement) {
    // Each run reuses the same bound statement, which is why call closes only the cursor and
    // leaves the statement to finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orderPhoto"}, false, new Callable<List<OrderPhoto>>() {
      @Override
      public List<OrderPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count sizes the list up front, so adding rows does not grow it.
          final List<OrderPhoto> _result = new ArrayList<OrderPhoto>(_cursor.getCount());
          // The cursor starts before the first row; an empty result leaves the loop at once and
          // returns an empty list, never null.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelOrderPhoto(_cursor));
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
   * One blocking read of every row of the bound query; the statement is released afterwards.
   */
  private List<OrderPhoto> __queryList(final RoomSQLiteQuery _statement) {
    // Releases the statement in finally, so callers must not use _statement after this returns.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OrderPhoto> _result = new ArrayList<OrderPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruCydarexMappacourierModelOrderPhoto(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column positions are looked up by name on every call, so any column order from SELECT * works;
   * a missing column makes getColumnIndexOrThrow throw.
   */
  private OrderPhoto __entityCursorConverter_ruCydarexMappacourierModelOrderPhoto(final Cursor _cursor) {
    final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photoType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
    final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_send");
    final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
    // Reads the stored int and turns it back into a PhotoType through the same converter that
    // bound it.
    final PhotoType _tmpPhotoType = __photoTypeConverter.getPhotoType(_cursor.getInt(_cursorIndexOfPhotoType));
    final String _tmpFileName;
    if (_cursor.isNull(_cursorIndexOfFileName)) {
      _tmpFileName = null;
    } else {
      _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    }
    final String _tmpUrl;
    if (_cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpOrderId;
    if (_cursor.isNull(_cursorIndexOfOrderId)) {
      _tmpOrderId = null;
    } else {
      _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
    }
    // For example, a stored 1 gives true and 0 gives false, matching the 1/0 written by the bind
    // methods.
    final boolean _tmpIsSend = _cursor.getInt(_cursorIndexOfIsSend) != 0;
    final boolean _tmpIsLoading = _cursor.getInt(_cursorIndexOfIsLoading) != 0;
    final Long _tmpId;
    // id stays a nullable Long, so a NULL in the column reaches the entity as null, not as 0.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    // The constructor takes seven fields; createTimeStamp is set afterwards, replacing any value
    // the constructor gave it with the stored one.
    final OrderPhoto _item = new OrderPhoto(_tmpPhotoType,_tmpFileName,_tmpUrl,_tmpOrderId,_tmpIsSend,_tmpIsLoading,_tmpId);
    _item.setCreateTimeStamp(_cursor.getLong(_cursorIndexOfCreateTimeStamp));
    return _item;
  }

  /**
   * Empty because this DAO creates its converter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

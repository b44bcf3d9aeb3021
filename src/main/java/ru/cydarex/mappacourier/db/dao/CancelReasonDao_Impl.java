/*
 * Maps CancelReason objects to and from rows of cancel_reasons, with name and id as the only
 * columns. The constructor builds one insert, one delete and one update adapter plus a shared
 * clear statement, all over the database it is given. Each write method wraps its adapter call in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown exception rolls the
 * write back. Reads build objects from the name and id columns. getAll returns LiveData that
 * reruns its query whenever the table changes, while getStatic queries once on the calling thread.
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

import ru.cydarex.mappacourier.model.CancelReason;

/**
 * Room DAO implementation for the `cancel_reasons` table, the cached list of reasons offered when
 * an order or route is cancelled. Every write runs in its own transaction.
 */
public final class CancelReasonDao_Impl implements CancelReasonDao {
  /**
   * Every statement runs through this database, and its invalidation tracker drives the LiveData
   * in getAll.
   */
  private final RoomDatabase __db;

  /**
   * Because of OR REPLACE, inserting an id that already exists replaces that row instead of
   * failing on the key.
   */
  private final EntityInsertionAdapter<CancelReason> __insertionAdapterOfCancelReason;

  private final EntityDeletionOrUpdateAdapter<CancelReason> __deletionAdapterOfCancelReason;

  /**
   * Binds the id twice, once as the new value and once in the WHERE clause, so an update never
   * moves a row to another id.
   */
  private final EntityDeletionOrUpdateAdapter<CancelReason> __updateAdapterOfCancelReason;

  /**
   * One compiled DELETE reused by every clearAll call; acquire and release hand it out and take it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public CancelReasonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCancelReason = new EntityInsertionAdapter<CancelReason>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets SQLite assign the next one.
        return "INSERT OR REPLACE INTO `cancel_reasons` (`name`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CancelReason value) {
        // The name is bound without a null check, so the model is expected to always have a name.
        stmt.bindString(1, value.getName());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
      }
    };
    this.__deletionAdapterOfCancelReason = new EntityDeletionOrUpdateAdapter<CancelReason>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `cancel_reasons` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CancelReason value) {
        // With a null id, the clause `id` = NULL is never true in SQL, so the delete removes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCancelReason = new EntityDeletionOrUpdateAdapter<CancelReason>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, and the surrounding transaction in update
        // then rolls back.
        return "UPDATE OR ABORT `cancel_reasons` SET `name` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CancelReason value) {
        stmt.bindString(1, value.getName());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        // This is the WHERE parameter; a null id matches no row, so the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM cancel_reasons";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CancelReason item) {
    // Fails fast when called inside a suspending Room transaction, where this blocking call isn't
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row; inserting {name "x", id 5} gives 5
      // and replaces any old row 5.
      long _result = __insertionAdapterOfCancelReason.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CancelReason> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row discards all of them; an empty
      // list commits nothing.
      __insertionAdapterOfCancelReason.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CancelReason... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes row by row by id; ids not in the table are skipped, and the count of deleted rows
      // is dropped.
      __deletionAdapterOfCancelReason.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CancelReason item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating an id that isn't stored passes silently.
      __updateAdapterOfCancelReason.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is returned even when the delete throws.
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
  public LiveData<List<CancelReason>> getAll() {
    final String _sql = "SELECT * FROM cancel_reasons";
    // Released only in finalize, because the LiveData may rerun this same query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on Room's query executor and reruns after each change to cancel_reasons while
    // the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cancel_reasons"}, false, new Callable<List<CancelReason>>() {
      @Override
      public List<CancelReason> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The cursor count only sizes the list; an empty table yields an empty list, not null.
          final List<CancelReason> _result = new ArrayList<CancelReason>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpId;
            // A NULL id stays null rather than becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.add(new CancelReason(_tmpName,_tmpId));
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
   * The DAO declares a non-null result, so a missing id throws instead of returning null.
   */
  @Override
  public CancelReason getStatic(final long id) {
    final String _sql = "SELECT * FROM cancel_reasons WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final CancelReason _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result = new CancelReason(_tmpName,_tmpId);
      } else {
        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.cydarex.mappacourier.model.CancelReason>.");
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed; each call acquires its own statement.
      _statement.release();
    }
  }

  /**
   * Empty: cancel reasons need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

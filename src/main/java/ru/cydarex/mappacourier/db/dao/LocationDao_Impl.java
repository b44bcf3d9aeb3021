/*
 * Stores the courier's LocationData points (lat, lng, date, id) in the locations table and reads
 * them back. The constructor builds the insert, delete and update adapters and a shared clear
 * statement, and each write runs inside its own transaction. Dates pass through a DateConverter:
 * dateToTimestamp turns a LocalDateTime into a Long for the date column, and the private cursor
 * converter turns it back, throwing when the converted value is null. getAll and getById return
 * LiveData that reruns on any change to locations, while getAllStatic and getByIdStatic query once
 * on the calling thread. All four readers build rows through that single converter method.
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

import org.threeten.bp.LocalDateTime;

import ru.cydarex.mappacourier.db.converter.DateConverter;
import ru.cydarex.mappacourier.model.LocationData;

/**
 * Room DAO implementation for the `locations` table, the courier's positions waiting to be sent.
 * Every write runs in its own transaction.
 */
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  /**
   * A single converter instance, created here, is used by both bind methods and by the cursor
   * converter.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Because of OR REPLACE, an existing id is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<LocationData> __insertionAdapterOfLocationData;

  private final EntityDeletionOrUpdateAdapter<LocationData> __deletionAdapterOfLocationData;

  private final EntityDeletionOrUpdateAdapter<LocationData> __updateAdapterOfLocationData;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationData = new EntityInsertionAdapter<LocationData>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets SQLite assign the next one.
        return "INSERT OR REPLACE INTO `locations` (`lat`,`lng`,`date`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationData value) {
        // lat and lng are primitive doubles, so they are never bound as NULL.
        stmt.bindDouble(1, value.getLat());
        stmt.bindDouble(2, value.getLng());
        // A null timestamp is stored as SQL NULL, but the cursor converter throws when it reads
        // such a row back.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__deletionAdapterOfLocationData = new EntityDeletionOrUpdateAdapter<LocationData>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `locations` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfLocationData = new EntityDeletionOrUpdateAdapter<LocationData>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a conflict throw, and update's transaction then rolls back.
        return "UPDATE OR ABORT `locations` SET `lat` = ?,`lng` = ?,`date` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationData value) {
        stmt.bindDouble(1, value.getLat());
        stmt.bindDouble(2, value.getLng());
        final Long _tmp = __dateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        // This is the WHERE parameter; a null id matches no row, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every stored point.
        final String _query = "DELETE FROM locations";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LocationData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports; a point with a null id gets a new id from SQLite, and
      // that id is returned here.
      long _result = __insertionAdapterOfLocationData.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<LocationData> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so if any point fails, none are kept.
      __insertionAdapterOfLocationData.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationData... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Points whose id isn't stored are skipped, and the count of deleted rows is dropped.
      __deletionAdapterOfLocationData.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationData item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the shared statement comes back even if the transaction
    // throws.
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
  public LiveData<List<LocationData>> getAll() {
    final String _sql = "SELECT * FROM locations";
    // Released only in finalize, since the LiveData can rerun this query for as long as it lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"locations"}, false, new Callable<List<LocationData>>() {
      @Override
      public List<LocationData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list.
          final List<LocationData> _result = new ArrayList<LocationData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // The converter looks up all four column indexes again for every row.
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelLocationData(_cursor));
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
  public List<LocationData> getAllStatic() {
    final String _sql = "SELECT * FROM locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LocationData> _result = new ArrayList<LocationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruCydarexMappacourierModelLocationData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<LocationData> getById(final long id) {
    // Unlike getByIdStatic, a missing id gives null rather than an exception.
    final String _sql = "SELECT * FROM locations WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"locations"}, false, new Callable<LocationData>() {
      @Override
      public LocationData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LocationData _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelLocationData(_cursor);
          } else {
            // Observers receive null until a row with this id exists; the query reruns after each
            // change to locations.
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
   * The DAO declares a non-null result, so a missing id throws instead of returning null.
   */
  @Override
  public LocationData getByIdStatic(final long id) {
    final String _sql = "SELECT * FROM locations WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LocationData _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelLocationData(_cursor);
      } else {
        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.cydarex.mappacourier.model.LocationData>.");
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one LocationData from the cursor's current row, finding each column by name and
   * throwing if a column is missing. For example, a row with lat 55.75, lng 37.61, a stored date
   * and a NULL id becomes LocationData(55.75, 37.61, date, null).
   */
  private LocationData __entityCursorConverter_ruCydarexMappacourierModelLocationData(final Cursor _cursor) {
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
    final double _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
    final Long _tmp;
    // A NULL date column is passed to timestampToDate as a null Long.
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfDate);
    }
    final LocalDateTime _tmpDate = __dateConverter.timestampToDate(_tmp);
    // date is non-null in the model, while the converter may give null.
    if (_tmpDate == null) {
      throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalDateTime', but it was NULL.");
    }
    final Long _tmpId;
    // A NULL id stays null instead of becoming 0.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    return new LocationData(_tmpLat,_tmpLng,_tmpDate,_tmpId);
  }

  /**
   * Empty because this DAO creates its converter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

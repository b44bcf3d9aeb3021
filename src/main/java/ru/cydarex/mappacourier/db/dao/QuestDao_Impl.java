/*
 * Stores and reads questionnaire field rows in the Room database passed in, turning each QuestItem
 * into the ten columns of quests and back. Writes go through three entity adapters and two shared
 * statements built once in the constructor, and __bindColumns fills the same ten placeholders for
 * both insert and update. Reads come in two forms: LiveData queries that rerun whenever the
 * invalidation tracker sees quests change, and direct queries that run once on the calling thread.
 * Both forms map rows with one cursor converter, which uses the two type converters held as
 * fields.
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

import ru.cydarex.mappacourier.db.converter.FieldTypeConverter;
import ru.cydarex.mappacourier.db.converter.StringArrayConverter;
import ru.cydarex.mappacourier.model.QuestFieldType;
import ru.cydarex.mappacourier.model.QuestItem;

/**
 * Room DAO implementation for the `quests` table: the questionnaire fields of each order. The
 * server id of a field is the `id` column, its key. Every write runs in its own transaction.
 */
public final class QuestDao_Impl implements QuestDao {
  /**
   * Every statement and transaction in this class runs on this database, and its invalidation
   * tracker drives the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Turns QuestFieldType into the integer stored in fieldType and back; both __bindColumns and the
   * cursor converter use this one instance, so the two directions stay paired.
   */
  private final FieldTypeConverter __fieldTypeConverter = new FieldTypeConverter();

  /**
   * Packs the variants list into the single text column variants on write and unpacks it on read.
   */
  private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

  private final EntityInsertionAdapter<QuestItem> __insertionAdapterOfQuestItem;

  private final EntityDeletionOrUpdateAdapter<QuestItem> __deletionAdapterOfQuestItem;

  private final EntityDeletionOrUpdateAdapter<QuestItem> __updateAdapterOfQuestItem;

  /**
   * Shared statements are compiled once and handed out by acquire; each caller must release its
   * statement afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public QuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestItem = new EntityInsertionAdapter<QuestItem>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE: a routes refresh saves again the fields it already holds.
        return "INSERT OR REPLACE INTO `quests` (`fieldCaption`,`fieldType`,`number`,`value`,`id`,`variants`,`orderId`,`routeId`,`is_sync`,`createTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuestItem value) {
        __bindColumns(stmt, value);
      }
    };
    // Matches by the id column only, so the other fields of a passed item need not equal the
    // stored row.
    this.__deletionAdapterOfQuestItem = new EntityDeletionOrUpdateAdapter<QuestItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `quests` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuestItem value) {
        stmt.bindString(1, value.getServerId());
      }
    };
    // UPDATE OR ABORT: a constraint failure throws, and because update then never marks its
    // transaction successful, nothing of that update is kept. An item whose id is not stored
    // matches no row and changes nothing, without error.
    this.__updateAdapterOfQuestItem = new EntityDeletionOrUpdateAdapter<QuestItem>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `quests` SET `fieldCaption` = ?,`fieldType` = ?,`number` = ?,`value` = ?,`id` = ?,`variants` = ?,`orderId` = ?,`routeId` = ?,`is_sync` = ?,`createTimeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuestItem value) {
        // Placeholders 1 to 10 are the SET values in the same column order as the insert; id is
        // rewritten with the value it is matched on.
        __bindColumns(stmt, value);
        // Placeholder 11 is the WHERE id, so an item updates the row that carries its own server
        // id.
        stmt.bindString(11, value.getServerId());
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // orderID finds the orderId column because SQLite column names ignore case.
        final String _query = "DELETE FROM quests WHERE orderID =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quests";
        return _query;
      }
    };
  }

  /**
   * Binds the ten columns at indices 1 to 10, in the column order of the insert and update
   * statements.
   */
  private void __bindColumns(final SupportSQLiteStatement stmt, final QuestItem value) {
    if (value.getFieldCaption() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getFieldCaption());
    }
    // The converted Integer, not the enum itself, decides between binding NULL and a number.
    final Integer _tmp = __fieldTypeConverter.getFieldTypeInt(value.getFieldType());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    if (value.getNumber() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getNumber());
    }
    if (value.getValue() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getValue());
    }
    // The delete and update adapters match rows on this same value.
    stmt.bindString(5, value.getServerId());
    final String _tmp_1 = __stringArrayConverter.fromArrayList(value.getVariants());
    if (_tmp_1 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_1);
    }
    if (value.getOrderId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getOrderId());
    }
    if (value.getRouteId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getRouteId());
    }
    // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the cursor
    // converter reads any nonzero value back as true.
    final int _tmp_2 = value.getSync() ? 1 : 0;
    stmt.bindLong(9, _tmp_2);
    // createTimeStamp orders getAll newest first and the orderId queries oldest first.
    stmt.bindLong(10, value.getCreateTimeStamp());
  }

  @Override
  public long insert(final QuestItem item) {
    // Throws if called inside a suspending Room transaction; these blocking methods must run
    // outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row; with REPLACE a stored row with the same id
      // is removed first, so the id returned belongs to the new row.
      long _result = __insertionAdapterOfQuestItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<QuestItem> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The one compiled insert is bound and run once per item inside this single transaction, so
      // an exception part-way leaves none of the items saved; an empty list commits without
      // writing.
      __insertionAdapterOfQuestItem.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QuestItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by id; an item with no stored row simply affects nothing.
      __deletionAdapterOfQuestItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuestItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows that handle returns is discarded.
      __updateAdapterOfQuestItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldItems(final List<String> routeIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per element at call time, so the SQL depends on the list
    // size and is compiled here rather than kept as a shared statement; for example two ids give
    // NOT IN (?,?).
    _stringBuilder.append("DELETE FROM quests WHERE orderID NOT IN (");
    final int _inputSize = routeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null element makes NOT IN yield NULL instead of true for every row it does not match, so
    // with any null in the list no row is deleted. Rows whose orderID is NULL are not deleted
    // either.
    for (String _item : routeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // For the list [A, B], rows of orders A and B stay and every other quests row is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByOrderId(final String orderID) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in the outer finally, so
    // it is released even when the delete or the transaction throws.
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
        // Removes every row of quests; no other table is touched.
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
  public LiveData<List<QuestItem>> getAll() {
    // Newest fields first by createTimeStamp.
    final String _sql = "SELECT * FROM quests ORDER BY createTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is not released here because the LiveData reuses it on every reload.
    return __createListLiveData(_statement);
  }

  @Override
  public LiveData<List<QuestItem>> findByOrderId(final String orderId) {
    // Fields of one order in entry order, oldest createTimeStamp first.
    final String _sql = "SELECT * FROM quests WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __createListLiveData(_statement);
  }

  @Override
  public List<QuestItem> getAllStatic() {
    // Unlike getAll there is no ORDER BY, so SQLite may return the rows in any order.
    final String _sql = "SELECT * FROM quests";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public List<QuestItem> findByOrderIdStatic(final String orderId) {
    final String _sql = "SELECT * FROM quests WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryList(_statement);
  }

  @Override
  public List<QuestItem> getByOrderIdStatic(final String orderId) {
    // Same SQL and same result as findByOrderIdStatic.
    final String _sql = "SELECT * FROM quests WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryList(_statement);
  }

  @Override
  public List<QuestItem> getBySync(final boolean isSync) {
    // isSync is bound as 1 or 0, matching how __bindColumns stores the flag.
    final String _sql = "SELECT * FROM quests WHERE is_sync=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isSync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __queryList(_statement);
  }

  @Override
  public List<QuestItem> getBySyncAndRouteIdStatic(final String routeId, final boolean isSync) {
    // Fields are chosen through the orders table, by orders whose routeId matches, not by the
    // routeId column of quests. For example routeId R1 with isSync false returns the fields with
    // is_sync 0 of every order in route R1.
    final String _sql = "SELECT * FROM quests WHERE orderID in (SELECT id FROM orders WHERE routeId = ?) AND is_sync=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, routeId);
    _argIndex = 2;
    final int _tmp = isSync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __queryList(_statement);
  }

  @Override
  public LiveData<QuestItem> getById(final String id) {
    final String _sql = "SELECT * FROM quests WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The query runs when the LiveData becomes active and again whenever quests changes; it emits
    // null while no row has this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quests"}, false, new Callable<QuestItem>() {
      @Override
      public QuestItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final QuestItem _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelQuestItem(_cursor);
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
        // Each reload needs the bound statement, so it goes back to the pool only when this
        // Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * The DAO declares a non-null result, so a missing id throws instead of returning null.
   */
  @Override
  public QuestItem getByIdStatic(final String id) {
    final String _sql = "SELECT * FROM quests WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the statement is released in finally because this query uses it
    // only once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final QuestItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelQuestItem(_cursor);
      } else {
        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.cydarex.mappacourier.model.QuestItem>.");
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared by getAll and findByOrderId: the LiveData observes only the quests table, so writes to
   * other tables never trigger a reload.
   */
  private LiveData<List<QuestItem>> __createListLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"quests"}, false, new Callable<List<QuestItem>>() {
      @Override
      public List<QuestItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount gives the row count, which becomes the initial list capacity.
          final List<QuestItem> _result = new ArrayList<QuestItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelQuestItem(_cursor));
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
   * Runs a bound statement once on the calling thread and maps every row; the statement is
   * released afterwards, so each caller must pass a freshly acquired one.
   */
  private List<QuestItem> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<QuestItem> _result = new ArrayList<QuestItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruCydarexMappacourierModelQuestItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row without moving the cursor. Columns are found by name, so the mapping
   * works for SELECT * in any column order, and a missing column throws.
   */
  private QuestItem __entityCursorConverter_ruCydarexMappacourierModelQuestItem(final Cursor _cursor) {
    final int _cursorIndexOfFieldCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldCaption");
    final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldType");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
    final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
    final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
    final String _tmpFieldCaption;
    if (_cursor.isNull(_cursorIndexOfFieldCaption)) {
      _tmpFieldCaption = null;
    } else {
      _tmpFieldCaption = _cursor.getString(_cursorIndexOfFieldCaption);
    }
    final Integer _tmp;
    if (_cursor.isNull(_cursorIndexOfFieldType)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getInt(_cursorIndexOfFieldType);
    }
    final QuestFieldType _tmpFieldType = __fieldTypeConverter.getFieldType(_tmp);
    final Integer _tmpNumber;
    if (_cursor.isNull(_cursorIndexOfNumber)) {
      _tmpNumber = null;
    } else {
      _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
    }
    final String _tmpValue;
    if (_cursor.isNull(_cursorIndexOfValue)) {
      _tmpValue = null;
    } else {
      _tmpValue = _cursor.getString(_cursorIndexOfValue);
    }
    final String _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
    final String _tmp_1;
    if (_cursor.isNull(_cursorIndexOfVariants)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getString(_cursorIndexOfVariants);
    }
    final List<String> _tmpVariants = __stringArrayConverter.fromString(_tmp_1);
    // The constructor takes only the six questionnaire fields; the order, route, sync and
    // timestamp columns are applied through setters below.
    final QuestItem _item = new QuestItem(_tmpFieldCaption,_tmpFieldType,_tmpNumber,_tmpValue,_tmpServerId,_tmpVariants);
    final String _tmpOrderId;
    if (_cursor.isNull(_cursorIndexOfOrderId)) {
      _tmpOrderId = null;
    } else {
      _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
    }
    _item.setOrderId(_tmpOrderId);
    final String _tmpRouteId;
    if (_cursor.isNull(_cursorIndexOfRouteId)) {
      _tmpRouteId = null;
    } else {
      _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
    }
    _item.setRouteId(_tmpRouteId);
    _item.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
    _item.setCreateTimeStamp(_cursor.getLong(_cursorIndexOfCreateTimeStamp));
    return _item;
  }

  /**
   * Empty because this DAO creates its converters itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

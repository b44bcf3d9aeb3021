/*
 * Converts Product objects to and from rows of the products table. One helper, __bindColumns,
 * binds all twelve columns for both the insert and the update adapter, and the update adds the id
 * again at index 13 for its WHERE clause. Each write runs in its own transaction after the
 * suspending-transaction check, and bulk deletes use reused shared statements. Reads return a list
 * once through __queryList or wrap the query in LiveData through __createListLiveData, and each
 * row passes through the cursor converter. The sum column is written from the getter but never
 * read back.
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

import ru.cydarex.mappacourier.model.Product;

/**
 * Room DAO implementation for the `products` table: the lines of each order, keyed by a generated
 * id. Every write runs in its own transaction.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * All adapters, statements, transactions and queries run against this database.
   */
  private final RoomDatabase __db;

  /**
   * Binds the twelve columns through __bindColumns.
   */
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  /**
   * Deletes by id only; a null id matches no row.
   */
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  /**
   * Shares its first twelve bindings with the insert adapter and adds the id as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  /**
   * Reused between calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Only builds adapters and statement holders; no SQL runs here.
   */
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets SQLite assign the next one.
        return "INSERT OR REPLACE INTO `products` (`countFact`,`countPlan`,`number`,`pack`,`price`,`productName`,`productId`,`color`,`id`,`orderId`,`sum`,`createTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Product value) {
        // Sharing the helper keeps insert and update binding the same columns at the same indices.
        __bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `products` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      protected String createQuery() {
        // Thirteen placeholders: twelve in SET in the helper's column order, then the id in WHERE.
        return "UPDATE OR ABORT `products` SET `countFact` = ?,`countPlan` = ?,`number` = ?,`pack` = ?,`price` = ?,`productName` = ?,`productId` = ?,`color` = ?,`id` = ?,`orderId` = ?,`sum` = ?,`createTimeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Product value) {
        // Fills indices 1 to 12, which leaves only the WHERE id to bind.
        __bindColumns(stmt, value);
        // With a null id the WHERE clause matches nothing and the update is a no-op.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // orderID matches the orderId column because SQLite identifiers are case-insensitive.
        final String _query = "DELETE FROM products WHERE orderID=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every product of every order is removed.
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
  }

  /**
   * Binds the twelve columns at indices 1 to 12, in the column order of the insert and update
   * statements.
   */
  private static void __bindColumns(final SupportSQLiteStatement stmt, final Product value) {
    // Each nullable field binds NULL when absent, so a missing count is stored as NULL, not 0.
    if (value.getCountFact() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindDouble(1, value.getCountFact());
    }
    if (value.getCountPlan() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindDouble(2, value.getCountPlan());
    }
    if (value.getNumber() == null) {
      stmt.bindNull(3);
    } else {
      // number is bound as a long but read back with getInt, so only values in int range come back
      // unchanged.
      stmt.bindLong(3, value.getNumber());
    }
    if (value.getPack() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPack());
    }
    if (value.getPrice() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindDouble(5, value.getPrice());
    }
    if (value.getProductName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getProductName());
    }
    if (value.getProductId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getProductId());
    }
    if (value.getColor() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getColor());
    }
    if (value.getId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getId());
    }
    if (value.getOrderId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getOrderId());
    }
    // sum is stored as its getter computes it, from countFact and price.
    stmt.bindDouble(11, value.getSum());
    // createTimeStamp is a primitive long and is never NULL.
    stmt.bindLong(12, value.getCreateTimeStamp());
  }

  @Override
  public long insert(final Product item) {
    // Room guards against a blocking call made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE, a clashing row is deleted and the new one inserted; the new rowid is
      // returned.
      long _result = __insertionAdapterOfProduct.insertAndReturnId(item);
      // Marks the transaction successful before returning, so the finally block commits; if the
      // insert throws, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Product> repositories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: one failing row keeps none; an empty list commits
      // nothing.
      __insertionAdapterOfProduct.insert(repositories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Product... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by id; unknown ids are skipped, and the returned count is dropped.
      __deletionAdapterOfProduct.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Product item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no row changes nothing and raises no error.
      __updateAdapterOfProduct.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByOrderId(final String orderID) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction, and released in the outer finally even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, orderID);
    try {
      __db.beginTransaction();
      try {
        // Zero matched rows is not an error; the count is dropped.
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
  public LiveData<List<Product>> getAll() {
    // Newest first; getAllStatic uses the same order.
    final String _sql = "SELECT * FROM products ORDER BY createTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createListLiveData(_statement);
  }

  @Override
  public List<Product> getAllStatic() {
    final String _sql = "SELECT * FROM products ORDER BY createTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public LiveData<List<Product>> findByOrderId(final String orderId) {
    // Oldest first within the order; the observed twin of findByOrderIdStatic.
    final String _sql = "SELECT * FROM products WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __createListLiveData(_statement);
  }

  @Override
  public List<Product> findByOrderIdStatic(final String orderId) {
    final String _sql = "SELECT * FROM products WHERE orderID=? ORDER BY createTimeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryList(_statement);
  }

  @Override
  public List<Product> getByOrderIdStatic(final String orderId) {
    // The same filter as findByOrderIdStatic but without ORDER BY, so row order is not guaranteed.
    final String _sql = "SELECT * FROM products WHERE orderID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    return __queryList(_statement);
  }

  @Override
  public LiveData<Product> getById(final long id) {
    final String _sql = "SELECT * FROM products WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false runs the query outside a transaction; the LiveData runs it again after the products
    // table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Product _result;
          // With no matching row the LiveData emits null; only getByIdStatic throws instead.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ruCydarexMappacourierModelProduct(_cursor);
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
        // The LiveData may run the callable many times with this one bound statement, so it is
        // released only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * The DAO declares a non-null result, so a missing id throws instead of returning null.
   */
  @Override
  public Product getByIdStatic(final long id) {
    final String _sql = "SELECT * FROM products WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The check runs before the query, so a call from a coroutine transaction fails before any
    // read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Product _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruCydarexMappacourierModelProduct(_cursor);
      } else {
        // The finally block still closes the cursor and releases the statement when this throws.
        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.cydarex.mappacourier.model.Product>.");
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot read, so the statement goes back to the pool right away.
      _statement.release();
    }
  }

  private LiveData<List<Product>> __createListLiveData(final RoomSQLiteQuery _statement) {
    // Each run reuses the same bound statement and closes only its cursor; the statement is
    // released in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count sizes the list up front.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          // An empty result returns an empty list, never null.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ruCydarexMappacourierModelProduct(_cursor));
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

  private List<Product> __queryList(final RoomSQLiteQuery _statement) {
    // Releases the statement in finally; callers must not reuse it afterwards.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruCydarexMappacourierModelProduct(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The first seven columns go to the constructor, the rest through setters; sum is not read back,
   * since the getter derives it.
   */
  private Product __entityCursorConverter_ruCydarexMappacourierModelProduct(final Cursor _cursor) {
    // Columns are found by name on each call, so the column order of SELECT * does not matter; a
    // missing column throws.
    final int _cursorIndexOfCountFact = CursorUtil.getColumnIndexOrThrow(_cursor, "countFact");
    final int _cursorIndexOfCountPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlan");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfPack = CursorUtil.getColumnIndexOrThrow(_cursor, "pack");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
    final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
    final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
    final Double _tmpCountFact;
    if (_cursor.isNull(_cursorIndexOfCountFact)) {
      _tmpCountFact = null;
    } else {
      _tmpCountFact = _cursor.getDouble(_cursorIndexOfCountFact);
    }
    final Double _tmpCountPlan;
    if (_cursor.isNull(_cursorIndexOfCountPlan)) {
      _tmpCountPlan = null;
    } else {
      _tmpCountPlan = _cursor.getDouble(_cursorIndexOfCountPlan);
    }
    final Integer _tmpNumber;
    if (_cursor.isNull(_cursorIndexOfNumber)) {
      _tmpNumber = null;
    } else {
      // Read as int, although __bindColumns wrote it with bindLong.
      _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
    }
    final String _tmpPack;
    if (_cursor.isNull(_cursorIndexOfPack)) {
      _tmpPack = null;
    } else {
      _tmpPack = _cursor.getString(_cursorIndexOfPack);
    }
    final Double _tmpPrice;
    if (_cursor.isNull(_cursorIndexOfPrice)) {
      _tmpPrice = null;
    } else {
      _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
    }
    final String _tmpProductName;
    if (_cursor.isNull(_cursorIndexOfProductName)) {
      _tmpProductName = null;
    } else {
      _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
    }
    final String _tmpProductId;
    if (_cursor.isNull(_cursorIndexOfProductId)) {
      _tmpProductId = null;
    } else {
      _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
    }
    // Constructor order follows the first seven columns; passing them in a different order would
    // swap fields of the same type, such as countFact and countPlan.
    final Product _item = new Product(_tmpCountFact,_tmpCountPlan,_tmpNumber,_tmpPack,_tmpPrice,_tmpProductName,_tmpProductId);
    final String _tmpColor;
    if (_cursor.isNull(_cursorIndexOfColor)) {
      _tmpColor = null;
    } else {
      _tmpColor = _cursor.getString(_cursorIndexOfColor);
    }
    // color, id, orderId and createTimeStamp have no constructor parameter and are set one by one
    // after construction.
    _item.setColor(_tmpColor);
    final Long _tmpId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    _item.setId(_tmpId);
    final String _tmpOrderId;
    if (_cursor.isNull(_cursorIndexOfOrderId)) {
      _tmpOrderId = null;
    } else {
      _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
    }
    _item.setOrderId(_tmpOrderId);
    // Overwrites whatever timestamp the constructor gave with the stored value.
    _item.setCreateTimeStamp(_cursor.getLong(_cursorIndexOfCreateTimeStamp));
    return _item;
  }

  /**
   * Empty: products need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and loads AppConfig rows in the SQLite table conf through a Room database, turning each
 * object into 26 column values and back again. The constructor builds three statement adapters
 * once and keeps them for reuse: one writes a row with INSERT OR REPLACE, one deletes by id, and
 * one overwrites every column of the row whose id matches. insert, delete and update each run
 * their adapter inside a database transaction, so a failing statement leaves nothing half-written.
 * get and getStatic run the same SELECT by id and map the first row in the same way. get returns
 * LiveData that queries again whenever conf changes, while getStatic reads once on the calling
 * thread and returns the object or null.
 */
package ru.cydarex.mappacourier.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.cydarex.mappacourier.model.AppConfig;

/**
 * Implements ConfigDao on top of one RoomDatabase. The insert SQL, the update SQL and both bind
 * methods use the same column order, with fixGeo first, id seventh and addFile last. Adding or
 * moving a column therefore means changing all four, plus the AppConfig constructor call in both
 * readers, at the same time.
 */
@SuppressWarnings("unchecked")
public final class ConfigDao_Impl implements ConfigDao {
  /**
   * Database that every statement and query runs against; it also supplies the transaction calls
   * and the invalidation tracker that drives get.
   */
  private final RoomDatabase __db;

  /**
   * Writes one AppConfig per call. Its statement is compiled once and reused, so bind must set all
   * 26 placeholders every time or an earlier value could be left in place.
   */
  private final EntityInsertionAdapter<AppConfig> __insertionAdapterOfAppConfig;

  /**
   * Deletes by id only; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AppConfig> __deletionAdapterOfAppConfig;

  /**
   * Rewrites all 26 columns of the row matched by id. It binds 27 values, and the last one is the
   * id used in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<AppConfig> __updateAdapterOfAppConfig;

  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter subclass gives its SQL once through createQuery and fills the placeholders for
    // each object in bind; the base class holds the compiled statement between calls.
    this.__insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that a row clashing with the new one on a unique key, such as an
        // existing row with the same id, is deleted first and then the new row is written.
        // Inserting id 1 twice therefore leaves one row holding the second object's values instead
        // of failing.
        return "INSERT OR REPLACE INTO `conf` (`fixGeo`,`radiusAutoVisit`,`periodGeo`,`pushInterval`,`distanceGeolocation`,`pushPhotoPeriod`,`id`,`isGalleryEnabled`,`useDocuments`,`useProducts`,`canAddProduct`,`canEditProduct`,`usePayment`,`canAddVideo`,`codeConfirmation`,`useButtonStartOrder`,`blockNextOrder`,`useQuestionnaire`,`useStatusAcceptRoute`,`acceptPayments`,`useCommentHighlight`,`readerLogin`,`readerPass`,`photoCompression`,`causeCancelRoute`,`addFile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AppConfig value) {
        // Placeholders are 1-based and follow the column list above exactly. Booleans are stored
        // as SQLite integers: fixGeo true becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.getFixGeo() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Numeric settings are bound directly as longs; int values widen without any loss.
        stmt.bindLong(2, value.getRadiusAutoVisit());
        stmt.bindLong(3, value.getPeriodGeo());
        stmt.bindLong(4, value.getPushInterval());
        stmt.bindLong(5, value.getDistanceGeolocation());
        stmt.bindLong(6, value.getPushPhotoPeriod());
        // id sits seventh in the column list, not first, so its index here must stay 7.
        stmt.bindLong(7, value.getId());
        final int _tmp_1;
        _tmp_1 = value.isGalleryEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUseDocuments() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getUseProducts() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanAddProduct() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCanEditProduct() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getUsePayment() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getCanAddVideo() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getCodeConfirmation() ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getUseButtonStartOrder() ? 1 : 0;
        stmt.bindLong(16, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getBlockNextOrder() ? 1 : 0;
        stmt.bindLong(17, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getUseQuestionnaire() ? 1 : 0;
        stmt.bindLong(18, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getUseStatusAcceptRoute() ? 1 : 0;
        stmt.bindLong(19, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getAcceptPayments() ? 1 : 0;
        stmt.bindLong(20, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getUseCommentHighlight() ? 1 : 0;
        stmt.bindLong(21, _tmp_14);
        // Nullable text is written as SQL NULL rather than as an empty value, so a null login
        // comes back as null through get and getStatic.
        if (value.getReaderLogin() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReaderLogin());
        }
        if (value.getReaderPass() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReaderPass());
        }
        // photoCompression is a boxed Integer. The null check keeps bindLong from unboxing null,
        // and a value such as 80 is stored as 80.
        if (value.getPhotoCompression() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPhotoCompression());
        }
        // The last two flags come after the nullable columns, matching positions 25 and 26 in the
        // SQL.
        final int _tmp_15;
        _tmp_15 = value.getCauseCancelRoute() ? 1 : 0;
        stmt.bindLong(25, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getAddFile() ? 1 : 0;
        stmt.bindLong(26, _tmp_16);
      }
    };
    this.__deletionAdapterOfAppConfig = new EntityDeletionOrUpdateAdapter<AppConfig>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone. An id with no row deletes nothing and raises no error.
        return "DELETE FROM `conf` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AppConfig value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAppConfig = new EntityDeletionOrUpdateAdapter<AppConfig>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw. Because update runs
        // inside a transaction that is then never marked successful, the change is rolled back.
        return "UPDATE OR ABORT `conf` SET `fixGeo` = ?,`radiusAutoVisit` = ?,`periodGeo` = ?,`pushInterval` = ?,`distanceGeolocation` = ?,`pushPhotoPeriod` = ?,`id` = ?,`isGalleryEnabled` = ?,`useDocuments` = ?,`useProducts` = ?,`canAddProduct` = ?,`canEditProduct` = ?,`usePayment` = ?,`canAddVideo` = ?,`codeConfirmation` = ?,`useButtonStartOrder` = ?,`blockNextOrder` = ?,`useQuestionnaire` = ?,`useStatusAcceptRoute` = ?,`acceptPayments` = ?,`useCommentHighlight` = ?,`readerLogin` = ?,`readerPass` = ?,`photoCompression` = ?,`causeCancelRoute` = ?,`addFile` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AppConfig value) {
        final int _tmp;
        _tmp = value.getFixGeo() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Bindings 1 to 26 follow the SET list in the same order as the insert binding, so a
        // column change there must be mirrored here.
        stmt.bindLong(2, value.getRadiusAutoVisit());
        stmt.bindLong(3, value.getPeriodGeo());
        stmt.bindLong(4, value.getPushInterval());
        stmt.bindLong(5, value.getDistanceGeolocation());
        stmt.bindLong(6, value.getPushPhotoPeriod());
        // id is also written into the SET list. Position 27 binds the same value, so for an object
        // with id 1 the statement sets id = 1 WHERE id = 1, and the id stays 1.
        stmt.bindLong(7, value.getId());
        final int _tmp_1;
        _tmp_1 = value.isGalleryEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUseDocuments() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getUseProducts() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanAddProduct() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCanEditProduct() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getUsePayment() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getCanAddVideo() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getCodeConfirmation() ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getUseButtonStartOrder() ? 1 : 0;
        stmt.bindLong(16, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getBlockNextOrder() ? 1 : 0;
        stmt.bindLong(17, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getUseQuestionnaire() ? 1 : 0;
        stmt.bindLong(18, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getUseStatusAcceptRoute() ? 1 : 0;
        stmt.bindLong(19, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getAcceptPayments() ? 1 : 0;
        stmt.bindLong(20, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getUseCommentHighlight() ? 1 : 0;
        stmt.bindLong(21, _tmp_14);
        if (value.getReaderLogin() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReaderLogin());
        }
        if (value.getReaderPass() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReaderPass());
        }
        if (value.getPhotoCompression() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPhotoCompression());
        }
        final int _tmp_15;
        _tmp_15 = value.getCauseCancelRoute() ? 1 : 0;
        stmt.bindLong(25, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getAddFile() ? 1 : 0;
        stmt.bindLong(26, _tmp_16);
        // Binds the WHERE id. If no row has this id, the update changes zero rows without raising
        // an error.
        stmt.bindLong(27, value.getId());
      }
    };
  }

  @Override
  public long insert(final AppConfig item) {
    // Throws if the call comes from inside a suspending Room transaction, which this blocking
    // transaction cannot take part in; the same guard opens every other method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAppConfig.insertAndReturnId(item);
      // Reached only when the insert returns normally. If the insert throws, the finally block
      // ends the transaction without this mark and SQLite rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction must run on every path, so the transaction is always either committed or
      // rolled back and never left open on the connection.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppConfig... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppConfig.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppConfig item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, but this method drops it, so callers cannot
      // tell whether any row matched.
      __updateAdapterOfAppConfig.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AppConfig> get(final long id) {
    final String _sql = "SELECT * FROM conf WHERE id=? ";
    // The bound statement is acquired once and kept by the Callable below, so every later run
    // reuses the same id argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches only the conf table, and the false flag means the query is not wrapped in a
    // transaction. Any insert, update or delete on conf, for any id, triggers a new query and a
    // new emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conf"}, false, new Callable<AppConfig>() {
      @Override
      public AppConfig call() throws Exception {
        // false skips copying the cursor into memory; null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter. A renamed or dropped column makes this throw IllegalArgumentException rather
          // than read the wrong data.
          final int _cursorIndexOfFixGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "fixGeo");
          final int _cursorIndexOfRadiusAutoVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "radiusAutoVisit");
          final int _cursorIndexOfPeriodGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "periodGeo");
          final int _cursorIndexOfPushInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "pushInterval");
          final int _cursorIndexOfDistanceGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceGeolocation");
          final int _cursorIndexOfPushPhotoPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPhotoPeriod");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsGalleryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGalleryEnabled");
          final int _cursorIndexOfUseDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "useDocuments");
          final int _cursorIndexOfUseProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "useProducts");
          final int _cursorIndexOfCanAddProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "canAddProduct");
          final int _cursorIndexOfCanEditProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "canEditProduct");
          final int _cursorIndexOfUsePayment = CursorUtil.getColumnIndexOrThrow(_cursor, "usePayment");
          final int _cursorIndexOfCanAddVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "canAddVideo");
          final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
          final int _cursorIndexOfUseButtonStartOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "useButtonStartOrder");
          final int _cursorIndexOfBlockNextOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "blockNextOrder");
          final int _cursorIndexOfUseQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "useQuestionnaire");
          final int _cursorIndexOfUseStatusAcceptRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "useStatusAcceptRoute");
          final int _cursorIndexOfAcceptPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptPayments");
          final int _cursorIndexOfUseCommentHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "useCommentHighlight");
          final int _cursorIndexOfReaderLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "readerLogin");
          final int _cursorIndexOfReaderPass = CursorUtil.getColumnIndexOrThrow(_cursor, "readerPass");
          final int _cursorIndexOfPhotoCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCompression");
          final int _cursorIndexOfCauseCancelRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "causeCancelRoute");
          final int _cursorIndexOfAddFile = CursorUtil.getColumnIndexOrThrow(_cursor, "addFile");
          final AppConfig _result;
          // Only the first row is read. When no row has the id, the result is null and the
          // LiveData emits null, so observers must handle a missing config.
          if(_cursor.moveToFirst()) {
            final boolean _tmpFixGeo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFixGeo);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a stored 2
            // would also give true.
            _tmpFixGeo = _tmp != 0;
            final int _tmpRadiusAutoVisit;
            _tmpRadiusAutoVisit = _cursor.getInt(_cursorIndexOfRadiusAutoVisit);
            final int _tmpPeriodGeo;
            _tmpPeriodGeo = _cursor.getInt(_cursorIndexOfPeriodGeo);
            final int _tmpPushInterval;
            _tmpPushInterval = _cursor.getInt(_cursorIndexOfPushInterval);
            final int _tmpDistanceGeolocation;
            _tmpDistanceGeolocation = _cursor.getInt(_cursorIndexOfDistanceGeolocation);
            final int _tmpPushPhotoPeriod;
            _tmpPushPhotoPeriod = _cursor.getInt(_cursorIndexOfPushPhotoPeriod);
            final long _tmpId;
            // id is read with getLong so the full 64-bit range is kept.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpIsGalleryEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGalleryEnabled);
            _tmpIsGalleryEnabled = _tmp_1 != 0;
            final boolean _tmpUseDocuments;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUseDocuments);
            _tmpUseDocuments = _tmp_2 != 0;
            final boolean _tmpUseProducts;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUseProducts);
            _tmpUseProducts = _tmp_3 != 0;
            final boolean _tmpCanAddProduct;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanAddProduct);
            _tmpCanAddProduct = _tmp_4 != 0;
            final boolean _tmpCanEditProduct;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCanEditProduct);
            _tmpCanEditProduct = _tmp_5 != 0;
            final boolean _tmpUsePayment;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUsePayment);
            _tmpUsePayment = _tmp_6 != 0;
            final boolean _tmpCanAddVideo;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCanAddVideo);
            _tmpCanAddVideo = _tmp_7 != 0;
            final boolean _tmpCodeConfirmation;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCodeConfirmation);
            _tmpCodeConfirmation = _tmp_8 != 0;
            final boolean _tmpUseButtonStartOrder;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfUseButtonStartOrder);
            _tmpUseButtonStartOrder = _tmp_9 != 0;
            final boolean _tmpBlockNextOrder;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfBlockNextOrder);
            _tmpBlockNextOrder = _tmp_10 != 0;
            final boolean _tmpUseQuestionnaire;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUseQuestionnaire);
            _tmpUseQuestionnaire = _tmp_11 != 0;
            final boolean _tmpUseStatusAcceptRoute;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUseStatusAcceptRoute);
            _tmpUseStatusAcceptRoute = _tmp_12 != 0;
            final boolean _tmpAcceptPayments;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfAcceptPayments);
            _tmpAcceptPayments = _tmp_13 != 0;
            final boolean _tmpUseCommentHighlight;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfUseCommentHighlight);
            _tmpUseCommentHighlight = _tmp_14 != 0;
            final String _tmpReaderLogin;
            if (_cursor.isNull(_cursorIndexOfReaderLogin)) {
              _tmpReaderLogin = null;
            } else {
              _tmpReaderLogin = _cursor.getString(_cursorIndexOfReaderLogin);
            }
            final String _tmpReaderPass;
            if (_cursor.isNull(_cursorIndexOfReaderPass)) {
              _tmpReaderPass = null;
            } else {
              _tmpReaderPass = _cursor.getString(_cursorIndexOfReaderPass);
            }
            final Integer _tmpPhotoCompression;
            // Checked before getInt because getInt on a NULL column returns 0, which would turn an
            // unset compression into 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfPhotoCompression)) {
              _tmpPhotoCompression = null;
            } else {
              _tmpPhotoCompression = _cursor.getInt(_cursorIndexOfPhotoCompression);
            }
            final boolean _tmpCauseCancelRoute;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCauseCancelRoute);
            _tmpCauseCancelRoute = _tmp_15 != 0;
            final boolean _tmpAddFile;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfAddFile);
            _tmpAddFile = _tmp_16 != 0;
            // Arguments are positional and must follow the AppConfig constructor's parameter
            // order. Swapping two adjacent booleans would still compile and would silently mix up
            // the flags.
            _result = new AppConfig(_tmpFixGeo,_tmpRadiusAutoVisit,_tmpPeriodGeo,_tmpPushInterval,_tmpDistanceGeolocation,_tmpPushPhotoPeriod,_tmpId,_tmpIsGalleryEnabled,_tmpUseDocuments,_tmpUseProducts,_tmpCanAddProduct,_tmpCanEditProduct,_tmpUsePayment,_tmpCanAddVideo,_tmpCodeConfirmation,_tmpUseButtonStartOrder,_tmpBlockNextOrder,_tmpUseQuestionnaire,_tmpUseStatusAcceptRoute,_tmpAcceptPayments,_tmpUseCommentHighlight,_tmpReaderLogin,_tmpReaderPass,_tmpPhotoCompression,_tmpCauseCancelRoute,_tmpAddFile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including a failed column lookup, so no run leaves a cursor
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to Room's pool only when the Callable is
        // garbage-collected, because it has to stay alive for every query the LiveData runs again.
        _statement.release();
      }
    });
  }

  @Override
  public AppConfig getStatic(final long id) {
    final String _sql = "SELECT * FROM conf WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same guard as in insert; here it runs before the query opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFixGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "fixGeo");
      final int _cursorIndexOfRadiusAutoVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "radiusAutoVisit");
      final int _cursorIndexOfPeriodGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "periodGeo");
      final int _cursorIndexOfPushInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "pushInterval");
      final int _cursorIndexOfDistanceGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceGeolocation");
      final int _cursorIndexOfPushPhotoPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPhotoPeriod");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGalleryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGalleryEnabled");
      final int _cursorIndexOfUseDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "useDocuments");
      final int _cursorIndexOfUseProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "useProducts");
      final int _cursorIndexOfCanAddProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "canAddProduct");
      final int _cursorIndexOfCanEditProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "canEditProduct");
      final int _cursorIndexOfUsePayment = CursorUtil.getColumnIndexOrThrow(_cursor, "usePayment");
      final int _cursorIndexOfCanAddVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "canAddVideo");
      final int _cursorIndexOfCodeConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "codeConfirmation");
      final int _cursorIndexOfUseButtonStartOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "useButtonStartOrder");
      final int _cursorIndexOfBlockNextOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "blockNextOrder");
      final int _cursorIndexOfUseQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "useQuestionnaire");
      final int _cursorIndexOfUseStatusAcceptRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "useStatusAcceptRoute");
      final int _cursorIndexOfAcceptPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptPayments");
      final int _cursorIndexOfUseCommentHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "useCommentHighlight");
      final int _cursorIndexOfReaderLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "readerLogin");
      final int _cursorIndexOfReaderPass = CursorUtil.getColumnIndexOrThrow(_cursor, "readerPass");
      final int _cursorIndexOfPhotoCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCompression");
      final int _cursorIndexOfCauseCancelRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "causeCancelRoute");
      final int _cursorIndexOfAddFile = CursorUtil.getColumnIndexOrThrow(_cursor, "addFile");
      final AppConfig _result;
      // This mapping mirrors the LiveData path in get, so a column change must be made in both
      // places.
      if(_cursor.moveToFirst()) {
        final boolean _tmpFixGeo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixGeo);
        _tmpFixGeo = _tmp != 0;
        final int _tmpRadiusAutoVisit;
        _tmpRadiusAutoVisit = _cursor.getInt(_cursorIndexOfRadiusAutoVisit);
        final int _tmpPeriodGeo;
        _tmpPeriodGeo = _cursor.getInt(_cursorIndexOfPeriodGeo);
        final int _tmpPushInterval;
        _tmpPushInterval = _cursor.getInt(_cursorIndexOfPushInterval);
        final int _tmpDistanceGeolocation;
        _tmpDistanceGeolocation = _cursor.getInt(_cursorIndexOfDistanceGeolocation);
        final int _tmpPushPhotoPeriod;
        _tmpPushPhotoPeriod = _cursor.getInt(_cursorIndexOfPushPhotoPeriod);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final boolean _tmpIsGalleryEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGalleryEnabled);
        _tmpIsGalleryEnabled = _tmp_1 != 0;
        final boolean _tmpUseDocuments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUseDocuments);
        _tmpUseDocuments = _tmp_2 != 0;
        final boolean _tmpUseProducts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseProducts);
        _tmpUseProducts = _tmp_3 != 0;
        final boolean _tmpCanAddProduct;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCanAddProduct);
        _tmpCanAddProduct = _tmp_4 != 0;
        final boolean _tmpCanEditProduct;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCanEditProduct);
        _tmpCanEditProduct = _tmp_5 != 0;
        final boolean _tmpUsePayment;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUsePayment);
        _tmpUsePayment = _tmp_6 != 0;
        final boolean _tmpCanAddVideo;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanAddVideo);
        _tmpCanAddVideo = _tmp_7 != 0;
        final boolean _tmpCodeConfirmation;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCodeConfirmation);
        _tmpCodeConfirmation = _tmp_8 != 0;
        final boolean _tmpUseButtonStartOrder;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUseButtonStartOrder);
        _tmpUseButtonStartOrder = _tmp_9 != 0;
        final boolean _tmpBlockNextOrder;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfBlockNextOrder);
        _tmpBlockNextOrder = _tmp_10 != 0;
        final boolean _tmpUseQuestionnaire;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUseQuestionnaire);
        _tmpUseQuestionnaire = _tmp_11 != 0;
        final boolean _tmpUseStatusAcceptRoute;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUseStatusAcceptRoute);
        _tmpUseStatusAcceptRoute = _tmp_12 != 0;
        final boolean _tmpAcceptPayments;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAcceptPayments);
        _tmpAcceptPayments = _tmp_13 != 0;
        final boolean _tmpUseCommentHighlight;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfUseCommentHighlight);
        _tmpUseCommentHighlight = _tmp_14 != 0;
        final String _tmpReaderLogin;
        if (_cursor.isNull(_cursorIndexOfReaderLogin)) {
          _tmpReaderLogin = null;
        } else {
          _tmpReaderLogin = _cursor.getString(_cursorIndexOfReaderLogin);
        }
        final String _tmpReaderPass;
        if (_cursor.isNull(_cursorIndexOfReaderPass)) {
          _tmpReaderPass = null;
        } else {
          _tmpReaderPass = _cursor.getString(_cursorIndexOfReaderPass);
        }
        final Integer _tmpPhotoCompression;
        if (_cursor.isNull(_cursorIndexOfPhotoCompression)) {
          _tmpPhotoCompression = null;
        } else {
          // Unboxed into the Integer only after the isNull check above, so an unset column stays
          // null rather than becoming 0.
          _tmpPhotoCompression = _cursor.getInt(_cursorIndexOfPhotoCompression);
        }
        final boolean _tmpCauseCancelRoute;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfCauseCancelRoute);
        _tmpCauseCancelRoute = _tmp_15 != 0;
        final boolean _tmpAddFile;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAddFile);
        _tmpAddFile = _tmp_16 != 0;
        _result = new AppConfig(_tmpFixGeo,_tmpRadiusAutoVisit,_tmpPeriodGeo,_tmpPushInterval,_tmpDistanceGeolocation,_tmpPushPhotoPeriod,_tmpId,_tmpIsGalleryEnabled,_tmpUseDocuments,_tmpUseProducts,_tmpCanAddProduct,_tmpCanEditProduct,_tmpUsePayment,_tmpCanAddVideo,_tmpCodeConfirmation,_tmpUseButtonStartOrder,_tmpBlockNextOrder,_tmpUseQuestionnaire,_tmpUseStatusAcceptRoute,_tmpAcceptPayments,_tmpUseCommentHighlight,_tmpReaderLogin,_tmpReaderPass,_tmpPhotoCompression,_tmpCauseCancelRoute,_tmpAddFile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in get, the statement is used only once, so it is released right after the cursor
      // closes, on both normal and exceptional exits.
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters: every column maps to a primitive, String or
   * Integer that the bind and cursor calls above handle directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements the Room database for the app. createOpenHelper builds the SQLite open helper, whose
 * RoomOpenHelper delegate creates, drops, validates and opens the schema. The remaining methods
 * give Room three things: the table list for change tracking, a bulk clear, and the converter and
 * migration requirements. Each DAO is built on first request from its getter, then kept in a
 * volatile field and reused. onOpen stores the opened database and starts the invalidation
 * tracker, so DAO queries and observers depend on it having run for the current connection.
 */
package ru.cydarex.mappacourier.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.cydarex.mappacourier.db.dao.CancelReasonDao;
import ru.cydarex.mappacourier.db.dao.CancelReasonDao_Impl;
import ru.cydarex.mappacourier.db.dao.ConfigDao;
import ru.cydarex.mappacourier.db.dao.ConfigDao_Impl;
import ru.cydarex.mappacourier.db.dao.LocationDao;
import ru.cydarex.mappacourier.db.dao.LocationDao_Impl;
import ru.cydarex.mappacourier.db.dao.OrderDao;
import ru.cydarex.mappacourier.db.dao.OrderDao_Impl;
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao;
import ru.cydarex.mappacourier.db.dao.OrderPhotoDao_Impl;
import ru.cydarex.mappacourier.db.dao.ProductDao;
import ru.cydarex.mappacourier.db.dao.ProductDao_Impl;
import ru.cydarex.mappacourier.db.dao.QuestDao;
import ru.cydarex.mappacourier.db.dao.QuestDao_Impl;
import ru.cydarex.mappacourier.db.dao.RouteDao;
import ru.cydarex.mappacourier.db.dao.RouteDao_Impl;
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao;
import ru.cydarex.mappacourier.db.dao.UploaderOrderDao_Impl;

/**
 * Room database implementation found by Room.databaseBuilder for AppDatabase: it creates the ten
 * tables at version 53, checks the stored identity hash on open, and hands out one instance of
 * each DAO. A version change with no migration drops and re-creates every table when the builder
 * allows destructive fallback, as DBModule does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Starts null and is set once by getRouteDao. The field is volatile so a thread reading it
  // without the lock sees a fully constructed DAO; the other eight DAO fields work the same way.
  private volatile RouteDao _routeDao;

  private volatile OrderDao _orderDao;

  private volatile ProductDao _productDao;

  private volatile ConfigDao _configDao;

  private volatile OrderPhotoDao _orderPhotoDao;

  private volatile UploaderOrderDao _uploaderOrderDao;

  private volatile LocationDao _locationDao;

  private volatile QuestDao _questDao;

  private volatile CancelReasonDao _cancelReasonDao;

  // The helper itself comes from config.sqliteOpenHelperFactory, so the builder decides which
  // SQLite implementation runs. This method only supplies the file name and the RoomOpenHelper
  // callback.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The identity hash (the MD5 of the CREATE statements below) is stamped into room_master_table:
    // a database stamped with another hash at the same version fails to open rather than being read
    // with the wrong columns.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(53) {
      // Every statement uses IF NOT EXISTS. On a file where some tables already exist, only the
      // missing ones are created, and existing ones are left as they are, even with other columns.
      // Such a mismatch surfaces only in onValidateSchema.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // routes is keyed by a TEXT id that must be non-null and is supplied by the caller. Every
        // other column accepts NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `routes` (`id` TEXT NOT NULL, `date` INTEGER, `number` TEXT, `orderCount` INTEGER, `otherInfo` TEXT, `acceptStatus` INTEGER, `causeCancel` TEXT, PRIMARY KEY(`id`))");
        // orders has 44 columns and a TEXT primary key. routeId is NOT NULL but has no foreign key
        // or index, so deleting a route does not remove its orders unless the DAO does it, and
        // filtering by routeId reads through the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`address` TEXT NOT NULL, `addressTransportCompany` TEXT, `otherInfo` TEXT, `client` TEXT NOT NULL, `comment` TEXT, `commentCourier` TEXT NOT NULL, `contact` TEXT NOT NULL, `contactPhone` TEXT NOT NULL, `contactMail` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `number` TEXT, `shipmentSize` REAL, `status` INTEGER NOT NULL, `timeWindowFinish` INTEGER, `timeWindowStart` INTEGER, `transportCompany` TEXT, `type` TEXT NOT NULL, `id` TEXT NOT NULL, `weight` REAL NOT NULL, `width` REAL NOT NULL, `sortIndex` INTEGER NOT NULL, `useTransportCompany` INTEGER, `images` TEXT, `routeId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, `groupId` TEXT, `numberOrder` TEXT, `timeFixStatus` INTEGER, `latFixStatus` REAL, `lngFixStatus` REAL, `otherInfoList` TEXT, `docs` TEXT, `cancelReason` TEXT, `sumPay` REAL, `sumCash` REAL, `sumBank` REAL, `codeConfirmation` INTEGER, `codeConfirmationDate` INTEGER, `startOrderDate` INTEGER, `transactionId` TEXT, `payPhone` TEXT, `payEmail` TEXT, `payAccepted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // order_groups is keyed by a TEXT id. routeId, count and expanded are NOT NULL, so an
        // insert must supply all three.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_groups` (`id` TEXT NOT NULL, `routeId` TEXT NOT NULL, `client` TEXT, `address` TEXT, `count` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Inserting NULL for id lets
        // SQLite assign a value larger than any id ever used in this table, tracked in
        // sqlite_sequence. orderId is nullable and unconstrained.
        db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`countFact` REAL, `countPlan` REAL, `number` INTEGER, `pack` TEXT, `price` REAL, `productName` TEXT, `productId` TEXT, `color` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `orderId` TEXT, `sum` REAL NOT NULL, `createTimeStamp` INTEGER NOT NULL)");
        // conf's id is an INTEGER primary key without AUTOINCREMENT, so each row's id comes from
        // the inserted entity. An insert reusing a stored id either conflicts with that row or
        // replaces it, depending on the DAO's conflict strategy. Every column except readerLogin,
        // readerPass and photoCompression is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conf` (`fixGeo` INTEGER NOT NULL, `radiusAutoVisit` INTEGER NOT NULL, `periodGeo` INTEGER NOT NULL, `pushInterval` INTEGER NOT NULL, `distanceGeolocation` INTEGER NOT NULL, `pushPhotoPeriod` INTEGER NOT NULL, `id` INTEGER NOT NULL, `isGalleryEnabled` INTEGER NOT NULL, `useDocuments` INTEGER NOT NULL, `useProducts` INTEGER NOT NULL, `canAddProduct` INTEGER NOT NULL, `canEditProduct` INTEGER NOT NULL, `usePayment` INTEGER NOT NULL, `canAddVideo` INTEGER NOT NULL, `codeConfirmation` INTEGER NOT NULL, `useButtonStartOrder` INTEGER NOT NULL, `blockNextOrder` INTEGER NOT NULL, `useQuestionnaire` INTEGER NOT NULL, `useStatusAcceptRoute` INTEGER NOT NULL, `acceptPayments` INTEGER NOT NULL, `useCommentHighlight` INTEGER NOT NULL, `readerLogin` TEXT, `readerPass` TEXT, `photoCompression` INTEGER, `causeCancelRoute` INTEGER NOT NULL, `addFile` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Column names must match the entity's exactly, including is_send in snake case among
        // camel-case names, because onValidateSchema compares columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `orderPhoto` (`photoType` INTEGER NOT NULL, `fileName` TEXT, `url` TEXT, `orderId` TEXT, `is_send` INTEGER NOT NULL, `isLoading` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `createTimeStamp` INTEGER NOT NULL)");
        // Only the autoincrement id is unique, so several uploading_order rows may share one
        // orderId or routeId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `uploading_order` (`routeId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `comment` TEXT NOT NULL, `status` INTEGER NOT NULL, `images` TEXT, `cancelReason` TEXT, `codeConfirmationDate` INTEGER, `startOrderDate` INTEGER, `groupId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `sumCash` REAL, `sumBank` REAL)");
        // Every column except id is NOT NULL, so each stored location needs lat, lng and date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`lat` REAL NOT NULL, `lng` REAL NOT NULL, `date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // quests is keyed by a caller-supplied TEXT id. is_sync and createTimeStamp are NOT NULL;
        // orderId and routeId may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `quests` (`fieldCaption` TEXT, `fieldType` INTEGER, `number` INTEGER, `value` TEXT, `id` TEXT NOT NULL, `variants` TEXT, `orderId` TEXT, `routeId` TEXT, `is_sync` INTEGER NOT NULL, `createTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // name is the only data column and is NOT NULL; ids are assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cancel_reasons` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // room_master_table is not an entity table. dropAllTables and clearAllTables leave it
        // alone, and the invalidation tracker does not watch it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed key keeps a single row. Running this again after a
        // destructive drop overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1176bfd09d3183a68e196cf0618a4cbd')");
      }

      // Drops only the ten entity tables, in the same order as they are created. The builder's
      // callbacks hear onDestructiveMigration after the drops, so they see the emptied schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `routes`");
        db.execSQL("DROP TABLE IF EXISTS `orders`");
        db.execSQL("DROP TABLE IF EXISTS `order_groups`");
        db.execSQL("DROP TABLE IF EXISTS `products`");
        db.execSQL("DROP TABLE IF EXISTS `conf`");
        db.execSQL("DROP TABLE IF EXISTS `orderPhoto`");
        db.execSQL("DROP TABLE IF EXISTS `uploading_order`");
        db.execSQL("DROP TABLE IF EXISTS `locations`");
        db.execSQL("DROP TABLE IF EXISTS `quests`");
        db.execSQL("DROP TABLE IF EXISTS `cancel_reasons`");
        // mCallbacks is read once into a local, and the loop uses that reference. A null list
        // skips the notifications.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Passes the new database to each callback's onCreate. Unlike onOpen, it does not set
        // mDatabase or start the invalidation tracker.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Order matters here. The database reference and the invalidation tracker are set before
        // the builder's onOpen callbacks run, so those callbacks see an initialised RoomDatabase.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers before migrations run. No table here is
        // FTS-backed, as the empty shadow-table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration; the trigger removal in onPreMigrate has no counterpart
      // here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares every table with the schema that the entities imply; used when a database has no
       * identity hash yet (one not created by Room) and after migrations.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Column arguments are: name, declared type, not-null flag, position in the primary key (0
        // when outside it, 1 for the single key column), default value and origin. For example,
        // routes.id is TEXT, true, 1, which matches "`id` TEXT NOT NULL" with PRIMARY KEY(`id`) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRoutes = new HashMap<String, TableInfo.Column>(7);
        // The map capacity, 7, equals the number of routes columns. The map is keyed by column
        // name, so equality ignores the order in which columns were declared.
        _columnsRoutes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("orderCount", new TableInfo.Column("orderCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("otherInfo", new TableInfo.Column("otherInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("acceptStatus", new TableInfo.Column("acceptStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutes.put("causeCancel", new TableInfo.Column("causeCancel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that routes has no foreign keys or indices in the expected schema.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutes = new TableInfo("routes", _columnsRoutes, _foreignKeysRoutes, _indicesRoutes);
        // Reads the columns, foreign keys and indices the device's database actually has. For a
        // table that does not exist, the result has no columns and so differs from the expected
        // info.
        final TableInfo _existingRoutes = TableInfo.read(db, "routes");
        // Compares the whole table at once. The first table that differs ends validation, so a
        // problem in a later table is only reported once this one matches.
        if (!_infoRoutes.equals(_existingRoutes)) {
          // The message gives the table, the entity class in parentheses, and the expected and
          // found TableInfo dumps. Comparing the two dumps shows which column, type, nullability
          // or key differs.
          return new RoomOpenHelper.ValidationResult(false, "routes(ru.cydarex.mappacourier.model.Route).\n"
                  + " Expected:\n" + _infoRoutes + "\n"
                  + " Found:\n" + _existingRoutes);
        }
        // Expects 44 columns, the same as the orders CREATE statement. Changing the columns in
        // only one of the two places makes validation of a database built by createAllTables fail.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(44);
        _columnsOrders.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("addressTransportCompany", new TableInfo.Column("addressTransportCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("otherInfo", new TableInfo.Column("otherInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("client", new TableInfo.Column("client", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("commentCourier", new TableInfo.Column("commentCourier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("contact", new TableInfo.Column("contact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("contactPhone", new TableInfo.Column("contactPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("contactMail", new TableInfo.Column("contactMail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("shipmentSize", new TableInfo.Column("shipmentSize", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("timeWindowFinish", new TableInfo.Column("timeWindowFinish", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("timeWindowStart", new TableInfo.Column("timeWindowStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("transportCompany", new TableInfo.Column("transportCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only orders column with primary-key position 1; every other orders column has
        // 0.
        _columnsOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("useTransportCompany", new TableInfo.Column("useTransportCompany", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("routeId", new TableInfo.Column("routeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("numberOrder", new TableInfo.Column("numberOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("timeFixStatus", new TableInfo.Column("timeFixStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("latFixStatus", new TableInfo.Column("latFixStatus", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("lngFixStatus", new TableInfo.Column("lngFixStatus", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("otherInfoList", new TableInfo.Column("otherInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("docs", new TableInfo.Column("docs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("cancelReason", new TableInfo.Column("cancelReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sumPay", new TableInfo.Column("sumPay", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sumCash", new TableInfo.Column("sumCash", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sumBank", new TableInfo.Column("sumBank", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("codeConfirmation", new TableInfo.Column("codeConfirmation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("codeConfirmationDate", new TableInfo.Column("codeConfirmationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("startOrderDate", new TableInfo.Column("startOrderDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("payPhone", new TableInfo.Column("payPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("payEmail", new TableInfo.Column("payEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // payAccepted is expected as INTEGER NOT NULL. An existing orders table that lacks it, or
        // allows NULL in it, fails this check.
        _columnsOrders.put("payAccepted", new TableInfo.Column("payAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(ru.cydarex.mappacourier.model.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // order_groups expects six columns, with id as the key, and routeId, count and expanded
        // marked not-null.
        final HashMap<String, TableInfo.Column> _columnsOrderGroups = new HashMap<String, TableInfo.Column>(6);
        _columnsOrderGroups.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderGroups.put("routeId", new TableInfo.Column("routeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderGroups.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderGroups.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderGroups.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderGroups.put("expanded", new TableInfo.Column("expanded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderGroups = new TableInfo("order_groups", _columnsOrderGroups, _foreignKeysOrderGroups, _indicesOrderGroups);
        final TableInfo _existingOrderGroups = TableInfo.read(db, "order_groups");
        if (!_infoOrderGroups.equals(_existingOrderGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "order_groups(ru.cydarex.mappacourier.model.OrderGroup).\n"
                  + " Expected:\n" + _infoOrderGroups + "\n"
                  + " Found:\n" + _existingOrderGroups);
        }
        // products expects twelve columns. Of these, only sum and createTimeStamp are marked
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(12);
        _columnsProducts.put("countFact", new TableInfo.Column("countFact", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("countPlan", new TableInfo.Column("countPlan", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("pack", new TableInfo.Column("pack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Autoincrement ids are expected with not-null false and key position 1. This matches
        // "INTEGER PRIMARY KEY AUTOINCREMENT" declared without NOT NULL; the same holds for
        // orderPhoto, uploading_order, locations and cancel_reasons.
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("sum", new TableInfo.Column("sum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("createTimeStamp", new TableInfo.Column("createTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(db, "products");
        if (!_infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(ru.cydarex.mappacourier.model.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // conf expects 26 columns. All are not-null except readerLogin, readerPass and
        // photoCompression.
        final HashMap<String, TableInfo.Column> _columnsConf = new HashMap<String, TableInfo.Column>(26);
        _columnsConf.put("fixGeo", new TableInfo.Column("fixGeo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("radiusAutoVisit", new TableInfo.Column("radiusAutoVisit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("periodGeo", new TableInfo.Column("periodGeo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("pushInterval", new TableInfo.Column("pushInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("distanceGeolocation", new TableInfo.Column("distanceGeolocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("pushPhotoPeriod", new TableInfo.Column("pushPhotoPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the autoincrement tables, conf's id is INTEGER with not-null true and key
        // position 1, because its CREATE statement declares it NOT NULL.
        _columnsConf.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("isGalleryEnabled", new TableInfo.Column("isGalleryEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useDocuments", new TableInfo.Column("useDocuments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useProducts", new TableInfo.Column("useProducts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("canAddProduct", new TableInfo.Column("canAddProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("canEditProduct", new TableInfo.Column("canEditProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("usePayment", new TableInfo.Column("usePayment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("canAddVideo", new TableInfo.Column("canAddVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("codeConfirmation", new TableInfo.Column("codeConfirmation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useButtonStartOrder", new TableInfo.Column("useButtonStartOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("blockNextOrder", new TableInfo.Column("blockNextOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useQuestionnaire", new TableInfo.Column("useQuestionnaire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useStatusAcceptRoute", new TableInfo.Column("useStatusAcceptRoute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("acceptPayments", new TableInfo.Column("acceptPayments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("useCommentHighlight", new TableInfo.Column("useCommentHighlight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("readerLogin", new TableInfo.Column("readerLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("readerPass", new TableInfo.Column("readerPass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // photoCompression is the only nullable INTEGER in conf, so a table where it is declared
        // NOT NULL fails this check.
        _columnsConf.put("photoCompression", new TableInfo.Column("photoCompression", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("causeCancelRoute", new TableInfo.Column("causeCancelRoute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConf.put("addFile", new TableInfo.Column("addFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConf = new TableInfo("conf", _columnsConf, _foreignKeysConf, _indicesConf);
        final TableInfo _existingConf = TableInfo.read(db, "conf");
        if (!_infoConf.equals(_existingConf)) {
          return new RoomOpenHelper.ValidationResult(false, "conf(ru.cydarex.mappacourier.model.AppConfig).\n"
                  + " Expected:\n" + _infoConf + "\n"
                  + " Found:\n" + _existingConf);
        }
        // orderPhoto expects eight columns. photoType, is_send, isLoading and createTimeStamp are
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsOrderPhoto = new HashMap<String, TableInfo.Column>(8);
        _columnsOrderPhoto.put("photoType", new TableInfo.Column("photoType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Matched by the exact name is_send. Renaming the column in either place makes the
        // existing table fail validation.
        _columnsOrderPhoto.put("is_send", new TableInfo.Column("is_send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("isLoading", new TableInfo.Column("isLoading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("createTimeStamp", new TableInfo.Column("createTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderPhoto = new TableInfo("orderPhoto", _columnsOrderPhoto, _foreignKeysOrderPhoto, _indicesOrderPhoto);
        final TableInfo _existingOrderPhoto = TableInfo.read(db, "orderPhoto");
        if (!_infoOrderPhoto.equals(_existingOrderPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "orderPhoto(ru.cydarex.mappacourier.model.OrderPhoto).\n"
                  + " Expected:\n" + _infoOrderPhoto + "\n"
                  + " Found:\n" + _existingOrderPhoto);
        }
        // uploading_order expects twelve columns. routeId, orderId, comment and status are
        // not-null; the others, apart from the key, may hold NULL.
        final HashMap<String, TableInfo.Column> _columnsUploadingOrder = new HashMap<String, TableInfo.Column>(12);
        _columnsUploadingOrder.put("routeId", new TableInfo.Column("routeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("cancelReason", new TableInfo.Column("cancelReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("codeConfirmationDate", new TableInfo.Column("codeConfirmationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("startOrderDate", new TableInfo.Column("startOrderDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("sumCash", new TableInfo.Column("sumCash", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadingOrder.put("sumBank", new TableInfo.Column("sumBank", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadingOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadingOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadingOrder = new TableInfo("uploading_order", _columnsUploadingOrder, _foreignKeysUploadingOrder, _indicesUploadingOrder);
        final TableInfo _existingUploadingOrder = TableInfo.read(db, "uploading_order");
        if (!_infoUploadingOrder.equals(_existingUploadingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "uploading_order(ru.cydarex.mappacourier.model.UploaderOrder).\n"
                  + " Expected:\n" + _infoUploadingOrder + "\n"
                  + " Found:\n" + _existingUploadingOrder);
        }
        // locations expects four columns: three not-null values plus the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(4);
        _columnsLocations.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(db, "locations");
        if (!_infoLocations.equals(_existingLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "locations(ru.cydarex.mappacourier.model.LocationData).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
        // quests expects ten columns. Its TEXT id is the key and not-null.
        final HashMap<String, TableInfo.Column> _columnsQuests = new HashMap<String, TableInfo.Column>(10);
        _columnsQuests.put("fieldCaption", new TableInfo.Column("fieldCaption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("fieldType", new TableInfo.Column("fieldType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("variants", new TableInfo.Column("variants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_sync is matched by its snake-case name and must be not-null.
        _columnsQuests.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("createTimeStamp", new TableInfo.Column("createTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuests = new TableInfo("quests", _columnsQuests, _foreignKeysQuests, _indicesQuests);
        final TableInfo _existingQuests = TableInfo.read(db, "quests");
        if (!_infoQuests.equals(_existingQuests)) {
          return new RoomOpenHelper.ValidationResult(false, "quests(ru.cydarex.mappacourier.model.QuestItem).\n"
                  + " Expected:\n" + _infoQuests + "\n"
                  + " Found:\n" + _existingQuests);
        }
        // cancel_reasons expects two columns: a not-null name and the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsCancelReasons = new HashMap<String, TableInfo.Column>(2);
        _columnsCancelReasons.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelReasons.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCancelReasons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCancelReasons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCancelReasons = new TableInfo("cancel_reasons", _columnsCancelReasons, _foreignKeysCancelReasons, _indicesCancelReasons);
        final TableInfo _existingCancelReasons = TableInfo.read(db, "cancel_reasons");
        if (!_infoCancelReasons.equals(_existingCancelReasons)) {
          return new RoomOpenHelper.ValidationResult(false, "cancel_reasons(ru.cydarex.mappacourier.model.CancelReason).\n"
                  + " Expected:\n" + _infoCancelReasons + "\n"
                  + " Found:\n" + _existingCancelReasons);
        }
        // Reached only when all ten tables match. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1176bfd09d3183a68e196cf0618a4cbd", "1176bfd09d3183a68e196cf0618a4cbd");
    // config.name is passed through unchanged. SQLite open helpers treat a null name as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper is returned unopened. The RoomOpenHelper callback runs later, when Room first
    // asks it for a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no database views. Only the ten tables listed
    // below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly. Observers of a query are notified when
    // any of its tables changes, and a table left out of this list would never notify them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "routes","orders","order_groups","products","conf","orderPhoto","uploading_order","locations","quests","cancel_reasons");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // getWritableDatabase opens the database if needed. That can run the create, migrate and open
    // steps above before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase instead of directly on _db, so the
      // invalidation tracker is kept in step with the changes when the transaction ends.
      super.beginTransaction();
      // All ten DELETEs commit together or not at all. No foreign keys exist, so their order does
      // not matter. Rows are deleted but tables are not dropped, so the schema, room_master_table
      // and the AUTOINCREMENT counters stay. For example, if products once reached id 120, the
      // next insert gets at least 121.
      _db.execSQL("DELETE FROM `routes`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `order_groups`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `conf`");
      _db.execSQL("DELETE FROM `orderPhoto`");
      _db.execSQL("DELETE FROM `uploading_order`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `quests`");
      _db.execSQL("DELETE FROM `cancel_reasons`");
      // Marks the transaction for commit only after every DELETE succeeded. If any DELETE throws,
      // this line is skipped and endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE fails. The checkpoint and VACUUM below therefore also run after a
      // rollback.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller already had a
      // transaction open on this connection, because the endTransaction above then only closes the
      // nested level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces, not the _Impl classes. Each value is the converter list its
    // implementation reports, and Room checks these against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RouteDao.class, RouteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderDao.class, OrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderPhotoDao.class, OrderPhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploaderOrderDao.class, UploaderOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuestDao.class, QuestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CancelReasonDao.class, CancelReasonDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the spec map Room passes in is not used.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so every version step to 53 must come from a migration added to the
    // builder or from destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RouteDao getRouteDao() {
    // Double-checked locking. This first check reads the volatile field without locking, so every
    // call after creation costs one read.
    if (_routeDao != null) {
      return _routeDao;
    } else {
      // All nine getters lock on the database object itself. They contend with each other only
      // while a DAO is being created.
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null above create only one
        // instance.
        if(_routeDao == null) {
          _routeDao = new RouteDao_Impl(this);
        }
        return _routeDao;
      }
    }
  }

  @Override
  public OrderDao getOrderDao() {
    // Same lazy pattern. Once set, the field is never cleared, so this instance serves every later
    // call.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          // The DAO is built with this database, so its queries and transactions run through this
          // instance's open helper and invalidation tracker.
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public ConfigDao getConfigDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public OrderPhotoDao getPhotoDao() {
    if (_orderPhotoDao != null) {
      return _orderPhotoDao;
    } else {
      synchronized(this) {
        if(_orderPhotoDao == null) {
          _orderPhotoDao = new OrderPhotoDao_Impl(this);
        }
        return _orderPhotoDao;
      }
    }
  }

  @Override
  public UploaderOrderDao getUploaderOrder() {
    if (_uploaderOrderDao != null) {
      return _uploaderOrderDao;
    } else {
      synchronized(this) {
        if(_uploaderOrderDao == null) {
          _uploaderOrderDao = new UploaderOrderDao_Impl(this);
        }
        return _uploaderOrderDao;
      }
    }
  }

  @Override
  public LocationDao getLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public QuestDao getQuestDao() {
    if (_questDao != null) {
      return _questDao;
    } else {
      synchronized(this) {
        if(_questDao == null) {
          _questDao = new QuestDao_Impl(this);
        }
        return _questDao;
      }
    }
  }

  @Override
  public CancelReasonDao getCancelReasonDao() {
    if (_cancelReasonDao != null) {
      return _cancelReasonDao;
    } else {
      synchronized(this) {
        if(_cancelReasonDao == null) {
          // Created under the lock only if still null. A caller that waited on the lock returns
          // the instance stored by the first caller.
          _cancelReasonDao = new CancelReasonDao_Impl(this);
        }
        return _cancelReasonDao;
      }
    }
  }
}

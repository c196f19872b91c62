/*
 * Builds the SQLite open helper for the favourites database. RoomOpenHelper runs createAllTables
 * when the file is new, checks the stored identity hash on later opens, and passes create, open
 * and destructive-migration events on to any registered RoomDatabase callbacks. The invalidation
 * tracker watches the single FavouriteDesign table, clearAllTables empties that table, and roomDao
 * creates one shared RoomDao_Impl on first use.
 */
package com.jalmedor.cakesideas.birthday.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation that Room.databaseBuilder loads for AppDatabase by name, in the form Room's
 * annotation processor gives it: version 1 with the FavouriteDesign table, whose columns must stay
 * in step with FavouriteDesign and RoomDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

  /** Stored in room_master_table; it must change whenever the schema below changes. */
  private static final String IDENTITY_HASH = "FavouriteDesign-v1-bId-birthId-birthCategory-birthImage";

  private volatile RoomDao _roomDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version stored in the file; a change to the table
    // must raise it along with IDENTITY_HASH.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // bId is generated by AUTOINCREMENT when a row is inserted with 0; the three TEXT columns
        // accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteDesign` (`bId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `birthId` TEXT, `birthCategory` TEXT, `birthImage` TEXT)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `FavouriteDesign`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase has to be set before internalInitInvalidationTracker, which prepares change
        // tracking on this same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "FavouriteDesign");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavouriteDesign`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves write-ahead-log pages into the main file. VACUUM runs only
      // outside a transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RoomDao roomDao() {
    // This uses double-checked locking: the volatile field lets other threads see the instance
    // once it is published, and the lock is taken only until the first RoomDao_Impl exists.
    if (_roomDao != null) {
      return _roomDao;
    }
    synchronized (this) {
      if (_roomDao == null) {
        _roomDao = new RoomDao_Impl(this);
      }
      return _roomDao;
    }
  }
}

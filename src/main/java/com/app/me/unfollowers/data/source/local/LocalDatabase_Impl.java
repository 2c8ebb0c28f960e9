/*
 * Defines the SQLite schema for the Follower, Following, Account and Analytics tables through
 * Room, and hands out the one UnfollowersDao built on top of it. createOpenHelper wraps a
 * RoomOpenHelper delegate in the helper made by the configured factory. On each open, the delegate
 * creates the tables on first use, drops them when RoomOpenHelper falls back to a destructive
 * rebuild, and checks after a migration that each live table matches its expected shape. It then
 * starts the invalidation tracker, which createInvalidationTracker points at the same four tables.
 * clearAllTables empties those tables in one transaction, and accountDao builds the dao lazily on
 * first call.
 */
package com.app.me.unfollowers.data.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class LocalDatabase_Impl extends LocalDatabase {
  /**
   * volatile so that the double-checked lazy init in accountDao publishes a fully built dao to
   * other threads.
   */
  private volatile UnfollowersDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets schema version 3. The first of the two strings that close this call is the
    // same identity hash that createAllTables stores in room_master_table. RoomOpenHelper compares
    // the stored hash with these on open, so a schema change without a version change is caught.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Follower and Following have identical column lists keyed by the TEXT unique_id. Counts
        // and flags are stored as INTEGER, and every column other than unique_id and pk accepts
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Follower` (`unique_id` TEXT NOT NULL, `pk` TEXT NOT NULL, `accountId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `profilePicHdUrl` TEXT, `biography` TEXT, `mediaCount` INTEGER, `followingCount` INTEGER, `followersCount` INTEGER, `isPrivate` INTEGER, `isBusiness` INTEGER, `isVerified` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Following` (`unique_id` TEXT NOT NULL, `pk` TEXT NOT NULL, `accountId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `profilePicHdUrl` TEXT, `biography` TEXT, `mediaCount` INTEGER, `followingCount` INTEGER, `followersCount` INTEGER, `isPrivate` INTEGER, `isBusiness` INTEGER, `isVerified` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`unique_id`))");
        // Account repeats the profile columns and adds password, fbToken and current. Its key is
        // the AUTOINCREMENT integer id, so unique_id is NOT NULL here without being unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`password` TEXT, `fbToken` TEXT, `current` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `pk` TEXT NOT NULL, `accountId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `profilePicHdUrl` TEXT, `biography` TEXT, `mediaCount` INTEGER, `followingCount` INTEGER, `followersCount` INTEGER, `isPrivate` INTEGER, `isBusiness` INTEGER, `isVerified` INTEGER, `timestamp` INTEGER)");
        // Each Analytics row is a snapshot with its own AUTOINCREMENT id; accountId is required
        // but not tied to Account by any foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Analytics` (`accountId` TEXT NOT NULL, `date` INTEGER, `followers` INTEGER, `following` INTEGER, `friends` INTEGER, `fans` INTEGER, `nonFollowBack` INTEGER, `unfollowers` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running creation again
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f0adc76e91407fd6bb4f879a4ef70fb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays, and the INSERT OR
        // REPLACE in createAllTables rewrites its row when the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `Follower`");
        _db.execSQL("DROP TABLE IF EXISTS `Following`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Analytics`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a database with no callbacks list; otherwise each callback is told
        // of creation in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, so RoomDatabase holds the open connection before the
        // invalidation tracker is set up on it and before any user callback runs.
        mDatabase = _db;
        LocalDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked the same way. An expected TableInfo is built from columns given as
        // name, SQL type, NOT NULL flag and 1-based primary-key position, where 0 means not in the
        // key. It is then compared with TableInfo.read of the live table, and any difference
        // throws IllegalStateException that prints both shapes.
        final HashMap<String, TableInfo.Column> _columnsFollower = new HashMap<String, TableInfo.Column>(15);
        // Position 1 makes unique_id the sole key column, matching PRIMARY KEY(`unique_id`) in
        // createAllTables.
        _columnsFollower.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsFollower.put("pk", new TableInfo.Column("pk", "TEXT", true, 0));
        _columnsFollower.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsFollower.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsFollower.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        _columnsFollower.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0));
        _columnsFollower.put("profilePicHdUrl", new TableInfo.Column("profilePicHdUrl", "TEXT", false, 0));
        _columnsFollower.put("biography", new TableInfo.Column("biography", "TEXT", false, 0));
        _columnsFollower.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", false, 0));
        _columnsFollower.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", false, 0));
        _columnsFollower.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", false, 0));
        _columnsFollower.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", false, 0));
        _columnsFollower.put("isBusiness", new TableInfo.Column("isBusiness", "INTEGER", false, 0));
        _columnsFollower.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0));
        _columnsFollower.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        // The empty sets mean the expected Follower table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollower = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollower = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollower = new TableInfo("Follower", _columnsFollower, _foreignKeysFollower, _indicesFollower);
        final TableInfo _existingFollower = TableInfo.read(_db, "Follower");
        if (! _infoFollower.equals(_existingFollower)) {
          throw new IllegalStateException("Migration didn't properly handle Follower(com.app.me.unfollowers.data.model.followers.Follower).\n"
                  + " Expected:\n" + _infoFollower + "\n"
                  + " Found:\n" + _existingFollower);
        }
        final HashMap<String, TableInfo.Column> _columnsFollowing = new HashMap<String, TableInfo.Column>(15);
        _columnsFollowing.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsFollowing.put("pk", new TableInfo.Column("pk", "TEXT", true, 0));
        _columnsFollowing.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsFollowing.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsFollowing.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        _columnsFollowing.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0));
        _columnsFollowing.put("profilePicHdUrl", new TableInfo.Column("profilePicHdUrl", "TEXT", false, 0));
        _columnsFollowing.put("biography", new TableInfo.Column("biography", "TEXT", false, 0));
        _columnsFollowing.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", false, 0));
        _columnsFollowing.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", false, 0));
        _columnsFollowing.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", false, 0));
        _columnsFollowing.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", false, 0));
        _columnsFollowing.put("isBusiness", new TableInfo.Column("isBusiness", "INTEGER", false, 0));
        _columnsFollowing.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0));
        _columnsFollowing.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowing = new TableInfo("Following", _columnsFollowing, _foreignKeysFollowing, _indicesFollowing);
        final TableInfo _existingFollowing = TableInfo.read(_db, "Following");
        if (! _infoFollowing.equals(_existingFollowing)) {
          throw new IllegalStateException("Migration didn't properly handle Following(com.app.me.unfollowers.data.model.followings.Following).\n"
                  + " Expected:\n" + _infoFollowing + "\n"
                  + " Found:\n" + _existingFollowing);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(19);
        _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsAccount.put("fbToken", new TableInfo.Column("fbToken", "TEXT", false, 0));
        _columnsAccount.put("current", new TableInfo.Column("current", "INTEGER", false, 0));
        // Here id, not unique_id, holds key position 1, mirroring the Account CREATE statement;
        // unique_id and pk are only NOT NULL.
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAccount.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsAccount.put("pk", new TableInfo.Column("pk", "TEXT", true, 0));
        _columnsAccount.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsAccount.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsAccount.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        _columnsAccount.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0));
        _columnsAccount.put("profilePicHdUrl", new TableInfo.Column("profilePicHdUrl", "TEXT", false, 0));
        _columnsAccount.put("biography", new TableInfo.Column("biography", "TEXT", false, 0));
        _columnsAccount.put("mediaCount", new TableInfo.Column("mediaCount", "INTEGER", false, 0));
        _columnsAccount.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", false, 0));
        _columnsAccount.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", false, 0));
        _columnsAccount.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", false, 0));
        _columnsAccount.put("isBusiness", new TableInfo.Column("isBusiness", "INTEGER", false, 0));
        _columnsAccount.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0));
        _columnsAccount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (! _infoAccount.equals(_existingAccount)) {
          throw new IllegalStateException("Migration didn't properly handle Account(com.app.me.unfollowers.data.model.account.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalytics = new HashMap<String, TableInfo.Column>(9);
        // accountId is the only required column in Analytics besides the key column id at position
        // 1.
        _columnsAnalytics.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0));
        _columnsAnalytics.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsAnalytics.put("followers", new TableInfo.Column("followers", "INTEGER", false, 0));
        _columnsAnalytics.put("following", new TableInfo.Column("following", "INTEGER", false, 0));
        _columnsAnalytics.put("friends", new TableInfo.Column("friends", "INTEGER", false, 0));
        _columnsAnalytics.put("fans", new TableInfo.Column("fans", "INTEGER", false, 0));
        _columnsAnalytics.put("nonFollowBack", new TableInfo.Column("nonFollowBack", "INTEGER", false, 0));
        _columnsAnalytics.put("unfollowers", new TableInfo.Column("unfollowers", "INTEGER", false, 0));
        _columnsAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalytics = new TableInfo("Analytics", _columnsAnalytics, _foreignKeysAnalytics, _indicesAnalytics);
        final TableInfo _existingAnalytics = TableInfo.read(_db, "Analytics");
        if (! _infoAnalytics.equals(_existingAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle Analytics(com.app.me.unfollowers.data.model.analytics.Analytics).\n"
                  + " Expected:\n" + _infoAnalytics + "\n"
                  + " Found:\n" + _existingAnalytics);
        }
      }
    }, "2f0adc76e91407fd6bb4f879a4ef70fb", "2ab864810196e8db4bcacb7b96d78477");
    // The RoomOpenHelper becomes the callback of the SQLite helper, so its create, migrate and
    // open logic runs whenever the named database is opened. The helper itself is built by the
    // factory taken from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openHelper)
        .build();
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for tables listed here, so these names must stay in step with
    // the tables created above.
    return new InvalidationTracker(this, "Follower","Following","Account","Analytics");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes share one transaction. If any execSQL throws, setTransactionSuccessful is
    // skipped, and endTransaction in finally rolls every delete back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Follower`");
      _db.execSQL("DELETE FROM `Following`");
      // DELETE removes rows but keeps the tables and the AUTOINCREMENT counters in
      // sqlite_sequence, so if Account last used id 7, its next insert gets 8, not 1.
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Analytics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public UnfollowersDao accountDao() {
    // Once the dao exists it is returned without taking the lock.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        // The second check, made under the lock on this database, means two threads racing on the
        // first call still create only one UnfollowersDaoImpl.
        if(dao == null) {
          dao = new UnfollowersDaoImpl(this);
        }
        return dao;
      }
    }
  }
}

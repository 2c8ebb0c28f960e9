/*
 * Saves and loads follower, following, account and analytics rows in a Room database using fixed
 * SQL, binding each entity field by field. The constructor builds one adapter or shared statement
 * per kind of write. Each holds its SQL and a bind routine that copies an entity's getters onto
 * numbered placeholders. Every write method runs its adapter between begin, mark-successful and
 * end transaction calls, so a failure rolls back the whole call. Read methods bind their arguments
 * at once but defer the query to a Single, which opens a cursor on each subscription, copies
 * columns back by name and closes the cursor. Single-row reads turn an empty cursor into an
 * EmptyResultSetException error, while list reads emit an empty list.
 */
package com.app.me.unfollowers.data.source.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.app.me.unfollowers.data.model.account.Account;
import com.app.me.unfollowers.data.model.analytics.Analytics;
import com.app.me.unfollowers.data.followers.Follower;
import com.app.me.unfollowers.data.followings.Following;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every adapter, shared statement and query goes through the one RoomDatabase given to the
 * constructor, so they all share its connection and its transaction state.
 */
public class UnfollowersDaoImpl implements UnfollowersDao {
  /**
   * Used by the adapters to compile statements, by the write methods to open and close
   * transactions, and by the read callables to run queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertFollowers call, so the INSERT text is
   * prepared by the adapter rather than rebuilt per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFollower;

  /**
   * Serves both insertFollowings and insertFollowing, so the single-row and list inserts write
   * exactly the same columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFollowing;

  private final EntityInsertionAdapter __insertionAdapterOfAccount;

  private final EntityInsertionAdapter __insertionAdapterOfAnalytics;

  /**
   * Deletes a Following by unique_id alone; used by removeFollowing.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFollowing;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAccount;

  /**
   * Rewrites a whole Account row chosen by id; used by updateAccount.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAccount;

  /**
   * A reusable UPDATE with no parameters that removeCurrentAccount acquires, runs and releases.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCurrentAccount;

  /**
   * Only builds adapters and statements; no SQL runs until a write or read method is called.
   */
  public UnfollowersDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollower = new EntityInsertionAdapter<Follower>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any stored row that would break a uniqueness constraint of
        // Follower and inserts this one in its place, so storing an existing follower again
        // overwrites it instead of failing. The fifteen column names must stay in the same order
        // as the placeholder numbers used in bind below.
        return "INSERT OR REPLACE INTO `Follower`(`unique_id`,`pk`,`accountId`,`username`,`fullName`,`profilePicUrl`,`profilePicHdUrl`,`biography`,`mediaCount`,`followingCount`,`followersCount`,`isPrivate`,`isBusiness`,`isVerified`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Follower value) {
        // Placeholder numbers start at 1 and follow the column list in createQuery. Each nullable
        // reference field takes the bindNull branch when absent instead of passing null to
        // bindString.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getPk() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPk());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullName());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfilePicUrl());
        }
        if (value.getHdImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHdImgUrl());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBiography());
        }
        // Counts are boxed Integers that bindLong widens to long; a null count is stored as NULL,
        // not as 0, so readers can tell an unknown count from a zero one.
        if (value.getMediaCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMediaCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFollowingCount());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFollowerCount());
        }
        // Boolean flags are stored as integers: true becomes 1, false becomes 0, and null stays
        // NULL. That gives three stored states, which the read methods turn back into true, false
        // or null.
        final Integer _tmp;
        if (value.isPrivate() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPrivate() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Integer _tmp_1;
        if (value.isBusiness() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isBusiness() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isVerified() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isVerified() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // The timestamp is bound as a 64-bit long; getFollowingPk later compares this stored value
        // with exact equality.
        if (value.getTimestamp() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTimestamp());
        }
      }
    };
    this.__insertionAdapterOfFollowing = new EntityInsertionAdapter<Following>(__db) {
      @Override
      public String createQuery() {
        // Same column layout and replace-on-conflict rule as the Follower insert, but into the
        // Following table. The pk, timestamp and accountId written here are the three values
        // getFollowingPk matches on.
        return "INSERT OR REPLACE INTO `Following`(`unique_id`,`pk`,`accountId`,`username`,`fullName`,`profilePicUrl`,`profilePicHdUrl`,`biography`,`mediaCount`,`followingCount`,`followersCount`,`isPrivate`,`isBusiness`,`isVerified`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the Follower bind field for field, with the same 1-based placeholder order and the
      // same NULL handling for absent values and flags.
      @Override
      public void bind(SupportSQLiteStatement stmt, Following value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getPk() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPk());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullName());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfilePicUrl());
        }
        if (value.getHdImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHdImgUrl());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBiography());
        }
        if (value.getMediaCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMediaCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFollowingCount());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFollowerCount());
        }
        final Integer _tmp;
        if (value.isPrivate() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPrivate() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Integer _tmp_1;
        if (value.isBusiness() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isBusiness() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isVerified() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isVerified() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTimestamp());
        }
      }
    };
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), which yields NULL when the bound id is 0
        // and the id itself otherwise. For example, an Account with getId() of 0 writes NULL into
        // id, while one with id 7 writes 7 and, under OR REPLACE, replaces a row it conflicts
        // with. The column order begins with password, fbToken, current and id, unlike the
        // Follower insert.
        return "INSERT OR REPLACE INTO `Account`(`password`,`fbToken`,`current`,`id`,`unique_id`,`pk`,`accountId`,`username`,`fullName`,`profilePicUrl`,`profilePicHdUrl`,`biography`,`mediaCount`,`followingCount`,`followersCount`,`isPrivate`,`isBusiness`,`isVerified`,`timestamp`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // The first two placeholders carry the Account-only fields; the shared profile fields
        // follow from placeholder 5 onward, one position later than the Follower layout plus four.
        if (value.getPassword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPassword());
        }
        if (value.getFbToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFbToken());
        }
        // current is the flag getCurrentAccount filters on with current = 1, so only an Account
        // inserted with getCurrent() true is found by that query. False stores 0 and null stores
        // NULL, and neither matches.
        final Integer _tmp;
        if (value.getCurrent() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCurrent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // getId returns a primitive here, so there is no null branch; the nullif in the SQL is
        // what turns 0 into NULL.
        stmt.bindLong(4, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUniqueId());
        }
        if (value.getPk() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPk());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFullName());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfilePicUrl());
        }
        if (value.getHdImgUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHdImgUrl());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBiography());
        }
        if (value.getMediaCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMediaCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFollowingCount());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFollowerCount());
        }
        final Integer _tmp_1;
        if (value.isPrivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPrivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isBusiness() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isBusiness() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isVerified() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isVerified() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTimestamp());
        }
      }
    };
    this.__insertionAdapterOfAnalytics = new EntityInsertionAdapter<Analytics>(__db) {
      @Override
      public String createQuery() {
        // Like the Account insert, the id goes through nullif(?, 0), but here it is the last
        // column, so it is bound at placeholder 9 after the eight data fields.
        return "INSERT OR REPLACE INTO `Analytics`(`accountId`,`date`,`followers`,`following`,`friends`,`fans`,`nonFollowBack`,`unfollowers`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Analytics value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        // The date is bound as a long and read back with getLong in getAnalytics; a null date
        // stays NULL.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDate());
        }
        // The five tallies after the date are boxed Integers bound in the column order of
        // createQuery, each stored as NULL when absent.
        if (value.getFollowers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFollowers());
        }
        if (value.getFollowing() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFollowing());
        }
        if (value.getFriends() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFriends());
        }
        if (value.getFans() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFans());
        }
        if (value.getNonFollowBack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNonFollowBack());
        }
        if (value.getUnfollowers() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUnfollowers());
        }
        // Bound without a null check because getId yields a primitive; a value of 0 becomes NULL
        // through the nullif in the SQL.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__deletionAdapterOfFollowing = new EntityDeletionOrUpdateAdapter<Following>(__db) {
      @Override
      public String createQuery() {
        // Only unique_id selects the row, so the other fields of the Following passed in are
        // ignored. A null unique_id binds NULL, and unique_id = NULL never matches in SQL, so
        // nothing is deleted.
        return "DELETE FROM `Following` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Following value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Deletes by the id column only, using the value from getId.
        return "DELETE FROM `Account` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id equals the bound id. OR ABORT makes a
        // constraint violation stop this statement with an exception, which updateAccount's
        // transaction then rolls back. If no row has that id, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `Account` SET `password` = ?,`fbToken` = ?,`current` = ?,`id` = ?,`unique_id` = ?,`pk` = ?,`accountId` = ?,`username` = ?,`fullName` = ?,`profilePicUrl` = ?,`profilePicHdUrl` = ?,`biography` = ?,`mediaCount` = ?,`followingCount` = ?,`followersCount` = ?,`isPrivate` = ?,`isBusiness` = ?,`isVerified` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        if (value.getPassword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPassword());
        }
        if (value.getFbToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFbToken());
        }
        final Integer _tmp;
        if (value.getCurrent() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCurrent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // The id is bound twice from the same getId call: here as the new value of the id column,
        // and at placeholder 20 for the WHERE clause. An update therefore never moves the row to
        // another id.
        stmt.bindLong(4, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUniqueId());
        }
        if (value.getPk() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPk());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFullName());
        }
        if (value.getProfilePicUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfilePicUrl());
        }
        if (value.getHdImgUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHdImgUrl());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBiography());
        }
        if (value.getMediaCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMediaCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFollowingCount());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFollowerCount());
        }
        final Integer _tmp_1;
        if (value.isPrivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPrivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isBusiness() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isBusiness() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isVerified() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isVerified() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTimestamp());
        }
        // Placeholder 20 is the WHERE id = ? that picks the row to rewrite; it comes after all
        // nineteen SET values.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfClearCurrentAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Account row, including those whose current is NULL,
        // ends with current = 0. After this, getCurrentAccount emits an error until some account
        // is stored or updated with current true again.
        final String _query = "UPDATE Account SET current = 0";
        return _query;
      }
    };
  }

  @Override
  public void insertFollowers(List<Follower> followers) {
    // Inserting the whole list inside one transaction makes the call all-or-nothing. If any row
    // fails, setTransactionSuccessful is skipped and endTransaction rolls back the rows this call
    // already inserted. An empty list just opens and commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollower.insert(followers);
      // Success must be marked after the insert and before endTransaction, because endTransaction
      // commits only a transaction marked successful. The finally block closes the transaction
      // even when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFollowings(List<Following> followings) {
    __db.beginTransaction();
    try {
      // Each Following in the list goes through the same OR REPLACE insert, so duplicates within
      // the list leave the last one written.
      __insertionAdapterOfFollowing.insert(followings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFollowing(Following followings) {
    __db.beginTransaction();
    try {
      // A single-row insert through the same adapter as insertFollowings, wrapped in its own
      // transaction.
      __insertionAdapterOfFollowing.insert(followings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAccount(Account account) {
    __db.beginTransaction();
    try {
      // An Account whose id is 0 is stored with NULL in id through nullif. This call does not
      // write any id the database assigns back into the Account object.
      __insertionAdapterOfAccount.insert(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAnalytics(Analytics analytics) {
    __db.beginTransaction();
    try {
      // Same id rule as the Account insert: an Analytics with id 0 gets NULL in its id column, and
      // any other id replaces a conflicting row.
      __insertionAdapterOfAnalytics.insert(analytics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFollowing(Following following) {
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, and that count is dropped, so removing a
      // Following that is not stored completes without error.
      __deletionAdapterOfFollowing.handle(following);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccount(Account account) {
    __db.beginTransaction();
    try {
      // The number of rows updated is dropped as well; an Account whose id matches no row leaves
      // the table unchanged and the call still completes normally.
      __updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeCurrentAccount() {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction. It goes back for reuse whether the update succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrentAccount.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is ignored; with no accounts
      // stored it changes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCurrentAccount.release(_stmt);
    }
  }

  @Override
  public Single<List<Follower>> getFollowers(String accountId) {
    // The argument is bound now, on the caller's thread, but the query runs only when the Single
    // is subscribed. Each subscription runs call() again with the same bound statement and sees
    // the rows present at that moment.
    final String _sql = "SELECT * FROM Follower WHERE accountId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // With a null accountId the query becomes accountId = NULL, which matches no row in SQL, so
    // the Single emits an empty list rather than an error.
    if (accountId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountId);
    }
    return Single.fromCallable(new Callable<List<Follower>>() {
      @Override
      public List<Follower> call() throws Exception {
        // Single.fromCallable runs call() on the thread that subscribes, so the caller chooses
        // where this database work happens.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws if the table lacks one of these columns, and that
          // exception reaches subscribers as an error of the Single.
          final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
          final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          // The stored column is profilePicHdUrl, but it fills the HdImgUrl property; the bind
          // methods use the same pairing in the other direction.
          final int _cursorIndexOfHdImgUrl = _cursor.getColumnIndexOrThrow("profilePicHdUrl");
          final int _cursorIndexOfBiography = _cursor.getColumnIndexOrThrow("biography");
          final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
          final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
          // The followersCount column feeds setFollowerCount, matching the bind position of
          // getFollowerCount in the insert.
          final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followersCount");
          final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
          final int _cursorIndexOfIsBusiness = _cursor.getColumnIndexOrThrow("isBusiness");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("isVerified");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // The list is sized from the row count up front. A cursor with no rows yields an empty
          // list, which the Single emits as a normal value.
          final List<Follower> _result = new ArrayList<Follower>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Follower _item;
            final String _tmpUniqueId;
            // String columns are read directly because getString returns null for a NULL column,
            // which the setters accept as is.
            _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            final String _tmpPk;
            _tmpPk = _cursor.getString(_cursorIndexOfPk);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpProfilePicUrl;
            _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
            final String _tmpHdImgUrl;
            _tmpHdImgUrl = _cursor.getString(_cursorIndexOfHdImgUrl);
            final String _tmpBiography;
            _tmpBiography = _cursor.getString(_cursorIndexOfBiography);
            final Integer _tmpMediaCount;
            // Checking isNull before getInt keeps a stored NULL as null. Reading with getInt alone
            // could not tell NULL apart from a stored 0.
            if (_cursor.isNull(_cursorIndexOfMediaCount)) {
              _tmpMediaCount = null;
            } else {
              _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            }
            final Integer _tmpFollowingCount;
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _tmpFollowingCount = null;
            } else {
              _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            }
            final Integer _tmpFollowerCount;
            if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
              _tmpFollowerCount = null;
            } else {
              _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
            }
            final Integer _tmpIsPrivate;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmpIsPrivate = null;
            } else {
              _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            // Any nonzero stored value reads as true, so 1 gives true, 0 gives false and NULL
            // gives null, undoing the 1/0/NULL encoding used when the row was bound.
            final Boolean _tmpIsPrivate_1;
            if (_tmpIsPrivate == null) {
              _tmpIsPrivate_1 = null;
            } else {
              _tmpIsPrivate_1 = _tmpIsPrivate != 0;
            }
            final Integer _tmpIsBusiness;
            if (_cursor.isNull(_cursorIndexOfIsBusiness)) {
              _tmpIsBusiness = null;
            } else {
              _tmpIsBusiness = _cursor.getInt(_cursorIndexOfIsBusiness);
            }
            final Boolean _tmpIsBusiness_1;
            if (_tmpIsBusiness == null) {
              _tmpIsBusiness_1 = null;
            } else {
              _tmpIsBusiness_1 = _tmpIsBusiness != 0;
            }
            final Integer _tmpIsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmpIsVerified = null;
            } else {
              _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            final Boolean _tmpIsVerified_1;
            if (_tmpIsVerified == null) {
              _tmpIsVerified_1 = null;
            } else {
              _tmpIsVerified_1 = _tmpIsVerified != 0;
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              // The timestamp is read with getLong, not getInt, to keep the full 64-bit value that
              // bindLong wrote.
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            // The Follower is built with its no-argument constructor and then filled through
            // setters, after every column of the current row has been read.
            _item = new Follower();
            _item.setUniqueId(_tmpUniqueId);
            _item.setPk(_tmpPk);
            _item.setAccountId(_tmpAccountId);
            _item.setUsername(_tmpUsername);
            _item.setFullName(_tmpFullName);
            _item.setProfilePicUrl(_tmpProfilePicUrl);
            _item.setHdImgUrl(_tmpHdImgUrl);
            _item.setBiography(_tmpBiography);
            _item.setMediaCount(_tmpMediaCount);
            _item.setFollowingCount(_tmpFollowingCount);
            _item.setFollowerCount(_tmpFollowerCount);
            _item.setPrivate(_tmpIsPrivate_1);
            _item.setBusiness(_tmpIsBusiness_1);
            _item.setVerified(_tmpIsVerified_1);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor whether the rows were copied or a column lookup
          // threw.
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Following>> getFollowings(String accountId) {
    // Reads the Following table exactly as getFollowers reads Follower: the argument is bound now,
    // the query runs per subscription, and a null or unmatched accountId yields an empty list.
    final String _sql = "SELECT * FROM Following WHERE accountId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (accountId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountId);
    }
    return Single.fromCallable(new Callable<List<Following>>() {
      @Override
      public List<Following> call() throws Exception {
        // Runs on the subscribing thread; the cursor is closed in the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
          final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfHdImgUrl = _cursor.getColumnIndexOrThrow("profilePicHdUrl");
          final int _cursorIndexOfBiography = _cursor.getColumnIndexOrThrow("biography");
          final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
          final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
          final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followersCount");
          final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
          final int _cursorIndexOfIsBusiness = _cursor.getColumnIndexOrThrow("isBusiness");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("isVerified");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // No ORDER BY is given, so the list follows whatever order the database returns, and an
          // empty table yields an empty list.
          final List<Following> _result = new ArrayList<Following>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Following _item;
            final String _tmpUniqueId;
            _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            final String _tmpPk;
            _tmpPk = _cursor.getString(_cursorIndexOfPk);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpProfilePicUrl;
            _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
            final String _tmpHdImgUrl;
            _tmpHdImgUrl = _cursor.getString(_cursorIndexOfHdImgUrl);
            final String _tmpBiography;
            _tmpBiography = _cursor.getString(_cursorIndexOfBiography);
            final Integer _tmpMediaCount;
            if (_cursor.isNull(_cursorIndexOfMediaCount)) {
              _tmpMediaCount = null;
            } else {
              _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            }
            final Integer _tmpFollowingCount;
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _tmpFollowingCount = null;
            } else {
              _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            }
            final Integer _tmpFollowerCount;
            if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
              _tmpFollowerCount = null;
            } else {
              _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
            }
            final Integer _tmpIsPrivate;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmpIsPrivate = null;
            } else {
              _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            final Boolean _tmpIsPrivate_1;
            if (_tmpIsPrivate == null) {
              _tmpIsPrivate_1 = null;
            } else {
              _tmpIsPrivate_1 = _tmpIsPrivate != 0;
            }
            final Integer _tmpIsBusiness;
            if (_cursor.isNull(_cursorIndexOfIsBusiness)) {
              _tmpIsBusiness = null;
            } else {
              _tmpIsBusiness = _cursor.getInt(_cursorIndexOfIsBusiness);
            }
            final Boolean _tmpIsBusiness_1;
            if (_tmpIsBusiness == null) {
              _tmpIsBusiness_1 = null;
            } else {
              _tmpIsBusiness_1 = _tmpIsBusiness != 0;
            }
            final Integer _tmpIsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmpIsVerified = null;
            } else {
              _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            final Boolean _tmpIsVerified_1;
            if (_tmpIsVerified == null) {
              _tmpIsVerified_1 = null;
            } else {
              _tmpIsVerified_1 = _tmpIsVerified != 0;
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            // Fields are copied through the same setter pairing as in getFollowers, including
            // profilePicHdUrl into HdImgUrl and followersCount into FollowerCount.
            _item = new Following();
            _item.setUniqueId(_tmpUniqueId);
            _item.setPk(_tmpPk);
            _item.setAccountId(_tmpAccountId);
            _item.setUsername(_tmpUsername);
            _item.setFullName(_tmpFullName);
            _item.setProfilePicUrl(_tmpProfilePicUrl);
            _item.setHdImgUrl(_tmpHdImgUrl);
            _item.setBiography(_tmpBiography);
            _item.setMediaCount(_tmpMediaCount);
            _item.setFollowingCount(_tmpFollowingCount);
            _item.setFollowerCount(_tmpFollowerCount);
            _item.setPrivate(_tmpIsPrivate_1);
            _item.setBusiness(_tmpIsBusiness_1);
            _item.setVerified(_tmpIsVerified_1);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Account> getCurrentAccount() {
    // The query takes no arguments, so the statement is acquired with 0 bind slots. current = 1
    // matches only rows whose flag was stored as true; rows holding 0 or NULL are skipped.
    final String _sql = "SELECT * FROM Account WHERE current = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfFbToken = _cursor.getColumnIndexOrThrow("fbToken");
          final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
          final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfHdImgUrl = _cursor.getColumnIndexOrThrow("profilePicHdUrl");
          final int _cursorIndexOfBiography = _cursor.getColumnIndexOrThrow("biography");
          final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
          final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
          final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followersCount");
          final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
          final int _cursorIndexOfIsBusiness = _cursor.getColumnIndexOrThrow("isBusiness");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("isVerified");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final Account _result;
          // Only the first row is read. If several accounts carry current = 1, the SQL has no
          // ORDER BY, so it does not fix which of them is returned.
          if (_cursor.moveToFirst()) {
            _result = new Account();
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            _result.setPassword(_tmpPassword);
            final String _tmpFbToken;
            _tmpFbToken = _cursor.getString(_cursorIndexOfFbToken);
            _result.setFbToken(_tmpFbToken);
            final Integer _tmpCurrent;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmpCurrent = null;
            } else {
              _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
            }
            final Boolean _tmpCurrent_1;
            if (_tmpCurrent == null) {
              _tmpCurrent_1 = null;
            } else {
              _tmpCurrent_1 = _tmpCurrent != 0;
            }
            // The current flag is restored with the same nonzero-is-true rule, so a row found by
            // current = 1 always comes back with true.
            _result.setCurrent(_tmpCurrent_1);
            final int _tmpId;
            // The id is read as a primitive int, with no isNull check; it is the value the update
            // and delete adapters later bind to select this row.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUniqueId;
            _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            _result.setUniqueId(_tmpUniqueId);
            final String _tmpPk;
            _tmpPk = _cursor.getString(_cursorIndexOfPk);
            _result.setPk(_tmpPk);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            _result.setAccountId(_tmpAccountId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            _result.setFullName(_tmpFullName);
            final String _tmpProfilePicUrl;
            _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
            _result.setProfilePicUrl(_tmpProfilePicUrl);
            final String _tmpHdImgUrl;
            _tmpHdImgUrl = _cursor.getString(_cursorIndexOfHdImgUrl);
            _result.setHdImgUrl(_tmpHdImgUrl);
            final String _tmpBiography;
            _tmpBiography = _cursor.getString(_cursorIndexOfBiography);
            _result.setBiography(_tmpBiography);
            final Integer _tmpMediaCount;
            if (_cursor.isNull(_cursorIndexOfMediaCount)) {
              _tmpMediaCount = null;
            } else {
              _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            }
            _result.setMediaCount(_tmpMediaCount);
            final Integer _tmpFollowingCount;
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _tmpFollowingCount = null;
            } else {
              _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            }
            _result.setFollowingCount(_tmpFollowingCount);
            final Integer _tmpFollowerCount;
            if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
              _tmpFollowerCount = null;
            } else {
              _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
            }
            _result.setFollowerCount(_tmpFollowerCount);
            final Integer _tmpIsPrivate;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmpIsPrivate = null;
            } else {
              _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            final Boolean _tmpIsPrivate_1;
            if (_tmpIsPrivate == null) {
              _tmpIsPrivate_1 = null;
            } else {
              _tmpIsPrivate_1 = _tmpIsPrivate != 0;
            }
            _result.setPrivate(_tmpIsPrivate_1);
            final Integer _tmpIsBusiness;
            if (_cursor.isNull(_cursorIndexOfIsBusiness)) {
              _tmpIsBusiness = null;
            } else {
              _tmpIsBusiness = _cursor.getInt(_cursorIndexOfIsBusiness);
            }
            final Boolean _tmpIsBusiness_1;
            if (_tmpIsBusiness == null) {
              _tmpIsBusiness_1 = null;
            } else {
              _tmpIsBusiness_1 = _tmpIsBusiness != 0;
            }
            _result.setBusiness(_tmpIsBusiness_1);
            final Integer _tmpIsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmpIsVerified = null;
            } else {
              _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            final Boolean _tmpIsVerified_1;
            if (_tmpIsVerified == null) {
              _tmpIsVerified_1 = null;
            } else {
              _tmpIsVerified_1 = _tmpIsVerified != 0;
            }
            _result.setVerified(_tmpIsVerified_1);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          // An empty cursor leaves _result null, and that becomes an EmptyResultSetException.
          // Subscribers receive onError instead of a value, since a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Account> getAccountById(String pk) {
    // Filters on the pk column, not on id. A null pk binds NULL, which pk = NULL never matches, so
    // the Single always fails with EmptyResultSetException in that case.
    final String _sql = "SELECT * FROM Account WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pk == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pk);
    }
    return Single.fromCallable(new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfFbToken = _cursor.getColumnIndexOrThrow("fbToken");
          final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
          final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfHdImgUrl = _cursor.getColumnIndexOrThrow("profilePicHdUrl");
          final int _cursorIndexOfBiography = _cursor.getColumnIndexOrThrow("biography");
          final int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("mediaCount");
          final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("followingCount");
          final int _cursorIndexOfFollowerCount = _cursor.getColumnIndexOrThrow("followersCount");
          final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
          final int _cursorIndexOfIsBusiness = _cursor.getColumnIndexOrThrow("isBusiness");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("isVerified");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final Account _result;
          // If more than one Account shares the pk, only the first row the cursor returns is
          // mapped; no ORDER BY fixes which one that is.
          if (_cursor.moveToFirst()) {
            _result = new Account();
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            _result.setPassword(_tmpPassword);
            final String _tmpFbToken;
            _tmpFbToken = _cursor.getString(_cursorIndexOfFbToken);
            _result.setFbToken(_tmpFbToken);
            final Integer _tmpCurrent;
            if (_cursor.isNull(_cursorIndexOfCurrent)) {
              _tmpCurrent = null;
            } else {
              _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
            }
            final Boolean _tmpCurrent_1;
            if (_tmpCurrent == null) {
              _tmpCurrent_1 = null;
            } else {
              _tmpCurrent_1 = _tmpCurrent != 0;
            }
            _result.setCurrent(_tmpCurrent_1);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The id read here is what updateAccount needs to address the same row in its WHERE
            // clause.
            _result.setId(_tmpId);
            final String _tmpUniqueId;
            _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            _result.setUniqueId(_tmpUniqueId);
            final String _tmpPk;
            _tmpPk = _cursor.getString(_cursorIndexOfPk);
            _result.setPk(_tmpPk);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            _result.setAccountId(_tmpAccountId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            _result.setFullName(_tmpFullName);
            final String _tmpProfilePicUrl;
            _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
            _result.setProfilePicUrl(_tmpProfilePicUrl);
            final String _tmpHdImgUrl;
            _tmpHdImgUrl = _cursor.getString(_cursorIndexOfHdImgUrl);
            _result.setHdImgUrl(_tmpHdImgUrl);
            final String _tmpBiography;
            _tmpBiography = _cursor.getString(_cursorIndexOfBiography);
            _result.setBiography(_tmpBiography);
            final Integer _tmpMediaCount;
            if (_cursor.isNull(_cursorIndexOfMediaCount)) {
              _tmpMediaCount = null;
            } else {
              _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount);
            }
            _result.setMediaCount(_tmpMediaCount);
            final Integer _tmpFollowingCount;
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _tmpFollowingCount = null;
            } else {
              _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            }
            _result.setFollowingCount(_tmpFollowingCount);
            final Integer _tmpFollowerCount;
            if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
              _tmpFollowerCount = null;
            } else {
              _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
            }
            _result.setFollowerCount(_tmpFollowerCount);
            final Integer _tmpIsPrivate;
            if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
              _tmpIsPrivate = null;
            } else {
              _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate);
            }
            final Boolean _tmpIsPrivate_1;
            if (_tmpIsPrivate == null) {
              _tmpIsPrivate_1 = null;
            } else {
              _tmpIsPrivate_1 = _tmpIsPrivate != 0;
            }
            _result.setPrivate(_tmpIsPrivate_1);
            final Integer _tmpIsBusiness;
            if (_cursor.isNull(_cursorIndexOfIsBusiness)) {
              _tmpIsBusiness = null;
            } else {
              _tmpIsBusiness = _cursor.getInt(_cursorIndexOfIsBusiness);
            }
            final Boolean _tmpIsBusiness_1;
            if (_tmpIsBusiness == null) {
              _tmpIsBusiness_1 = null;
            } else {
              _tmpIsBusiness_1 = _tmpIsBusiness != 0;
            }
            _result.setBusiness(_tmpIsBusiness_1);
            final Integer _tmpIsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmpIsVerified = null;
            } else {
              _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            final Boolean _tmpIsVerified_1;
            if (_tmpIsVerified == null) {
              _tmpIsVerified_1 = null;
            } else {
              _tmpIsVerified_1 = _tmpIsVerified != 0;
            }
            _result.setVerified(_tmpIsVerified_1);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          // A pk with no stored account reaches this branch and surfaces as an error of the
          // Single, the same way getCurrentAccount reports a missing current account.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Analytics>> getAnalytics(String accountId) {
    // Returns every Analytics row stored for the account in the order the database returns them. A
    // null or unknown accountId yields an empty list.
    final String _sql = "SELECT * FROM Analytics WHERE accountId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (accountId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountId);
    }
    return Single.fromCallable(new Callable<List<Analytics>>() {
      @Override
      public List<Analytics> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfFollowers = _cursor.getColumnIndexOrThrow("followers");
          final int _cursorIndexOfFollowing = _cursor.getColumnIndexOrThrow("following");
          final int _cursorIndexOfFriends = _cursor.getColumnIndexOrThrow("friends");
          final int _cursorIndexOfFans = _cursor.getColumnIndexOrThrow("fans");
          final int _cursorIndexOfNonFollowBack = _cursor.getColumnIndexOrThrow("nonFollowBack");
          final int _cursorIndexOfUnfollowers = _cursor.getColumnIndexOrThrow("unfollowers");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // Sized from the cursor count; zero rows give an empty list, not an error.
          final List<Analytics> _result = new ArrayList<Analytics>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Analytics _item;
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            // The date and the tallies keep NULL as null through the isNull checks, so a missing
            // tally does not read as 0.
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final Integer _tmpFollowers;
            if (_cursor.isNull(_cursorIndexOfFollowers)) {
              _tmpFollowers = null;
            } else {
              _tmpFollowers = _cursor.getInt(_cursorIndexOfFollowers);
            }
            final Integer _tmpFollowing;
            if (_cursor.isNull(_cursorIndexOfFollowing)) {
              _tmpFollowing = null;
            } else {
              _tmpFollowing = _cursor.getInt(_cursorIndexOfFollowing);
            }
            final Integer _tmpFriends;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmpFriends = null;
            } else {
              _tmpFriends = _cursor.getInt(_cursorIndexOfFriends);
            }
            final Integer _tmpFans;
            if (_cursor.isNull(_cursorIndexOfFans)) {
              _tmpFans = null;
            } else {
              _tmpFans = _cursor.getInt(_cursorIndexOfFans);
            }
            final Integer _tmpNonFollowBack;
            if (_cursor.isNull(_cursorIndexOfNonFollowBack)) {
              _tmpNonFollowBack = null;
            } else {
              _tmpNonFollowBack = _cursor.getInt(_cursorIndexOfNonFollowBack);
            }
            final Integer _tmpUnfollowers;
            if (_cursor.isNull(_cursorIndexOfUnfollowers)) {
              _tmpUnfollowers = null;
            } else {
              _tmpUnfollowers = _cursor.getInt(_cursorIndexOfUnfollowers);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Analytics is built through its constructor rather than setters. The arguments must
            // keep this order: accountId, date, the six tallies, then id.
            _item = new Analytics(_tmpAccountId,_tmpDate,_tmpFollowers,_tmpFollowing,_tmpFriends,_tmpFans,_tmpNonFollowBack,_tmpUnfollowers,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<String> getFollowingPk(String pk, long timestamp, String accountId) {
    // Acts as an existence check. The emitted string is the pk of a matching row, which equals the
    // pk argument, and no match becomes an EmptyResultSetException error. For example, pk "42",
    // timestamp 1000 and accountId "a" succeed only if a Following row holds exactly those three
    // values; a row with timestamp 999 does not count.
    final String _sql = "SELECT pk FROM Following WHERE pk = ? AND timestamp = ? AND accountId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (pk == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pk);
    }
    // The bind positions follow the placeholder order in the SQL: pk at 1, timestamp at 2,
    // accountId at 3. The timestamp is a primitive, so it has no null branch.
    int _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    // A null accountId binds NULL, which accountId = NULL never matches, so the call then always
    // ends in an EmptyResultSetException.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // Index 0 is used because the query selects only the pk column.
            _tmp = _cursor.getString(0);
            _result = _tmp;
          } else {
            _result = null;
          }
          // A missing row reaches this check as null and is reported as an error, so subscribers
          // can treat onError as "not stored" and success as "present".
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hand the pooled query back to Room once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

/*
 * Declares the Room database that supplies the UnfollowersDao, along with the schema migrations
 * from version 1 to version 3. The migrations are exposed through companion getters so that the
 * database builder can register them. Room runs them in sequence, 1 to 2 and then 2 to 3, when an
 * older database file is opened.
 */
package com.app.me.unfollowers.data.source.local

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration
import android.arch.persistence.room.RoomDatabase

abstract class LocalDatabase : RoomDatabase() {

    abstract fun accountDao(): UnfollowersDao

    companion object {

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a column's constraints or the primary key in place, so the
                // table is rebuilt: create a table with the target schema, copy every column, drop
                // the old table and rename the new one. The steps must run in this order, because
                // dropping first would lose the rows.
                database.execSQL("CREATE TABLE Account_new (id INTEGER NOT NULL, current INTEGER, unique_id TEXT NOT NULL, pk TEXT NOT NULL, accountId TEXT, username TEXT, fullName TEXT, profilePicUrl TEXT, profilePicHdUrl TEXT, biography TEXT, mediaCount INTEGER, followingCount INTEGER, followersCount INTEGER, isPrivate INTEGER, isBusiness INTEGER, isVerified INTEGER, timestamp INTEGER, PRIMARY KEY(id))")
                database.execSQL("INSERT INTO Account_new (id, current, unique_id, pk, accountId, username, fullName, profilePicUrl, profilePicHdUrl, biography, mediaCount, followingCount, followersCount, isPrivate, isBusiness, isVerified, timestamp) SELECT id, current, unique_id, pk, accountId, username, fullName, profilePicUrl, profilePicHdUrl, biography, mediaCount, followingCount, followersCount, isPrivate, isBusiness, isVerified, timestamp FROM Account")
                database.execSQL("DROP TABLE Account")
                database.execSQL("ALTER TABLE Account_new RENAME TO Account")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both added columns are nullable and have no default, so existing account rows
                // get null in them.
                database.execSQL("ALTER TABLE Account ADD COLUMN password TEXT")
                database.execSQL("ALTER TABLE Account ADD COLUMN fbToken TEXT")
            }
        }

        val migration1To2: Migration
            get() = MIGRATION_1_2

        val migration2To3: Migration
            get() = MIGRATION_2_3
    }
}

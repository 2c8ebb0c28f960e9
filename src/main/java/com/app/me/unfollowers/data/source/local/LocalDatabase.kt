package com.app.me.unfollowers.data.source.local

import android.arch.b.a.b_2
import android.arch.b.b.a.a_2
import android.arch.b.b.g_2

abstract class LocalDatabase : g_2() {

    abstract fun accountDao(): UnfollowersDao

    companion object {

        private val MIGRATION_1_2: a_2 = object : a_2(1, 2) {
            override fun a(database: b_2) {
                database.c("CREATE TABLE Account_new (id INTEGER NOT NULL, current INTEGER, unique_id TEXT NOT NULL, pk TEXT NOT NULL, accountId TEXT, username TEXT, fullName TEXT, profilePicUrl TEXT, profilePicHdUrl TEXT, biography TEXT, mediaCount INTEGER, followingCount INTEGER, followersCount INTEGER, isPrivate INTEGER, isBusiness INTEGER, isVerified INTEGER, timestamp INTEGER, PRIMARY KEY(id))")
                database.c("INSERT INTO Account_new (id, current, unique_id, pk, accountId, username, fullName, profilePicUrl, profilePicHdUrl, biography, mediaCount, followingCount, followersCount, isPrivate, isBusiness, isVerified, timestamp) SELECT id, current, unique_id, pk, accountId, username, fullName, profilePicUrl, profilePicHdUrl, biography, mediaCount, followingCount, followersCount, isPrivate, isBusiness, isVerified, timestamp FROM Account")
                database.c("DROP TABLE Account")
                database.c("ALTER TABLE Account_new RENAME TO Account")
            }
        }

        private val MIGRATION_2_3: a_2 = object : a_2(2, 3) {
            override fun a(database: b_2) {
                database.c("ALTER TABLE Account ADD COLUMN password TEXT")
                database.c("ALTER TABLE Account ADD COLUMN fbToken TEXT")
            }
        }

        val migration1To2: a_2
            get() = MIGRATION_1_2

        val migration2To3: a_2
            get() = MIGRATION_2_3
    }
}

/*
 * Creates the folder named by the companion under the external storage root, but only when
 * external storage is mounted; otherwise createFolder does nothing. Instances hold no state, and
 * createStorageManager ignores its context argument.
 */
package com.app.me.unfollowers.data.storage

import android.content.Context
import android.os.Environment
import java.io.File

class StorageManager {
    fun createFolder() {
        if (isStorageMounted())
            ensureDirectory(getFolderName())
    }

    private fun isStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    private fun ensureDirectory(name: String) {
        if (!directoryExists(name))
            File(Environment.getExternalStorageDirectory(), name).mkdir()
    }

    /**
     * A regular file with the same name counts as missing here. ensureDirectory then calls mkdir,
     * which cannot replace that file.
     */
    private fun directoryExists(name: String): Boolean {
        val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + name)
        return folder.isDirectory && folder.exists()
    }

    companion object Factory {

        private var folderName = "Unfollowers"

        fun createStorageManager(context: Context?): StorageManager {
            return StorageManager()
        }

        fun getFolderName(): String {
            return this.folderName
        }
    }

}

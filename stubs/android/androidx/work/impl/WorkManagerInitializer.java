/*
 * Stand-in for the early WorkManager API's initializer (androidx.work.impl.WorkManagerInitializer):
 * a small replacement written from this app's calls, not the library's code. A ContentProvider
 * declared in the manifest, so Android creates it before Application.onCreate; it hands the
 * application context to WorkManager. It serves no data.
 */
package androidx.work.impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.WorkManager;

public final class WorkManagerInitializer extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The library's initializer also passes a default Configuration, which this stub's
        // initialize does not take.
        WorkManager.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

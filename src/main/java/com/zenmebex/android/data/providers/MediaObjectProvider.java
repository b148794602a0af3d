/*
 * Serves a gathering's media_objects table, and both insert paths overwrite rows that share a key.
 * A single insert notifies only when a row id comes back. A bulk insert on the collection URI
 * writes the whole batch in one transaction through a compiled insert helper.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.MediaObjectProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = getUriMatcher().match(uri);

        // Replaces any existing row with the same key
        long id = replace(code, uri, values);

        // Only a positive id counts as success. On -1 the caller gets null and no notification is
        // sent.
        if (id > 0) return notifyInserted(code, uri, id);
        return null;
    }


    @Override
    int bulkInsert(int code, Uri uri, @NonNull ContentValues[] values) {
        switch (code) {
            case 1:
                SQLiteDatabase database = getDatabase(getGatheringId(uri));
                // The helper issues INSERT OR REPLACE statements compiled once for this table and
                // reused for each row.
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
                // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back the whole batch.
                database.beginTransaction();
                int count;
                try {
                    for (ContentValues value : values) {
                        helper.replace(value);
                    }
                    // The count is the number of values handed in, e.g. 50 for a batch of 50. An
                    // empty array commits nothing and returns 0.
                    count = values.length;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Closed in finally so the compiled statements are released on both success
                    // and failure.
                    helper.close();
                }
                return count;
            default:
                // Single-row URIs (code 2) cannot be bulk inserted.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}

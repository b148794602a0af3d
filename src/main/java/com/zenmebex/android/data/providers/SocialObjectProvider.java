/*
 * Serves a gathering's social_objects table. Single inserts and bulk inserts on the collection URI
 * replace rows that share a key, and a bulk insert commits all its rows in one transaction.
 * Columns offers two projection fragments that both yield a column named liked, so a caller can
 * choose whether to look up likes without changing how it reads the cursor.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.SocialObjectProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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

        // A failed replace returns -1, so the caller gets null and no change is announced.
        if (id > 0) return notifyInserted(code, uri, id);
        return null;
    }

    @Override
    int bulkInsert(int code, Uri uri, @NonNull ContentValues[] values) {
        switch (code) {
            case 1:
                SQLiteDatabase database = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
                // Any exception inside the loop skips setTransactionSuccessful, so endTransaction
                // discards every row of the batch.
                database.beginTransaction();
                int count;
                try {
                    for (ContentValues value : values) {
                        helper.replace(value);
                    }
                    // Counts the input array rather than checking each write; an empty array
                    // returns 0.
                    count = values.length;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    helper.close();
                }
                return count;
            default:
                // Code 2 (one row id) and unmatched URIs land here.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * The subquery finds the first like that is not removed and has the same id and kind.
         * liked holds that entity_id, or NULL when there is none.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * A constant under the same alias keeps the cursor's column layout identical while
         * skipping the likes lookup.
         */
        String NOT_LIKED = "0 AS liked";
    }
}

/*
 * Serves a gathering's likes table. Inserts on the collection URI use replace, so a row that
 * collides with an existing key overwrites it instead of failing. Before the base delete runs,
 * every delete has its selection passed through addDirtyAtCondition.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.LikeProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int code, Uri uri, ContentValues values) {
        switch (code) {
            case 1:
                // SQLiteDatabase.replace returns the new row id, or -1 when it fails. A single-row
                // URI (code 2) is rejected like any other code.
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This applies to every delete URI, including one with a null selection.
        selection = addDirtyAtCondition(selection);

        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}

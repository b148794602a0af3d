/*
 * Exposes a gathering's tracks table through collection and single-row URIs, and names its columns
 * with the table prefix for use in joined queries.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.TrackProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    public interface Columns extends BaseColumns {
        String COLOR = "tracks.color";
        String NAME = "tracks.name";
        String POSITION = "tracks.position";
        String TRACK_ID = "tracks.track_id";
        /**
         * This hides BaseColumns._ID ("_id") with a qualified name. Every constant is
         * table-qualified, so each stays unambiguous when tracks is joined to a table that has the
         * same columns.
         */
        String _ID = "tracks._id";
    }
}

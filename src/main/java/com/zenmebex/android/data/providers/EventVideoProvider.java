/*
 * Serves a gathering's events_videos rows through a collection URI only. Each query is widened
 * with a join to the videos table, so every link row can carry its video's columns.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.EventVideoProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution query) {
        super.prepareQuery(query);

        // The join is added after the base preparation. Columns that both tables share need
        // table-qualified names in projections and selections.
        query.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }
}

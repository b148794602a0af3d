/*
 * Exposes a gathering's videos_terms table through a collection URI only. Each change also
 * notifies the video provider's URI for the same gathering, so video lists reload when their terms
 * change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.VideoTermProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int code, Uri uri) {
        super.notifyChange(code, uri);
        // This runs after the base notification and targets the video collection URI of the
        // gathering taken from this URI.
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "videos_terms";
    }
}

/*
 * Maps one gathering's videos table to URIs under its own authority and takes all query and write
 * handling from AbstractProvider, with no joins or extra notifications.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for the videos table of one gathering.
 */
public class VideoProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.VideoProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos", 1);
        // The first # is the gathering id; code 2 adds the row _id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        // Gives the code 1 URI, such as .../gatherings/7/videos.
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos";
    }
}

/*
 * Maps one gathering's events table to URIs under its own authority and takes all query and write
 * handling from AbstractProvider, with no joins or extra notifications.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for the events table of one gathering.
 */
public class EventProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.EventProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // The first # is the gathering id; code 2 adds the row _id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        // Gives the code 1 URI, such as .../gatherings/7/events.
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }
}

/*
 * Maps one gathering's features table to URIs under its own authority, with all query and write
 * handling from AbstractProvider, and builds both collection and item URIs for callers such as the
 * feature screens.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for the features table of one gathering.
 */
public class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.FeatureProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        // The first # is the gathering id; code 2 adds the row _id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        // Appends the row id, so (7, 42) gives .../gatherings/7/features/42, which the matcher
        // maps to code 2.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}

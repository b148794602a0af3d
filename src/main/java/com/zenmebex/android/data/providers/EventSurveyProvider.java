/*
 * Exposes the events_surveys table of a gathering's database, matching the collection path as code
 * 1 and one numeric row id as code 2. Each change also notifies the event provider's collection
 * URI for the same gathering, so observers of events refresh when surveys change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {
    public static String AUTHORITY = "com.petco.certain.events.EventSurveyProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // '#' matches only digits, so "gatherings/5/events_surveys/12" gives code 2 and an
        // unmatched path gives NO_MATCH (-1).
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int code, Uri uri) {
        super.notifyChange(code, uri);
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_surveys";
    }
}

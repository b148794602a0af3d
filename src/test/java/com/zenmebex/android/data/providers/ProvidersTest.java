/*
 * Exercises the providers end to end through the application's ContentResolver on gathering 7: row
 * and collection writes, refusal of unmatched URIs, replacement rules, joins, qualified columns
 * and the URIs each write notifies. Each test inserts its own rows and reads them back through
 * rows, which flattens every row into one string.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating column names and values and stores each value as its string form, so
     * values("_id", 42) holds "42".
     */
    public static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    private List<String> rows(Uri uri, String... projection) {
        List<String> rows = new ArrayList<>();
        // Sort order 1 sorts by the first projected column, fixing the order of the rows.
        try (Cursor cursor = resolver.query(uri, projection, null, null, "1")) {
            while (cursor.moveToNext()) {
                // String.valueOf turns a null first column into the text null, as append does for
                // null later columns.
                StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
                for (int i = 1; i < cursor.getColumnCount(); i++) row.append('|').append(cursor.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void pagesServeQueryInsertUpdateAndDeleteForOneGathering() {
        Uri pages = PageProvider.getContentUri(7);
        Uri first = resolver.insert(pages, values("feature_id", 1, "body", "<p>a</p>"));
        resolver.insert(pages, values("feature_id", 2, "body", "<p>b</p>"));

        // The test expects the first page to come back as the item URI for id 1.
        assertEquals(PageProvider.getContentUri(7, 1), first);
        // Updating through the item URI touches that row only.
        assertEquals(1, resolver.update(first, values("body", "<p>c</p>"), null, null));
        assertEquals(List.of("<p>c</p>"), rows(first, "body"));
        assertEquals(List.of("1|<p>c</p>", "2|<p>b</p>"), rows(pages, "feature_id", "body"));
        // Gathering 8 has its own database file, so none of gathering 7's pages show there.
        assertEquals(List.of(), rows(PageProvider.getContentUri(8), "body"));

        // A selection on the collection and then an item URI each remove one row, leaving the
        // table empty.
        assertEquals(1, resolver.delete(pages, "feature_id = ?", new String[]{"2"}));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(List.of(), rows(pages, "body"));
    }

    @Test
    public void urisThatTheMatcherDoesNotMatchAreRefused() {
        // A path the page matcher has no pattern for throws, and the test expects the event-track
        // matcher to reject an item URI too.
        assertThrows(IllegalArgumentException.class, () -> rows(Uri.parse("content://" + PageProvider.AUTHORITY + "/gatherings/7/likes")));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(Uri.withAppendedPath(EventTrackProvider.getContentUri(7), "1"), null, null));
    }

    @Test
    public void likesReplaceByEntityAndKindAndDeletesKeepDirtyRows() {
        Uri likes = LikeProvider.getContentUri(7);
        resolver.insert(likes, values("entity_id", 5, "kind", "post"));
        // This like for entity 5 and kind post replaces the first, leaving two rows: the dirty one
        // for 5 and a clean one for 6.
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "dirty_at", "2026-12-16"));
        resolver.insert(likes, values("entity_id", 6, "kind", "post"));
        // An item URI takes no insert.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(7, 2), values("entity_id", 9)));

        // Deleting the collection removes only the clean row for 6; the row with dirty_at set
        // stays.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of("5|post|2026-12-16"), rows(likes, "entity_id", "kind", "dirty_at"));
    }

    @Test
    public void socialObjectsReplaceInBulkAndProjectLiked() {
        Uri objects = SocialObjectProvider.getContentUri(7);
        resolver.insert(objects, values("_id", 1, "kind", "post"));
        // Bulk insert reports two rows and turns object 1 from post into photo, replacing rather
        // than adding.
        assertEquals(2, resolver.bulkInsert(objects, new ContentValues[]{values("_id", 1, "kind", "photo"), values("_id", 2, "kind", "post")}));
        resolver.insert(LikeProvider.getContentUri(7), values("entity_id", 1, "kind", "photo"));
        resolver.insert(LikeProvider.getContentUri(7), values("entity_id", 2, "kind", "post", "removed_at", "2026-12-16"));

        // LIKED is 1 for object 1, whose like matches its kind, and null for object 2, whose only
        // like has removed_at set.
        assertEquals(List.of("1|photo|1", "2|post|null"), rows(objects, "_id", "kind", SocialObjectProvider.Columns.LIKED));
        // On the item URI for object 1, which is liked, NOT_LIKED is 0.
        assertEquals(List.of("1|0"), rows(SocialObjectProvider.getContentUri(7, 1), "_id", SocialObjectProvider.Columns.NOT_LIKED));
    }

    @Test
    public void eventVideosJoinVideosAndTrackColumnsAreQualified() {
        resolver.insert(VideoProvider.getContentUri(7), values("_id", 3, "name", "Keynote"));
        resolver.insert(EventVideoProvider.getContentUri(7), values("event_id", 1, "video_id", 3));
        resolver.insert(TrackProvider.getContentUri(7), values("track_id", 4, "name", "Main", "color", "red", "position", 1));

        // Event-video rows are joined with videos, so columns of both can be named, qualified
        // where both tables have them.
        assertEquals(List.of("1|3|Keynote"), rows(EventVideoProvider.getContentUri(7), "events_videos.event_id", "videos._id", "name"));
        // Each track column constant must select its own column; the row's _id is 1.
        assertEquals(List.of("1|4|Main|red|1"), rows(TrackProvider.getContentUri(7), TrackProvider.Columns._ID,
                TrackProvider.Columns.TRACK_ID, TrackProvider.Columns.NAME, TrackProvider.Columns.COLOR, TrackProvider.Columns.POSITION));
    }

    @Test
    public void changesTellTheObserversOfTheirOwnAndRelatedUris() {
        resolver.insert(EventSurveyProvider.getContentUri(7), values("event_id", 1, "survey_id", 2));
        resolver.insert(EventTrackProvider.getContentUri(7), values("event_id", 1, "track_id", 2));
        resolver.insert(VideoTermProvider.getContentUri(7), values("video_id", 1, "term_id", 2));
        // A failed insert returns null and sends no notification.
        assertNull(resolver.insert(MediaObjectProvider.getContentUri(7), values("no_such_column", 1)));
        resolver.insert(MediaObjectProvider.getContentUri(7), values("url", "a.png"));

        // Each link-table insert notifies its own URI and then the events or videos URI it points
        // at; the failed media insert is absent and the later one appears once.
        assertEquals(List.of(EventSurveyProvider.getContentUri(7), EventProvider.getContentUri(7),
                        EventTrackProvider.getContentUri(7), EventProvider.getContentUri(7),
                        VideoTermProvider.getContentUri(7), VideoProvider.getContentUri(7), MediaObjectProvider.getContentUri(7)),
                shadowOf(resolver).getNotifiedUris().stream().map(notified -> notified.uri).collect(Collectors.toList()));
    }
}

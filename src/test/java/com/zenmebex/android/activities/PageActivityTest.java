/*
 * Runs the page screen under Robolectric against gathering 7, set up through the providers, and
 * checks the title, the HTML body, the WebView state kept across recreation and the logged view
 * report. Each test waits for the report line before asserting, since the screen's data arrives
 * asynchronously.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.data.providers.ProvidersTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes 7 the active gathering, so the activity reads gathering 7's database.
        app.getSharedPreferences(Gathering.PREFERENCES, 0).edit().putLong(Gathering.ACTIVE_ID, 7).commit();
        app.getContentResolver().insert(FeatureProvider.getContentUri(7), values("_id", 42, "label", "Welcome"));
        app.getContentResolver().insert(FeatureProvider.getContentUri(7), values("_id", 43, "label", "Empty"));
        // Only feature 42 gets a page row; 43 has none for the empty case.
        app.getContentResolver().insert(PageProvider.getContentUri(7), values("feature_id", 42, "body", "<h1>Hello</h1>"));
    }

    private ActivityController<PageActivity> start(long featureId, String report) throws InterruptedException {
        Intent intent = new Intent(app, PageActivity.class).putExtra("feature_id", featureId);
        // setup brings the activity up to resumed and visible.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // CursorLoader loads on a background thread and hands the cursor back on the main looper.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(FeatureActivity.LOG_TAG).isEmpty(); i++) {
            // At most 200 rounds of 10 ms, about two seconds, ending as soon as a report line is
            // logged.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first line under the tag must be the whole report, screen, title and path as
        // trackView writes them.
        assertEquals(report, ShadowLog.getLogsForTag(FeatureActivity.LOG_TAG).get(0).msg);
        return controller;
    }

    private static WebView body(ActivityController<PageActivity> controller) {
        return controller.get().findViewById(R.id.page_body);
    }

    @Test
    public void showsTheFeaturesPageAndReportsTheView() throws InterruptedException {
        ActivityController<PageActivity> controller = start(42, "screen=pages/show title=Welcome path=/apps/2810/gatherings/7/pages/42");

        // The title comes from the feature's label.
        assertEquals("Welcome", controller.get().getTitle().toString());
        // The fragment is wrapped into a full page, so only containment is checked.
        assertTrue(shadowOf(body(controller)).getLastLoadDataWithBaseURL().data.contains("<h1>Hello</h1>"));

        // A pushed history entry must survive recreation, showing the WebView state is saved and
        // restored.
        shadowOf(body(controller)).pushEntryToHistory("about:welcome");
        controller.recreate();
        assertEquals("about:welcome", body(controller).getUrl());
    }

    @Test
    public void withNoPageRowThePageStaysEmptyAndTheViewIsReported() throws InterruptedException {
        ActivityController<PageActivity> controller = start(43, "screen=pages/show title=Empty path=/apps/2810/gatherings/7/pages/43");

        // With no page row nothing is loaded, yet start has already seen the view reported.
        assertNull(shadowOf(body(controller)).getLastLoadDataWithBaseURL());
    }
}

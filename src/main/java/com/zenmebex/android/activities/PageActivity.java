/*
 * Shows one content page's HTML body in a WebView. onCreate settles the feature id, inflates the
 * layout, sets up the WebView and starts a loader. The loader asks the page provider of the active
 * gathering for the row with that feature id, and onLoadFinished renders its body and records a
 * view. The WebView's own state travels in the same saved-instance bundle as the activity's. The
 * tracking methods build their strings from the feature type, the window title, the gathering id
 * and the feature id.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private PageViewBinding binding;

    public PageActivity() {
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the activity was started without any feature
        // context, fetch it from the intent data
        if (featureId == 0)
            featureId = getIntent().getLongExtra("feature_id", 0);

        super.onCreate(savedInstanceState);
        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getFeature runs after the feature id was settled above; a start with no feature_id extra
        // leaves it at 0.
        setTitle(getFeature().getLabel());

        WebViews.setupWebView(this, binding.pageBody);

        // initLoader reuses a loader that already has this id after a configuration change and
        // delivers its cursor again. The extras passed as args are never read, because
        // onCreateLoader works from featureId.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's history and state in the activity's bundle. onRestoreInstanceState
        // runs after onCreate, so binding is already set when restoreState reads them back.
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        // With featureType "pages" this yields "pages/show".
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        // Formatting with %s turns the CharSequence title into a String, and a null title into
        // "null".
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the digits ASCII on any device locale; gathering 7 and feature 42 give
        // "/apps/2810/gatherings/7/pages/42".
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", 2810, getActiveGathering().getId(), featureId);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Column 1 is body, and onLoadFinished reads it by that index.
        String[] projection = {"_id", "body"};

        return new CursorLoader(
                this,
                PageProvider.getContentUri(getActiveGathering().getId()),
                projection,
                "feature_id = ?",
                new String[]{String.valueOf(featureId)},
                null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Only the first matching row is shown. With no rows the WebView keeps its content and the
        // view is still tracked.
        if (data.moveToFirst()) {
            WebViews.displayFragment(this, binding.pageBody, data.getString(1));
        }

        trackView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // do nothing
    }
}

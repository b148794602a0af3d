package com.zenmebex.android.activities;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.util.Log;

/**
 * Base of the screens that show one feature of the active gathering.
 */
public abstract class FeatureActivity extends AppCompatActivity {
    static final String LOG_TAG = "com.example.eventapp.FeatureActivity";

    private static int nextLoaderId = 0;

    protected long featureId;
    protected String featureType;
    // No caller shows what this flag means; it is kept as given.
    private final boolean flag;

    public FeatureActivity(long featureId, String featureType, boolean flag) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.flag = flag;
    }

    public Gathering getActiveGathering() {
        return Gathering.getActive(this);
    }

    /**
     * Reads the feature by featureId from the active gathering's features table.
     */
    public Feature getFeature() {
        try (Cursor cursor = getContentResolver().query(FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[]{"label"}, null, null, null)) {
            return new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        return nextLoaderId++;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /**
     * Reports the view. No analytics library is named, so it goes to the log.
     */
    void trackView() {
        Log.i(LOG_TAG, "screen=" + getTrackingScreen() + " title=" + getTrackingTitle() + " path=" + getTrackingPath());
    }
}

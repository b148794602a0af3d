/*
 * Serves each gathering's tables from that gathering's own SQLCipher database file through the
 * ContentProvider calls. Every call first matches its URI and throws on one the matcher rejects,
 * takes the gathering id from the path, and for an item URI narrows the selection to that row's
 * _id. Queries pass through QueryExecution so a subclass can add joins in prepareQuery; writes
 * pass through package-private hooks a subclass can override, and a notification goes out only
 * when rows changed. Open databases are cached in one static map guarded by its own lock.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zenmebex.android.R;
import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Base of the app's providers. Each serves one table of one gathering's database through
 * content://AUTHORITY/gatherings/<gathering id>/<table>, code 1 being the collection and code 2 one
 * row by _id.
 */
public abstract class AbstractProvider extends ContentProvider {
    // One connection per gathering's database file, shared by every provider in the process.
    private static final Map<File, SQLiteDatabase> DATABASES = new HashMap<>();

    /**
     * Must give code 1 for the collection URI and 2 for one row; where and whereArgs treat only 2
     * as an item, and checkCollection lets only 1 insert.
     */
    abstract UriMatcher getUriMatcher();

    /**
     * Named in FROM and used to qualify _id in an item selection, which keeps that condition
     * unambiguous when joined tables also have _id.
     */
    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        QueryExecution query = new QueryExecution(getDatabase(getGatheringId(uri)), getPrimaryTableName(), projection,
                where(code, selection), whereArgs(code, uri, selectionArgs), sortOrder);
        // Runs before execute so joins a subclass appends end up in the FROM clause.
        prepareQuery(query);

        Cursor cursor = query.execute();
        // The cursor is told of later notifyChange calls for the requested URI, so loaders reading
        // it can reload.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    void prepareQuery(QueryExecution query) {
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        int code = match(uri);
        // The result is the request URI with the new row id appended, such as .../features/42.
        return notifyInserted(code, uri, insert(code, uri, values));
    }

    long insert(int code, Uri uri, ContentValues values) {
        // Only collection URIs accept rows; an item URI throws before the database is opened.
        checkCollection(code, uri);
        return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
    }

    long replace(int code, Uri uri, ContentValues values) {
        checkCollection(code, uri);
        // Uses SQLite's REPLACE, so a row clashing on a unique key is removed and the new one
        // written.
        return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int code = match(uri);
        int count = bulkInsert(code, uri, values);
        // One notification covers the whole batch, and an empty array sends none.
        if (count > 0) notifyChange(code, uri);
        return count;
    }

    int bulkInsert(int code, Uri uri, @NonNull ContentValues[] values) {
        for (ContentValues value : values) {
            // Goes through the overridable single-row insert, so a subclass's rule holds for every
            // row and an item URI throws on the first.
            insert(code, uri, value);
        }
        // Returns the array's length, not a count reported by the database.
        return values.length;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                where(code, selection), whereArgs(code, uri, selectionArgs));
        // A zero count sends no notification; delete follows the same rule.
        if (count > 0) notifyChange(code, uri);
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                where(code, selection), whereArgs(code, uri, selectionArgs));
        if (count > 0) notifyChange(code, uri);
        return count;
    }

    Uri notifyInserted(int code, Uri uri, long id) {
        // Subclasses can override this and notifyChange to tell related URIs too.
        notifyChange(code, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    void notifyChange(int code, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        // The path gatherings/7/events splits into gatherings, 7, events, so index 1 is the id;
        // the matcher's # has already required digits.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    /**
     * Narrows a selection so that rows whose dirty_at is set, changes not yet sent, stay.
     */
    String addDirtyAtCondition(String selection) {
        // concatenateWhere joins both parts as (a) AND (b), and a null selection leaves just the
        // dirty_at test.
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        // Gathering 7 uses gathering_7.db in the app's database directory.
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        // Lookup and opening share one lock, so two threads never open the same file twice.
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file);
            if (database == null) {
                SQLiteDatabase.loadLibs(getContext());
                // Checked before opening, since opening creates the file.
                boolean created = !file.exists();
                file.getParentFile().mkdirs();
                database = SQLiteDatabase.openOrCreateDatabase(file, "", null);
                if (created) {
                    // The schema runs only for a new file and is split at every semicolon, so no
                    // statement in it may hold a semicolon of its own.
                    try (Scanner schema = new Scanner(getContext().getResources().openRawResource(R.raw.schema)).useDelimiter(";")) {
                        while (schema.hasNext()) {
                            String statement = schema.next().trim();
                            if (!statement.isEmpty()) database.execSQL(statement);
                        }
                    }
                }
                DATABASES.put(file, database);
            }
            return database;
        }
    }

    private int match(Uri uri) {
        int code = getUriMatcher().match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return code;
    }

    private void checkCollection(int code, Uri uri) {
        if (code != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    // An item URI (code 2) narrows the selection to its row.
    private String where(int code, String selection) {
        // For item 42 of features with selection kind = ? this gives (kind = ?) AND (features._id
        // = ?).
        return code == 2 ? DatabaseUtils.concatenateWhere(selection, getPrimaryTableName() + "._id = ?") : selection;
    }

    private String[] whereArgs(int code, Uri uri, String[] selectionArgs) {
        // The id goes after the caller's arguments, matching the ? that where puts last: [post]
        // becomes [post, 42].
        return code == 2 ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }
}

/*
 * Collects the parts of one SELECT on a provider's primary table and lets a provider's
 * prepareQuery widen the table list with joins. It then builds the SQL and runs it as a raw query
 * with the selection arguments bound, so joins must be added before execute, which reads the table
 * list as it stands then.
 */
package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Builds and runs one query on a provider's table, with the joins that the provider appends.
 */
public class QueryExecution {
    private final SQLiteDatabase database;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private String tables;

    public QueryExecution(SQLiteDatabase database, String table, String[] projection, String selection,
                          String[] selectionArgs, String sortOrder) {
        this.database = database;
        this.tables = table;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String condition) {
        // Each call adds an inner join at the end of the FROM list, so events with table t and
        // condition c becomes events JOIN t ON c.
        tables += " JOIN " + table + " ON " + condition;
    }

    public Cursor execute() {
        // No DISTINCT, GROUP BY, HAVING or LIMIT is ever added; a null projection gives SELECT *,
        // and the ? marks in selection are bound from selectionArgs by rawQuery.
        String sql = SQLiteQueryBuilder.buildQueryString(false, tables, projection, selection, null, null, sortOrder, null);
        return database.rawQuery(sql, selectionArgs);
    }
}

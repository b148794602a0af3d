/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, whose native library has no build for the
 * JVM: only InsertHelper, with the members that the app calls, handing on to the stand-in
 * SQLiteDatabase.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        /** Nothing is held open between calls. */
        public void close() {
        }
    }
}

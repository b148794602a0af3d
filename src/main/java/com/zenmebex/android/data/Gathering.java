package com.zenmebex.android.data;

import android.content.Context;

/**
 * A gathering, whose data is one database. The active gathering's id is kept in one
 * SharedPreferences value that the rest of the app writes.
 */
public class Gathering {
    public static final String PREFERENCES = "gatherings";
    public static final String ACTIVE_ID = "active_gathering_id";

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public static Gathering getActive(Context context) {
        return new Gathering(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(ACTIVE_ID, 0));
    }

    public long getId() {
        return id;
    }
}

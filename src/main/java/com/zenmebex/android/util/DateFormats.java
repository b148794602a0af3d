package com.zenmebex.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {
    private DateFormats() {
    }

    /**
     * The server's timestamps: ISO 8601 in UTC, such as 2026-12-16T17:05:00Z. A new format each
     * call, as SimpleDateFormat is not thread-safe.
     */
    public static DateFormat getServerFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}

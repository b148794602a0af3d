package com.zenmebex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class UI {
    private UI() {
    }

    /**
     * Gives the decoded bitmap, or null when the stream holds no image.
     */
    public static Bitmap decodeStream(InputStream inputStream, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}

/*
 * Sends GET requests through one OkHttp client with a 10-second connect and 30-second read
 * timeout. getInstance creates the loader on its first call and hands it out after that,
 * asyncRequest queues a call, and the returned Call can go to cancelRequest.
 */
package com.zenmebex.android.widget;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends plain GET requests for images through one shared OkHttp client.
 */
public class ImageLoader {
    private static ImageLoader instance = null;

    private OkHttpClient client;

    public ImageLoader(Context context) {
        client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static ImageLoader getInstance(Context ctx) {
        // Later calls return this same loader and ignore ctx.
        if (instance == null) {
            instance = new ImageLoader(ctx);
        }

        return instance;
    }

    public Call asyncRequest(String url, Callback callback) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        // OkHttp runs the request asynchronously and reports to callback.
        call.enqueue(callback);

        return call;
    }

    public void cancelRequest(Call call) {
        call.cancel();
    }
}

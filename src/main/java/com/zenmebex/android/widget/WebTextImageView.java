/*
 * Shows an image downloaded through ImageLoader as the text view's start compound drawable. Every
 * setImageURL overload funnels into the four-argument one, which tags the view with the URL,
 * starts an asynchronous request and keeps the returned Call so onDetachedFromWindow can cancel
 * it. The response callback decodes the body into a bitmap and posts the rest of the work to the
 * main looper. On that thread, onImageLoadFinished sizes a rounded or circular drawable, installs
 * it and then runs the optional onLoadFinished hook.
 */
package com.zenmebex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zenmebex.android.util.Log;
import com.zenmebex.android.util.UI;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WebTextImageView extends AppCompatTextView {
    static final String LOG_TAG = "com.example.eventapp.WebTextImageView";

    /**
     * Holds only the latest request, so each setImageURL call replaces it and only that one is
     * cancelled on detach.
     */
    private Call call;
    /**
     * Runs on the main thread after each response that passes the tag check, even when no bitmap
     * was decoded.
     */
    private Runnable onLoadFinished;

    public WebTextImageView(final Context context) {
        super(context);
    }

    public WebTextImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the caller must set bounds on
     * startDrawable for it to appear.
     */
    public WebTextImageView(final Context context, final Drawable startDrawable) {
        super(context);

        setCompoundDrawables(startDrawable, null, null, null);
    }

    public void setOnLoadFinished(final Runnable onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (call != null) {
            ImageLoader.getInstance(getContext()).cancelRequest(call);
        }
    }

    /**
     * A height and width of 0 make onImageLoadFinished fall back to the bitmap's own size.
     */
    public void setImageURL(final String url) {
        setImageURL(url, 0, 0, false);
    }

    public void setImageURL(final String url, boolean circleImage) {
        setImageURL(url, 0, 0, circleImage);
    }

    public void setImageURL(final String url, final int height, final int width) {
        setImageURL(url, height, width, false);
    }

    public void setImageURL(final String url, final int height, final int width, final boolean circleImage) {
        // The tag records the newest URL, so a slower response for an earlier URL fails the check
        // below and leaves the newer image in place.
        setTag(url);

        call = ImageLoader.getInstance(getContext()).asyncRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, "Unexpected response " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e(LOG_TAG, "Unexpected response " + response.code());
                }
                InputStream inputStream = response.body().byteStream();
                final Bitmap bitmap = UI.decodeStream(inputStream, null);

                if (inputStream != null) {
                    inputStream.close();
                }

                // Only apply the image if the view still shows the requested URL
                Runnable onImageLoadFinished = () -> {
                    if (getTag() != null && getTag().toString().equals(url))
                        onImageLoadFinished(bitmap, height, width, circleImage);
                };
                // Views and their drawables may only be changed on the UI thread, so the result is
                // handed to the main looper.
                new Handler(Looper.getMainLooper()).post(onImageLoadFinished);
            }
        });
    }

    private void onImageLoadFinished(Bitmap bitmap, int height, int width, boolean circleImage) {
        if (bitmap != null) {
            // For example, height 0 with a 200x100 bitmap gives usedHeight 100, while height 48
            // gives 48 whatever the bitmap's size.
            final int usedHeight = height <= 0 ? bitmap.getHeight() : height;
            final int usedWidth = width <= 0 ? bitmap.getWidth() : width;
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // Explicit bounds are needed because setCompoundDrawables does not size the drawable
            // itself; width and height are set independently, so aspect ratio is not kept.
            bitmapDrawable.setBounds(0, 0, usedWidth, usedHeight);
            bitmapDrawable.setCircular(circleImage);
            setCompoundDrawables(bitmapDrawable, null, null, null);
        }

        // Runs whether or not a bitmap was decoded, so it signals completion rather than success.
        if (onLoadFinished != null) {
            onLoadFinished.run();
        }
    }
}

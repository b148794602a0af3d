/*
 * Wraps the inflated page layout, whose root is itself the WebView, exposing it both as root and
 * as pageBody.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/**
 * Binding for res/layout/page_view.xml, written as view binding would generate it (aapt makes
 * none).
 */
public final class PageViewBinding {
    private final WebView rootView;

    public final WebView pageBody;

    private PageViewBinding(WebView rootView) {
        this.rootView = rootView;
        // Both fields hold the same view, as the layout is that single WebView.
        this.pageBody = rootView;
    }

    public WebView getRoot() {
        return rootView;
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller must add getRoot itself; the cast throws if the
        // root is not a WebView.
        return new PageViewBinding((WebView) inflater.inflate(R.layout.page_view, null, false));
    }
}

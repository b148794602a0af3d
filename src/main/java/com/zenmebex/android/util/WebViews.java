package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {
    private WebViews() {
    }

    /**
     * Keeps the links that the page follows inside the view.
     */
    public static void setupWebView(Activity activity, WebView webView) {
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Shows an HTML fragment as a whole page.
     */
    public static void displayFragment(Activity activity, WebView webView, String fragment) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + fragment + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}

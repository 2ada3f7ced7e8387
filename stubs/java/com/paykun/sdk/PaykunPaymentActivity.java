package com.paykun.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the Paykun SDK's checkout screen (not served). It is the page app.payment2's
 * Paykun flow works on: merchant id {@code q}, access token {@code x}, package name {@code y}
 * (request headers), the WebView {@code d} that shows Paykun's order page {@code g}, the progress
 * views {@code e} and {@code f}, and the times {@code a}/{@code b}. Paykun's servers can't be
 * reached here, so no page ever reports a payment by itself.
 */
public class PaykunPaymentActivity extends Activity {
    public String q;
    public String x;
    public String y;
    public WebView d;
    public View e;
    public View f;
    public String g;
    public long a;
    public long b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = System.currentTimeMillis();
        y = getPackageName();
        FrameLayout root = new FrameLayout(this);
        d = new WebView(this);
        root.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        f = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(f, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        e = new ProgressBar(this);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.gravity = android.view.Gravity.CENTER;
        root.addView(e, center);
        setContentView(root);
    }

    /** Keeps Paykun's pages in the checkout's WebView. */
    public class d_2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}

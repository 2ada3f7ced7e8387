package com.paykun.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalretec.android.common.AppUtils;

import app.payment2.PaykunCheckout;
import app.payment2.PaykunRequest;
import app.payment2.PaymentErrorListener;
import app.payment2.PaymentRequest;
import app.payment2.PaymentSuccessListener;
import app.payment2.ResponseErrorHandler;
import app.payment2.TransactionResponseListener;

/**
 * Stand-in for the Paykun SDK's checkout screen (not served). It is the page app.payment2's
 * Paykun flow works on: merchant id {@code q}, access token {@code x}, package name {@code y}
 * (request headers), the WebView {@code d} that shows Paykun's order page {@code g}, the progress
 * views {@code e} and {@code f}, and the times {@code a}/{@code b}. Paykun's servers can't be
 * reached here: the gateway is the stand-in server's {@code paykun/} endpoints. On create the
 * request's order is posted there (PaymentSuccessListener loads the order page it answers); when
 * that page is done, or the user backs out, the order's transaction is fetched (PaymentRequest),
 * which reports a payment only once the gateway has captured it.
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
    RequestQueue queue;

    static String gateway() {
        return "https://" + AppUtils.getHostName("prod") + "/paykun/";
    }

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

        PaykunRequest request = PaykunCheckout.request;
        q = request.merchantId;
        x = request.accessToken;
        queue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(new HurlStack()));
        queue.start();
        JSONObject order = new JSONObject();
        try {
            order.put("order_no", request.orderId);
            order.put("amount", request.amount);
            order.put("product_name", request.productName);
            order.put("customer_name", request.customerName);
            order.put("customer_email", request.customerEmail);
            order.put("customer_phone", request.customerPhone);
            order.put("payment_methods", TextUtils.join(",", request.paymentMethods.keySet()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queue.add(new JsonObjectRequest(Request.Method.POST, gateway() + "order", order,
                new PaymentSuccessListener(this), new ResponseErrorHandler(this)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("MerchantId", q);
                headers.put("AccessToken", x);
                headers.put("PackageName", y);
                return headers;
            }
        });
    }

    /** Asks the gateway how the order's payment went; the listeners report it and finish. */
    public void fetchTransaction() {
        String orderId = PaykunCheckout.request.orderId;
        queue.add(new PaymentRequest(this, gateway() + "transaction/" + orderId,
                new TransactionResponseListener(this, orderId), new PaymentErrorListener(this, orderId)));
    }

    @Override
    public void onBackPressed() {
        fetchTransaction();
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    /** Keeps Paykun's pages in the checkout's WebView; the order page's done link ends the checkout. */
    public class d_2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(g + "/done")) {
                fetchTransaction();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}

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
 * Stand-in for the Paykun SDK's checkout screen (not served). It is the page app.payment2's Paykun
 * flow works on: merchant id, access token, package name (request headers), the WebView that shows
 * Paykun's order page, the progress views, and the start and end times. Paykun's servers can't be
 * reached here: the gateway is the stand-in server's {@code paykun/} endpoints. On create the
 * request's order is posted there (PaymentSuccessListener loads the order page it answers); when
 * that page is done, or the user backs out, the order's transaction is fetched (PaymentRequest),
 * which reports a payment only once the gateway has captured it.
 */
public class PaykunPaymentActivity extends Activity {
    public String merchantId;
    public String accessToken;
    public String packageName;
    public WebView webView;
    public View loadingSpinner;
    public View progressBar;
    public String orderUrl;
    public long startTime;
    public long endTime;
    RequestQueue queue;

    static String gateway() {
        return "https://" + AppUtils.getHostName("prod") + "/paykun/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        packageName = getPackageName();
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingSpinner = new ProgressBar(this);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.gravity = android.view.Gravity.CENTER;
        root.addView(loadingSpinner, center);
        setContentView(root);

        PaykunRequest request = PaykunCheckout.request;
        merchantId = request.merchantId;
        accessToken = request.accessToken;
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
                headers.put("MerchantId", merchantId);
                headers.put("AccessToken", accessToken);
                headers.put("PackageName", packageName);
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
    public class CheckoutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(orderUrl + "/done")) {
                fetchTransaction();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}

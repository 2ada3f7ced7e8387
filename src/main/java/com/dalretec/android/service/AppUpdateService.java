/*
 * Performs the same app-version check as AppUpdateJobService, but inside an IntentService with no
 * job to finish. onHandleIntent builds the signed GET request, sets a listener that compares the
 * server versionCode with the installed one, and queues the request on the shared Volley queue.
 * For a code-9000 response with a newer version, the listener stores the fetch time and posts a
 * notification that opens the store page.
 */
package com.dalretec.android.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.razorpay.R;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.json.JsonRequest;
import app.json.RequestSingleton;

import app.network.model.AppUpdateResponse;
import app.network.model.BaseResponse;

import com.android.volley.Request;
import com.android.volley.Response;

import prefs.AppSettings;

import app.util.CommonUtils;

public class AppUpdateService extends IntentService {
    public AppUpdateService() {
        super("AppUpdateService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        JsonRequest request = null;
        String productName = "android";
        HashMap<String, String> headers = new HashMap<>();
        // If getDeviceHash throws, the two headers after it are skipped as well, and the request
        // still goes out with an empty header map.
        try {
            headers.put("signature", CommonUtils.getDeviceHash(getApplicationContext()));
            headers.put("User-Agent", "Lumen;Mobile");
            headers.put("Accept-Encoding", "gzip");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // method 0 is GET
        JsonRequest.Builder requestBuilder = new JsonRequest.Builder(Request.Method.GET, CommonUtils.getBaseUrl(getApplicationContext()) + "api/v2.0/getAppVersion?platform=" + productName);
        requestBuilder.headers= headers;
        // The double cast fits AppUpdateResponse.class into the builder's Class<BaseResponse>
        // field, and onResponse casts the result back.
        requestBuilder.responseClass = (Class<BaseResponse>) (Class) AppUpdateResponse.class;
        requestBuilder.listener = new Response.Listener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Object response) {
                AppUpdateResponse appUpdateResponse = (AppUpdateResponse) response;
                // A null response or any code other than 9000 is ignored.
                if (appUpdateResponse != null && appUpdateResponse.code == 9000) {
                    PackageInfo pInfo = null;
                    try {
                        // A failed package lookup leaves pInfo null, so nothing is shown.
                        pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (pInfo != null) {
                        int version = pInfo.versionCode;
                        // The server version must be strictly greater: 42 against an installed 41
                        // notifies, while equal versions do not.
                        if (appUpdateResponse.data.versionCode > version) {
                            AppSettings prefs = AppSettings.getInstance(getApplicationContext());
                            // The fetch time is written both to the AppSettings field and under
                            // the preference key, and it is committed at once.
                            long now = prefs.lastAppUpdateFetched = System.currentTimeMillis();
                            prefs.editor.putLong("last_app_update_fected", now);
                            prefs.editor.commit();
                            String packageName = getPackageName();
                            Intent defaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            // Android 12 (S) and later require a mutability flag, so
                            // FLAG_IMMUTABLE is used there.
                            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    ? PendingIntent.getActivity(getApplicationContext(), 0, defaultIntent, PendingIntent.FLAG_IMMUTABLE)
                                    : PendingIntent.getActivity(getApplicationContext(), 0, defaultIntent, 0);
                            String title = getString(R.string.app_name);
                            String body = "A new version of Lumen Cinema is available,Enjoy latest webseries and movies from Lumen Cinema.";

                            // The mandatory flag only extends the body text.
                            if (appUpdateResponse.data.mandatoryUpdate) {
                                body = body + " This is mandatory update with more enhanced features.";
                            }
                            CommonUtils.showNotification(getApplicationContext(), "channel_Config", 53, title, "Update Avialable", body, pendingIntent);
                        }
                    }
                }
            }
        };
        // Errors are only printed, and nothing retries the check.
        requestBuilder.errorListener = new AppUpdateErrorListener();
        request = new JsonRequest(requestBuilder);
        // onHandleIntent returns right after queueing, so the listener handles the result whenever
        // the shared queue delivers it.
        RequestSingleton.getInstance(getApplicationContext()).requestQueue.add(request);
    }

}

/*
 * Asks the server for the latest app version as a scheduled job and notifies the user when a newer
 * build exists. onStartJob builds a signed GET request to api/v2.0/getAppVersion, has the response
 * parsed as AppUpdateResponse, and adds it to the shared Volley queue. For a code-9000 response
 * with a higher versionCode than the installed one, it records the fetch time in AppSettings and
 * posts a notification that opens the store page. Both the success listener and the error listener
 * call jobFinished, which is why onStartJob returns true only when a request was queued.
 */
package com.dalretec.android.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.razorpay.R;

import java.util.HashMap;

import app.json.JsonRequest;
import app.json.RequestSingleton;

import app.network.model.AppUpdateResponse;
import app.network.model.BaseResponse;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import prefs.AppSettings;

import app.util.CommonUtils;

public class AppUpdateJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d("AppUpdateJobService", "onStartJob");
        // This stays null if building the request throws, and that null decides the return value
        // at the end.
        JsonRequest request = null;
        String productName = "android";
        HashMap<String, String> headers = new HashMap<>();
        try {
            // getDeviceHash can throw NoSuchAlgorithmException, which the catch below handles
            // along with any other build failure.
            headers.put("signature", CommonUtils.getDeviceHash(getApplicationContext()));
            headers.put("User-Agent", "Lumen;Mobile");
            headers.put("Accept-Encoding", "gzip");
            // method 0 is GET
            JsonRequest.Builder requestBuilder = new JsonRequest.Builder(Request.Method.GET, CommonUtils.getBaseUrl(getApplicationContext()) + "api/v2.0/getAppVersion?platform=" + productName);
            requestBuilder.headers= headers;
            // The double cast makes AppUpdateResponse.class fit the builder's Class<BaseResponse>
            // field, and the listener casts the parsed object back.
            requestBuilder.responseClass = (Class<BaseResponse>) (Class) AppUpdateResponse.class;
            requestBuilder.listener = new Response.Listener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Object response) {
                    AppUpdateResponse appUpdateResponse = (AppUpdateResponse) response;
                    // Only a non-null response with code 9000 is acted on, but any other response
                    // still reaches jobFinished below.
                    if (appUpdateResponse != null && appUpdateResponse.code == 9000) {
                        PackageInfo pInfo = null;
                        try {
                            // If the package lookup fails, pInfo stays null and no notification is
                            // shown.
                            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (pInfo != null) {
                            int version = pInfo.versionCode;
                            // A strictly greater server version is required: server 42 against
                            // installed 41 notifies, while 41 against 41 does not.
                            if (appUpdateResponse.data.versionCode > version) {
                                AppSettings prefs = AppSettings.getInstance(getApplicationContext());
                                // The same timestamp is stored in the in-memory AppSettings field
                                // and under the preference key, and it is committed before the
                                // notification is built.
                                long now = prefs.lastAppUpdateFetched = System.currentTimeMillis();
                                prefs.editor.putLong("last_app_update_fected", now);
                                prefs.editor.commit();
                                String packageName = getPackageName();
                                Intent defaultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                // Android 12 (S) and later need an explicit mutability flag, so
                                // FLAG_IMMUTABLE is passed there, and older releases get no flags.
                                PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                        ? PendingIntent.getActivity(getApplicationContext(), 0, defaultIntent, PendingIntent.FLAG_IMMUTABLE)
                                        : PendingIntent.getActivity(getApplicationContext(), 0, defaultIntent, 0);
                                String title = getString(R.string.app_name);
                                String body = "A new version of Lumen Cinema is available,Enjoy latest webseries and movies from Lumen Cinema.";

                                // A mandatory update only adds a sentence to the body.
                                if (appUpdateResponse.data.mandatoryUpdate) {
                                    body = body + " This is mandatory update with more enhanced features.";
                                }
                                CommonUtils.showNotification(getApplicationContext(), "channel_Config", 53, title, "Update Avialable", body, pendingIntent);
                            }
                        }
                    }
                    // This runs for every delivered response, whether or not a notification was
                    // posted, so the job always ends, and false asks for no reschedule.
                    jobFinished(params, false);
                }
            };
            requestBuilder.errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Network and parse errors also end the job without a retry.
                    jobFinished(params, false);
                }
            };
            request = new JsonRequest(requestBuilder);
        } catch (Exception e) {
            // Any failure while building the request leaves request null, so nothing is queued.
            e.printStackTrace();
        }
        if (request != null) {
            // The shared queue sends the request and later hands the result to one of the two
            // listeners.
            RequestSingleton.getInstance(getApplicationContext()).requestQueue.add(request);
        }

        // A queued request's listeners finish the job; with nothing queued it is done now.
        return request != null;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("AppUpdateJobService", "onStopJob");
        // Returning false means the job is not rescheduled, and a request already queued is not
        // cancelled here.
        return false;
    }
}

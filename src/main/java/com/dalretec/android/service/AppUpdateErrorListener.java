/*
 * Volley error listener used by AppUpdateService that only prints the failure's stack trace.
 */
package com.dalretec.android.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AppUpdateErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}

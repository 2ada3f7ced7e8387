package com.dalretec.android.service;

import network.Response;
import network.VolleyError;

/**
 * Logs the failure's stack trace and does nothing else.
 */
public final class AppUpdateErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}

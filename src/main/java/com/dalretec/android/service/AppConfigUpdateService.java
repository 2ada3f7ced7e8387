/*
 * Performs the same configuration download as the job path, but as an IntentService that
 * MyfirebaseMessagingService starts on releases before Android 8.0 (O). onHandleIntent runs on the
 * service's worker thread and builds the certificate and trust-store source there before
 * downloading.
 */
package com.dalretec.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.pro.release.R;

import app.config.ConfigDownloader;

import prefs.AppSettings;

import app.util.ConfigSource;

public class AppConfigUpdateService extends IntentService implements JobConfigUpdater {

    public AppConfigUpdateService() {
        super(AppConfigUpdateService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d("a", "onHandleIntent");
        Context context = getApplicationContext();
        AppSettings prefs = AppSettings.getInstance(context);
        ConfigSource config = new ConfigSource(R.raw.config_prod_certificate , R.raw.config_prod_trust_store , context , AppUtils.getConfigKeystorePassProduction());

        // The boolean result is not used here, so a failed download is not retried.
        ConfigDownloader.downloadConfig(config, prefs);
    }
}

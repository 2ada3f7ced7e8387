/*
 * Interface implemented by both configuration services, whose nested ConfigUpdateTask runs the
 * download for a JobService. The constructor builds the ConfigSource and AppSettings from the
 * given context. doInBackground downloads off the main thread, and onPostExecute logs the outcome
 * and finishes the job if the service is still referenced.
 */
package com.dalretec.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.pro.release.R;

import java.lang.ref.WeakReference;

import app.config.ConfigDownloader;

import prefs.AppSettings;

import app.util.ConfigSource;

public interface JobConfigUpdater {
    final class ConfigUpdateTask extends AsyncTask<Void, Void, Boolean> {
        public final JobParameters params;
        public final ConfigSource config;
        public final AppSettings prefs;
        /**
         * The reference is weak so the task does not keep the service alive, and if it has been
         * cleared, jobFinished is never called.
         */
        public WeakReference<JobService> jobRef;

        public ConfigUpdateTask(final JobParameters params, Context context, WeakReference<JobService> jobRef) {
            this.params = params;
            this.prefs = AppSettings.getInstance(context);
            this.config = new ConfigSource(R.raw.config_prod_certificate, R.raw.config_prod_trust_store, context, AppUtils.getConfigKeystorePassProduction());
            this.jobRef = jobRef;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The boolean from downloadConfig becomes success in onPostExecute.
            return ConfigDownloader.downloadConfig(config, prefs);
        }

        @Override
        public void onPostExecute(final Boolean success) {
            int value = JobConfigUpdater.initialValue;
            Log.i("a", success ? "job completed" : "job failed");

            if (jobRef != null && jobRef.get() != null) {
                Log.i("a", "Finishing job");
                // Passing false means the job is not rescheduled, even after a failed download.
                jobRef.get().jobFinished(params, false);
            }
        }
    }

    static final int initialValue = createInitialValue();

    static int createInitialValue() {

        return 0;
    }

}

/*
 * Runs the configuration download as a scheduled job. onStartJob passes the job parameters and a
 * weak reference to this service to ConfigUpdateTask, which downloads in the background and then
 * calls jobFinished.
 */
package com.dalretec.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import java.lang.ref.WeakReference;

public class AppConfigUpdateJobService extends JobService implements JobConfigUpdater {


    public AppConfigUpdateJobService() {
        Log.i("a", AppConfigUpdateJobService.class.getSimpleName());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.i("a", "onStartJob");
        new ConfigUpdateTask(params, getApplicationContext(), new WeakReference<>(this)).execute();
        // ConfigUpdateTask finishes the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("a", "onStopJob");
        // Returning false means a job the system stops is not rescheduled.
        return false;
    }



}

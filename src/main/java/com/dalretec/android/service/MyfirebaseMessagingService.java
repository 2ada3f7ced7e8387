/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. A data-only message is handled only
 * while notifications are enabled, and its notification_type picks the work. A config message
 * schedules a configuration update, as a JobScheduler job on Android 8.0 (O) and later or through
 * AppConfigUpdateService before that. A content message targets ContentDetailActivity with the
 * stored item, and subscription_expired targets MoreOptionsActivity for a signed-in user. Every
 * non-config message then gets a PendingIntent for the chosen activity and an
 * ImageNotificationTask posted to the main looper. onNewToken sends a refreshed token with the
 * user id through CommonUtils.updateFcmToken.
 */
package com.dalretec.android.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.RabbitApplication;

import app.model.TransactionInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppPreferences;
import prefs.AppSettings;

import app.sync.ContentSyncManager;

import app.util.CommonUtils;

public class MyfirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Each data push that reaches the notification step overwrites this field.
     */
    public PendingIntent pendingIntent = null;

    @SuppressLint("WrongConstant")
    @Override
    public void onMessageReceived(final RemoteMessage message) {
        // MainActivity is the default target, which only the content and subscription_expired
        // cases replace.
        Class<?> activityClass = MainActivity.class;
        String from = message.getFrom();

        Log.d("MyfirebaseMessagingService", "on msg received From: " + from);

        AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        // load() is called on both preference objects for every message before any of their flags
        // are read.
        preferences.load();
        AppSettings prefs = AppSettings.getInstance(getApplication());
        prefs.load();

        if (message.getData() != null) {
            // Only data-only messages go on. getNotification() builds the notification payload
            // from the message bundle when it carries one, and then nothing is shown here.
            if (message.getNotification() == null) {
                // With notifications disabled, the whole message is dropped, and that includes
                // config pushes.
                if(preferences.notificationsEnabled) {
                    Intent intent = new Intent();
                    // A missing notification_type skips the switch, but the check below still
                    // posts a notification that opens MainActivity.
                    if (message.getData().getOrDefault("notification_type", null) != null) {
                        // Matching ignores case, so CONFIG and Config both reach the config
                        // branch.
                        switch ((message.getData().getOrDefault("notification_type", null) + "").toLowerCase()) {

                            case "config":
                                Log.d("MyfirebaseMessagingService", "received config pushed");
                                // When configUpdatesEnabled is false, a config push does nothing
                                // at all, and config pushes never produce a notification.
                                if (prefs.configUpdatesEnabled) {
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                ComponentName jobService = new ComponentName(getPackageName(), AppConfigUpdateJobService.class.getName());

                                                // Job id 9 is fixed, so a new schedule replaces a
                                                // pending job with that id. The 1 ms override
                                                // deadline lets the job run almost at once, even
                                                // before the network requirement is met.
                                                JobInfo job = new JobInfo.Builder(9, jobService)
                                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                                        .setRequiresDeviceIdle(false)
                                                        .setMinimumLatency(1)
                                                        .setOverrideDeadline(1)
                                                        .setRequiresCharging(false)
                                                        .build();

                                                jobScheduler.schedule(job);
                                            } else {
                                                Intent service = new Intent(getApplicationContext(), AppConfigUpdateService.class);

                                                startService(service);
                                            }
                                        }
                                    });
                                }
                                break;
                            case "content":
                                Bundle bundle = new Bundle();
                                // The content is looked up through the application's sync manager,
                                // and an id that is not found leaves MainActivity as the target
                                // with no extras.
                                ContentSyncManager syncManager = ((RabbitApplication) getApplication()).getSyncManager();
                                String contentId = message.getData().getOrDefault("contentId", null);
                                TransactionInfo content = syncManager.contentDao.getContentById(contentId);
                                if (content != null) {
                                    activityClass = ContentDetailActivity.class;
                                    Log.e("MyfirebaseMessagingService", "onMessageReceived: " + content.title);
                                    // The whole TransactionInfo goes into the intent as a
                                    // Serializable extra under the key content.
                                    bundle.putSerializable("content", content);
                                    intent.putExtras(bundle);
                                }
                                break;

                            case "subscription_expired":
                                // Only a signed-in user, with a non-null userId, is sent to
                                // MoreOptionsActivity with action 2 and the push's msg text, and
                                // everyone else opens MainActivity.
                                if (prefs.userId != null) {
                                    activityClass = MoreOptionsActivity.class;
                                    String actionName = message.getData().getOrDefault("contentId", "");
                                    actionName.toLowerCase().contains("ACTION_SUBSCRIBE");
                                    intent.putExtra("action", 2);
                                    intent.putExtra("message", message.getData().getOrDefault("msg", null));
                                }
                                break;

                            case "subscription_will_expire":
                            case "promotion":
                            case "discount":
                                // These types add nothing and get the default MainActivity
                                // notification.
                                break;
                            default:
                                // Unknown types are logged and still get a MainActivity
                                // notification below.
                                Log.e("MyfirebaseMessagingService", "onMessageReceived: switch default");
                        }
                    }

                    if (!message.getData().getOrDefault("notification_type", "").toLowerCase().equals("config")) {
                        intent.setClass(getApplicationContext(), activityClass);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // From Android 12 a PendingIntent must declare its mutability, so
                        // FLAG_IMMUTABLE is used there. Each notification's intent has its own
                        // request code (its notification id), and FLAG_UPDATE_CURRENT puts this
                        // push's extras on it.
                        int requestCode = Integer.valueOf(message.getData().getOrDefault("customNotificationId", "0"));
                        // For example, customNotificationId 7 gives request code 7 and a missing
                        // id gives 0, while a non-numeric id makes Integer.valueOf throw
                        // NumberFormatException.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        }else{
                            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // The runnable runs later, after the next push may have set the field again.
                        final PendingIntent contentIntent = pendingIntent;

                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Missing title, text or image keys reach the task as null from
                                // get(), and a missing channel becomes an empty string.
                                new CommonUtils.ImageNotificationTask(MyfirebaseMessagingService.this.getApplicationContext(), message.getData().get("customTitle"), message.getData().get("oneLineTxt"), message.getData().get("multiLineTxt"), message.getData().get("customImage"), message.getData().getOrDefault("customChannel", ""), Integer.valueOf(message.getData().getOrDefault("customNotificationId", "0")), contentIntent).execute();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        AppSettings prefs =  AppSettings.getInstance(getApplication());
        prefs.load();
        String uid = prefs.userId;

        // The token is sent only when a user id is stored, so a refresh before sign-in is not
        // sent.
        if (uid != null && token != null) {
            Log.e("MyfirebaseMessagingService", "received registration token");
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("userId", uid);
                jsonData.put("gcmToken", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put threw, the object is still sent, possibly without that field.
            CommonUtils.updateFcmToken(getApplicationContext(),jsonData);
        }
    }

    
}

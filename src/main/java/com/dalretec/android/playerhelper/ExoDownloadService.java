/*
 * Runs ExoPlayer downloads as a foreground service, using the DownloadManager held by the
 * application object. While downloads run, getForegroundNotification condenses all of them into
 * one progress notification. A DownloadManager listener registered in onCreate and removed in
 * onDestroy routes each state change to onDownloadChanged, which posts a separate completed or
 * failed notification titled from the request's JSON data. The service stops itself at creation
 * when the app settings report no subscription.
 */
package com.dalretec.android.playerhelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.Util;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.pro.release.R;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppSettings;

public class ExoDownloadService extends DownloadService {

    public static final String CHANNEL_ID = "download_channel";

    /**
     * Static and advanced after each completed or failed notification, so each gets its own id and
     * earlier ones stay visible; reset to 2 whenever an instance is constructed.
     */
    public static int nextNotificationId = 2;

    public DownloadNotificationHelper notificationHelper;
    public AppSettings settings = null;

    /** Hands each download change to onDownloadChanged for the completed and failed notifications. */
    public final DownloadManager.Listener downloadListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            ExoDownloadService.this.onDownloadChanged(download);
        }
    };

    public ExoDownloadService() {
        // The foreground notification has id 1; per-download notifications start at 2.
        super(1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, CHANNEL_ID, R.string.exo_download_notification_channel_name, 0);
        nextNotificationId = 2;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        // ensureDownloadManagerInitialized runs first so the application's downloadManager field
        // is set before it is returned.
        RabbitApplication application = (RabbitApplication) getApplication();
        application.ensureDownloadManagerInitialized();
        return application.downloadManager;
    }

    @Override
    public final PlatformScheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, added in API 21 (Lollipop), and uses job id 1;
        // earlier versions get no scheduler.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, 1) : null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("ExoDownloadService","onCreate()");

        settings = AppSettings.getInstance(this);
        notificationHelper = new DownloadNotificationHelper(this, CHANNEL_ID);
        // Registered before the subscription check, so the listener is in place even when the
        // service stops itself; onDestroy removes it.
        getDownloadManager().addListener(downloadListener);
        if(!settings.isSubscribed())
        {
            Log.i("ExoDownloadService","NO subscription closing service");
            stopSelf();
        }
    }

    @Override
    public final Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        float totalPercentage = 0.0F;
        boolean haveDownloadTasks = false;
        boolean haveRemoveTasks = false;
        int downloadTaskCount = 0;
        boolean allPercentagesUnknown = true;
        boolean haveDownloadedBytes = false;
        // Removing downloads only affect the title; restarting or downloading ones feed the
        // progress average.
        for (int i = 0; i < downloads.size(); i++) {
            Download download = downloads.get(i);
            int state = download.state;
            if (state == Download.STATE_REMOVING) {
                haveRemoveTasks = true;
            } else if (state == Download.STATE_RESTARTING || state == Download.STATE_DOWNLOADING) {
                float percent = download.getPercentDownloaded();
                if (percent != C.PERCENTAGE_UNSET) {
                    totalPercentage += percent;
                    allPercentagesUnknown = false;
                }
                haveDownloadedBytes |= download.getBytesDownloaded() > 0L;
                downloadTaskCount++;
                haveDownloadTasks = true;
            }
        }
        // Title priority: downloading, then removing, else no title.
        int titleStringId = haveDownloadTasks ? R.string.exo_download_downloading
                : haveRemoveTasks ? R.string.exo_download_removing : 0;
        boolean indeterminate;
        int progress;
        if (haveDownloadTasks) {
            // Example: two downloads at 40% and 80% give progress (40+80)/2 = 60. A download with
            // unknown percentage still counts in the divisor, so 40% plus unknown gives 20. The
            // bar is indeterminate only when no percentage is known but some bytes have arrived.
            indeterminate = allPercentagesUnknown && haveDownloadedBytes;
            progress = (int) (totalPercentage / downloadTaskCount);
        } else {
            // With no active downloads the bar is an indeterminate indicator at 0.
            progress = 0;
            indeterminate = true;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_download);
        if (titleStringId != 0) {
            builder.setContentTitle(getString(titleStringId));
        }
        return builder.setProgress(100, progress, indeterminate).setOngoing(true).setShowWhen(false).build();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the shared manager no longer calls back into this
        // stopped service.
        getDownloadManager().removeListener(downloadListener);
        super.onDestroy();
    }


    public final void onDownloadChanged(Download download) {
        Notification notification;

        // request.data is read as UTF-8 JSON; if it is not JSON or lacks contentName or title,
        // contentName stays empty. For example contentName "News" and title "Part 1" give "News  -
        // Part 1".
        String requestData = new String(download.request.data, Charset.forName("UTF-8"));
        String contentName = "";
        try {
            JSONObject json = new JSONObject(requestData);
            contentName = json.getString("contentName")+"  -  "+ json.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 3: completed, 4: failed
        if (download.state == Download.STATE_COMPLETED) {
            notification = notificationHelper.buildDownloadCompletedNotification(this, R.drawable.ic_download_done,
                    null, contentName);
        } else if (download.state == Download.STATE_FAILED) {
            notification = notificationHelper.buildDownloadFailedNotification(this, R.drawable.ic_download_done,
                    null, contentName);
        } else {
            // Other states return here without using up a notification id.
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null notification cancels whatever is shown under the current id instead.
        if(notification!=null){
            notificationManager.notify(nextNotificationId, notification);}
        else
            notificationManager.cancel(nextNotificationId);

        nextNotificationId++;
    }

}

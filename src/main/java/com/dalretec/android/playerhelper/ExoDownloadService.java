package com.dalretec.android.playerhelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import ca.g0_2;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.pro.release.R;

import g9.e_2;
import g9.k_2;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppSettings;

import y9.g_2;

public class ExoDownloadService extends DownloadService {

    /**
     * Static, and every new service instance resets it to 2, so later notifications can reuse and
     * replace earlier ids.
     */
    public static int nextNotificationId = 2;

    public y9.a_2 notificationHelper;
    public AppSettings subscriptionManager = null;

    public ExoDownloadService() {
        super();
        nextNotificationId = 2;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        RabbitApplication application = (RabbitApplication) getApplication();
        application.ensureDownloadManagerInitialized();
        return application.downloadManager;
    }

    @Override
    public final PlatformScheduler getScheduler() {
        return g0_2.a >= 21 ? new PlatformScheduler(this) : null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("ExoDownloadService","onCreate()");

        subscriptionManager = AppSettings.getInstance(this);
        notificationHelper = new y9.a_2(this);
        // The helper is created before stopping, so callbacks that still arrive find it non-null.
        if(!subscriptionManager.isSubscribed())
        {
            Log.i("ExoDownloadService","NO subscription closing service");
            stopSelf();
        }
    }

    @Override
    public final Notification getForegroundNotification(List<e_2> downloads) {
        float totalPercentage = 0.0F;
        boolean haveDownloadTasks = false;
        boolean haveRemoveTasks = false;
        int downloadTaskCount = 0;
        boolean allPercentagesUnknown = true;
        boolean haveDownloadedBytes = false;
        for (int i = 0; i < downloads.size(); i++) {
            e_2 download = downloads.get(i);
            int state = download.b;
            if (state == 5) {
                haveRemoveTasks = true;
            } else if (state == 7 || state == 2) {
                k_2 downloadProgress = download.h;
                float percent = downloadProgress.b;
                // -1 is left out of the sum but the task still counts: tasks at 40 and -1 give
                // progress 40 / 2 = 20.
                if (percent != -1.0F) {
                    totalPercentage += percent;
                    allPercentagesUnknown = false;
                }
                haveDownloadedBytes |= downloadProgress.a > 0L;
                downloadTaskCount++;
                haveDownloadTasks = true;
            }
        }
        int titleStringId = haveDownloadTasks ? g_2.exo_download_downloading
                : haveRemoveTasks ? g_2.exo_download_removing : 0;
        boolean indeterminate;
        int progress;
        if (haveDownloadTasks) {
            // Indeterminate only when no task has a known percentage yet some bytes have arrived.
            indeterminate = allPercentagesUnknown && haveDownloadedBytes;
            progress = (int) (totalPercentage / downloadTaskCount);
        } else {
            // With no download tasks the bar is indeterminate at 0, and the title is 0 unless
            // something is being removed.
            progress = 0;
            indeterminate = true;
        }
        return notificationHelper.a(R.drawable.ic_download, null, titleStringId, 100, progress, indeterminate,
                true, false);
    }


    @Override
    public final void onDownloadChanged(e_2 download) {
        Notification notification;

        // Download data is read as UTF-8 JSON; if parsing fails or either key is missing,
        // contentName stays empty.
        String exoDownload = new String(download.a.f, Charset.forName("UTF-8"));
        String contentName = "";
        try {
            JSONObject json = new JSONObject(exoDownload);
            contentName = json.getString("contentName")+"  -  "+ json.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 3: completed, 4: failed
        if (download.b == 3) {
            notification = notificationHelper.a(R.drawable.ic_download_done, contentName,
                    g_2.exo_download_completed, 0,0,false,false,true);
        } else if (download.b == 4) {
            notification = notificationHelper.a(R.drawable.ic_download_done, contentName,
                    g_2.exo_download_failed, 0,0,false,false,true);
        } else {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null notification cancels the id instead; the id advances either way, so each finished
        // download keeps its own notification.
        if(notification!=null){
            notificationManager.notify(nextNotificationId, notification);}
        else
            notificationManager.cancel(nextNotificationId);

        nextNotificationId++;
    }

}

package com.google.android.gms.cast.framework;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for play-services-cast-framework's SessionManager: one Cast session at a time. With no
 * device here, a session starts only by a call to {@link #startSession(Intent)} (the intent names
 * the device in extra "device") and ends by {@link #endCurrentSession(boolean)}. While a session is
 * connected, the media notification opens the options' target activity, as the real one does.
 */
public class SessionManager {
    static final int NOTIFICATION_ID = 0x0cafe;
    static final String CHANNEL = "cast_media_notification";

    final Context context;
    private final CastOptions castOptions;
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private CastSession currentSession;

    SessionManager(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    /** Connects to the device named by the intent's extra "device". */
    public void startSession(Intent intent) {
        endCurrentSession(true);
        CastSession session = new CastSession(intent.getStringExtra("device"));
        currentSession = session;
        postNotification(session);
        // Only onSessionStarted is sent; the real manager sends onSessionStarting first.
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, session.sessionId);
        }
    }

    /**
     * stopCasting is ignored here, while in the real manager true also stops the receiver
     * application.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        session.connected = false;
        currentSession = null;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }

    private void postNotification(CastSession session) {
        NotificationOptions options = castOptions.getCastMediaOptions() == null ? null
                : castOptions.getCastMediaOptions().getNotificationOptions();
        if (options == null || options.getTargetActivityClassName() == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new android.app.NotificationChannel(CHANNEL, "Cast", NotificationManager.IMPORTANCE_LOW));
        Intent open = new Intent().setComponent(new ComponentName(context, options.getTargetActivityClassName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        // A plain notification titled with the device name; the configured actions and the media
        // intent receiver are not attached, unlike the real media notification.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(session.deviceName)
                .setContentIntent(contentIntent)
                .build());
    }
}

package com.google.android.gms.cast.framework.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.framework.CastContext;

/** Stand-in for play-services-cast-framework's MediaIntentReceiver: the notification's stop action. */
public class MediaIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only stop casting is handled; toggle playback and other media actions are ignored,
        // unlike the real receiver.
        if (ACTION_STOP_CASTING.equals(intent.getAction())) {
            CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
        }
    }
}

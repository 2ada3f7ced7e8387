package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Stand-in for play-services-cast-framework's ExpandedControllerActivity: the full-screen remote
 * control. It shows the title of what the connected device plays and finishes without a session.
 */
public abstract class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        if (session == null || !session.isConnected()) {
            finish();
            return;
        }
        // This stub shows only the title, in a bare TextView; the real activity also has playback
        // controls, a seek bar and artwork.
        TextView title = new TextView(this);
        if (session.getRemoteMediaClient().getMediaInfo() != null) {
            title.setText(session.getRemoteMediaClient().getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        setContentView(title);
    }
}

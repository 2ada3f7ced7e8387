package app.content.ui;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.google.android.gms.cast.MediaInfo;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.common.AppUtils;

import castmedia.LoadRequest;
import castmedia.MediaMetadata;
import castremote.RemoteClient;
import db.CastImage;
import playback.LoadingState;

final public class CastSessionObserver implements Observer<Boolean> {

    public final ContentDetailActivity activity;

    public CastSessionObserver(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean arg) {
        // Local playback is stopped and hidden in both branches; 4 is View.INVISIBLE, which keeps
        // the player's layout space.
        activity.isPlayerReady = false;
        activity.player.stop();
        activity.playerView.setVisibility(4);
        activity.pendingPlayback = null;
        // Without a connected session, local playback restarts from position 0; otherwise the
        // stream goes to the cast receiver.
        if (activity.castSession == null || !activity.castSession.isConnected())
        {
            activity.playbackPosition = 0;
            activity.preparePlayer(
                    0,
                    true
            );
            activity.loadingState = new LoadingState();
        }
        else {
            MediaMetadata mediaMetadata = new MediaMetadata(1);
            mediaMetadata.putString(
                    "com.google.android.gms.cast.metadata.TITLE",
                    activity.content.title
            );
            mediaMetadata.putString(
                    "com.google.android.gms.cast.metadata.SUBTITLE",
                    activity.content.subtitle
            );
            mediaMetadata.a.add(new CastImage(
                    Uri.parse(AppUtils.getConfigUrl("prod") + activity.content.posterPath),
                    0,
                    0)
            );

            String contentId = activity.content.streamUrl;
            // The constructor runs before the null check, so a null streamUrl still ends in
            // IllegalArgumentException before anything is sent to the receiver.
            MediaInfo mediaInfo = new MediaInfo(
                    contentId,
                    -1,
                    null,
                    null,
                    -1L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -1L
            );
            if (contentId == null) {
                throw new IllegalArgumentException("contentID cannot be null");
            }

            mediaInfo.b = 2;
            // application/x-mpegURL is the HLS playlist MIME type.
            mediaInfo.c = "application/x-mpegURL";
            mediaInfo.d = mediaMetadata;

            RemoteClient client = activity.castSession.getRemoteClient();
            LoadRequest request = new LoadRequest(
                    mediaInfo,
                    true,
                    0
            );
            client.load(request);
        }
    }

}

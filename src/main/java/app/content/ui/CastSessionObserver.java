/*
 * Reacts to a cast state change by stopping local playback, then either restarting on the device
 * or handing the current content to the cast receiver. It writes straight into
 * ContentDetailActivity fields shared with the rest of the screen: the readiness flag, pending
 * playback, position and loading state. When the cast session is connected, it builds movie
 * metadata and a live HLS MediaInfo from activity.content. It then asks the session's
 * RemoteMediaClient to load that media from time 0 with autoplay.
 */
package app.content.ui;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.common.AppUtils;

import playback.LoadingState;

final public class CastSessionObserver implements Observer<Boolean> {

    public final ContentDetailActivity activity;

    public CastSessionObserver(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean arg) {
        // Every change first stops the local player and hides its view. The Boolean passed in is
        // not read; the branch below depends only on activity.castSession.
        activity.isPlayerReady = false;
        activity.player.stop();
        activity.playerView.setVisibility(View.INVISIBLE);
        activity.pendingPlayback = null;
        // With no session, or a disconnected one, playback returns to the device from position 0
        // and gets a fresh LoadingState.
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
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            mediaMetadata.putString(
                    "com.google.android.gms.cast.metadata.TITLE",
                    activity.content.title
            );
            mediaMetadata.putString(
                    "com.google.android.gms.cast.metadata.SUBTITLE",
                    activity.content.subtitle
            );
            // The poster URL is the "prod" config base joined with the content's poster path; the
            // 0, 0 arguments give no width or height.
            mediaMetadata.addImage(new WebImage(
                    Uri.parse(AppUtils.getConfigUrl("prod") + activity.content.posterPath),
                    0,
                    0)
            );

            String contentId = activity.content.streamUrl;
            // The builder rejects a null streamUrl with IllegalArgumentException before anything
            // is sent to the receiver.
            MediaInfo mediaInfo = new MediaInfo.Builder(contentId)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegURL")
                    .setMetadata(mediaMetadata)
                    .build();

            RemoteMediaClient client = activity.castSession.getRemoteMediaClient();
            // The receiver starts at time 0 with autoplay on, so it does not pick up the local
            // playback position.
            MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .setCurrentTime(0)
                    .build();
            client.load(request);
        }
    }

}

/*
 * Runs the details screen. onCreate builds the player, attaches the details fragment and
 * subscribes to the episode view model and the Cast state; the lifecycle methods pause, save and
 * release the player. loadEpisode builds the stream MediaItem and the PlayingContent and prepares
 * the item paused at the saved position; the Cast observer reads castSession and content.
 * enterFullscreen and exitFullscreen move the one StyledPlayerView between playerArea and a
 * dialog, leaving the player itself untouched.
 */
package com.dalretec.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.fragments.ContentDetailsFragment;
import com.dalretec.android.pro.release.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import app.content.ui.AuthorizedHttpDataSourceFactory;
import app.content.ui.CastSessionObserver;
import app.content.ui.EpisodeSelectedObserver;
import app.content.ui.FullscreenDialog;
import app.content.ui.LandscapeLocker;
import app.model.ItemKey;
import app.model.TransactionInfo;
import app.util.CommonUtils;
import playback.LoadingState;
import prefs.AppSettings;
import viewmodel.EpisodeViewModel;

/**
 * The details screen of one title (extra "content", a {@link TransactionInfo}): the episode player
 * on top, {@link ContentDetailsFragment} below. The selected episode is prepared in the player;
 * the trailer opens {@link LandscapePlayerActivity}; the player's fullscreen button moves the
 * player into a {@link FullscreenDialog}. While a Cast session is connected the episode plays on the
 * Cast device instead ({@link CastSessionObserver}).
 */
public class ContentDetailActivity extends AppCompatActivity {
    /** Cookies of the stream requests, kept for the process. */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        // Only cookies whose domain matches the host that answered are stored, so one host can't
        // set cookies for another.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /** What the player holds, as the Cast receiver is told it. */
    public static final class PlayingContent {
        public String title;
        public String subtitle;
        public String posterPath;
        public String streamUrl;
    }

    /** Follows the Cast session: it keeps castSession and tells castConnected. */
    public static final class CastStateCallback implements SessionManagerListener<CastSession> {
        public final ContentDetailActivity activity;

        public CastStateCallback(ContentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // castSession is set before the flag changes, so observers of castConnected find the
            // new session.
            activity.castSession = session;
            activity.castConnected.setValue(true);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Cleared before false is set, so observers see no session once the Cast device is
            // gone.
            activity.castSession = null;
            activity.castConnected.setValue(false);
        }
    }

    public AppSettings appSettings;
    /** The title of this screen (extra "content"). */
    public TransactionInfo contentInfo;
    /** The details fragment; its episodes are the season shown. */
    public ContentDetailsFragment detailsFragment;
    public PlayingContent content;
    /**
     * loadEpisode reads its name and mediaFileUrl, so it must be set before that call.
     */
    public ItemKey selectedEpisode;
    public int currentWindowIndex;
    public int episodeCount;

    public ExoPlayer player;
    public StyledPlayerView playerView;
    public ViewGroup playerArea;
    public View scrollView;
    public MediaItem currentMediaItem;
    /** The media item handed to the player and not yet ready. */
    public MediaItem pendingPlayback;
    public boolean isPlayerReady;
    /**
     * Saved in onStop; loadEpisode prepares from it, and it stays 0 until the first stop.
     */
    public long playbackPosition;
    public LoadingState loadingState;
    public CastSession castSession;
    public final MutableLiveData<Boolean> castConnected = new MutableLiveData<>();
    public CastContext castContext;
    public CastStateCallback castStateCallback;
    public FullscreenDialog fullscreenDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        // The default handler is process-wide; setting it only when it differs keeps the one
        // static manager and its cookies for every instance.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        appSettings = AppSettings.getInstance(this);
        playerArea = findViewById(R.id.player_area);
        playerView = findViewById(R.id.player_view);
        // The view reports the new state: true moves the view into the dialog, false brings it
        // back.
        playerView.setFullscreenButtonClickListener(isFullScreen -> {
            if (isFullScreen) {
                enterFullscreen();
            } else {
                exitFullscreen();
            }
        });
        // Needs appSettings and playerView from the lines above.
        initializePlayer();
        contentInfo = (TransactionInfo) getIntent().getSerializableExtra("content");
        // The fragment reads content in onActivityCreated, so it is set before the fragment runs.
        detailsFragment = (ContentDetailsFragment) getSupportFragmentManager().findFragmentByTag("details");
        // After recreation the fragment manager has already restored the fragment under the tag
        // "details", so only a first start adds one.
        if (detailsFragment == null) {
            detailsFragment = new ContentDetailsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, detailsFragment, "details")
                    .commit();
        }
        // Also set on a restored fragment, which is a new instance whose fields start empty.
        detailsFragment.content = contentInfo;

        castContext = CastContext.getSharedInstance(this);
        // A session connected before the screen opened is picked up here; the listener added in
        // onResume only reports later changes.
        castSession = castContext.getSessionManager().getCurrentCastSession();
        castStateCallback = new CastStateCallback(this);
        castConnected.observe(this, new CastSessionObserver(this));

        EpisodeViewModel episodeViewModel = new ViewModelProvider(this).get(EpisodeViewModel.class);
        episodeViewModel.selectedEpisode.observe(this, new EpisodeSelectedObserver(this));
        episodeViewModel.trailerClicked.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean clicked) {
                // Resetting to false before playing keeps the click from replaying, since LiveData
                // hands its last value to observers again, e.g. after rotation.
                if (Boolean.TRUE.equals(clicked)) {
                    episodeViewModel.trailerClicked.setValue(false);
                    playTrailer();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read after super.onStart, which starts the fragment.
        scrollView = detailsFragment.getView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so session changes while paused
        // reach neither castSession nor castConnected.
        castContext.getSessionManager().addSessionManagerListener(castStateCallback, CastSession.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        castContext.getSessionManager().removeSessionManagerListener(castStateCallback, CastSession.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Saved so a later loadEpisode resumes from here; the player is paused, not released,
            // so it keeps its media.
            playbackPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
        }
        if (player != null) {
            // The view is detached before release so it holds no released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /** The trailer (content's trailer_fileurl, kept in trailerFileUrl) in the landscape player. */
    public void playTrailer() {
        Intent intent = new Intent(this, LandscapePlayerActivity.class);
        // The trailer is passed as not encrypted, with English as its default language.
        intent.putExtra("uri", CommonUtils.getBaseUrl(this) + contentInfo.trailerFileUrl);
        intent.putExtra("isEncrypted", false);
        intent.putExtra("defaultlanguage", "en");
        intent.putExtra("title", contentInfo.title);
        startActivity(intent);
    }

    /**
     * Takes the selected episode (its landscape poster is path) as what plays. It is prepared in
     * the player when the title is free or the user is subscribed.
     */
    public void loadEpisode(String path) {
        // content carries what the Cast receiver is told; it is built from contentInfo and
        // selectedEpisode, so both must be set.
        content = new PlayingContent();
        content.title = contentInfo.title;
        content.subtitle = selectedEpisode.name;
        content.posterPath = path;
        content.streamUrl = CommonUtils.getBaseUrl(this) + selectedEpisode.mediaFileUrl;
        currentMediaItem = new MediaItem.Builder()
                .setUri(content.streamUrl)
                .setMediaMetadata(new MediaMetadata.Builder()
                        .setTitle(content.title)
                        .setSubtitle(content.subtitle)
                        .build())
                .build();
        // Prepared paused at the saved position; playback starts from the player's controls.
        preparePlayer(playbackPosition, false);
        // With a session connected before the title opened, the episode goes to the receiver.
        if (castSession != null && castSession.isConnected()) {
            castConnected.setValue(true);
        }
    }

    /** The episode player over the app's authorised HTTP source (drmapikey, versioncode, accesstoken). */
    public void initializePlayer() {
        AuthorizedHttpDataSourceFactory httpFactory =
                new AuthorizedHttpDataSourceFactory(appSettings, versionCode());
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, httpFactory)))
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Ready ends the pending state; pendingPlayback stays set while the item is
                // loading.
                if (playbackState == Player.STATE_READY) {
                    isPlayerReady = true;
                    pendingPlayback = null;
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Once the episode plays, its title goes to the watch history (Home's "continue watching").
                if (isPlaying) {
                    RabbitRoomDatabase database = RabbitRoomDatabase.getInstance(ContentDetailActivity.this);
                    // The insert runs on the database executor, off the main thread. It runs on
                    // every change to playing, so pausing and resuming records again.
                    RabbitRoomDatabase.databaseWriteExecutor.execute(() -> LandscapePlayerActivity.recordWatch(database, contentInfo.id));
                }
            }
        });
        playerView.setPlayer(player);
    }

    /** Prepares the current episode from position, playing it when playWhenReady is set. */
    public void preparePlayer(long position, boolean playWhenReady) {
        // Nothing to play until loadEpisode has built an item.
        if (currentMediaItem == null) {
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        // Stays pending until onPlaybackStateChanged sees STATE_READY.
        pendingPlayback = currentMediaItem;
        // setMediaItem with a position replaces what was loaded and starts there; prepare must
        // follow for loading to begin.
        player.setMediaItem(currentMediaItem, position);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    /** Moves the player into a fullscreen dialog in landscape. */
    public void enterFullscreen() {
        // Sensor landscape lets either landscape side be used.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        fullscreenDialog = new FullscreenDialog(this, this);
        // The same view moves, so the player keeps its state and buffer across the switch.
        playerArea.removeView(playerView);
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenDialog.show();
    }

    /**
     * Puts the player back on the screen in portrait; the orientation lock is released once the
     * rotation is done (LandscapeLocker).
     */
    public void exitFullscreen() {
        // Without a dialog the view is already on the screen, so a second call does nothing.
        if (fullscreenDialog == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        playerArea.addView(playerView);
        fullscreenDialog.dismiss();
        fullscreenDialog = null;
        // Posted so it runs after the view is back in the layout.
        playerView.post(new LandscapeLocker(this));
    }

    public int versionCode() {
        // Gives 0 when the package lookup fails.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

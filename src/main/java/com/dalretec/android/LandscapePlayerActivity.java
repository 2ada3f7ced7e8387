/*
 * Plays one stream or file full-screen in landscape. The intent's extras are read in onCreate. The
 * player is built in onStart and released in onStop, which keeps position and play state in fields
 * so the next start resumes where it left off. initializePlayer stacks the data sources:
 * authorised HTTP, then the download cache for a downloaded title, then decryption when asked. The
 * first time playback is ready to play, recordWatchHistory looks up the downloaded title and
 * writes it to the watch history on the database executor.
 */
package com.dalretec.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.content.ui.AuthorizedHttpDataSourceFactory;
import app.model.DownloadEntity;
import app.model.TimedValue;

import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.pro.release.R;
import app.download.TrackNameProvider;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import download.DownloadItem;
import media.hls.VideoDecryptDataSource;
import prefs.AppSettings;

/**
 * Full-screen landscape player. Extras: "uri" (the stream or file), "title", "isEncrypted" (the
 * media is read through {@link VideoDecryptDataSource}), "content" (the {@link DownloadItem} of an
 * offline title, if any) and "defaultlanguage" (preferred audio and text language).
 */
public class LandscapePlayerActivity extends AppCompatActivity {

    public StyledPlayerView playerView;
    public ExoPlayer player;
    public String uri;
    public String title;
    public boolean isEncrypted;
    public DownloadItem content;
    public String defaultLanguage;
    public long playbackPosition;
    /**
     * True so the first start plays at once; later starts take the state saved by releasePlayer.
     */
    public boolean playWhenReady = true;
    /** Set once the title has started playing and its watch history is written. */
    public boolean historyRecorded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_landscape_player);
        playerView = findViewById(R.id.player_view);
        // The controls' settings button offers the quality choice.
        playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_settings).setOnClickListener(v -> showQualityDialog());
        Intent intent = getIntent();
        uri = intent.getStringExtra("uri");
        title = intent.getStringExtra("title");
        isEncrypted = intent.getBooleanExtra("isEncrypted", false);
        // Null for streamed titles, which then use no cache and write no history.
        content = (DownloadItem) intent.getSerializableExtra("content");
        defaultLanguage = intent.getStringExtra("defaultlanguage");
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built on each start and released on each stop, so the video resumes when the screen
        // comes back to the foreground.
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Builds the player over the app's authorised HTTP source (headers drmapikey, versioncode,
     * accesstoken), a downloaded title ("content") over the download cache first; encrypted media
     * are decrypted on the way.
     */
    public void initializePlayer() {
        // Guards against a second player when onStart runs without a release in between.
        if (player != null) {
            return;
        }
        AuthorizedHttpDataSourceFactory httpFactory =
                new AuthorizedHttpDataSourceFactory(AppSettings.getInstance(this), versionCode());
        DataSource.Factory httpSource = new DefaultDataSource.Factory(this, httpFactory);
        // A downloaded title is read from the download cache, the network only for what isn't there.
        RabbitApplication app = (RabbitApplication) getApplication();
        if (content != null) {
            // Runs before app.downloadCache is read below.
            app.ensureDownloadManagerInitialized();
        }
        // A null write sink makes the cache read-only: bytes fetched from the network are played
        // but not added.
        DataSource.Factory plainFactory = content == null ? httpSource : new CacheDataSource.Factory()
                .setCache(app.downloadCache).setUpstreamDataSourceFactory(httpSource).setCacheWriteDataSinkFactory(null);
        // The decrypting source wraps every source the plain factory makes, so it sees the bytes
        // whether they come from the cache or the network.
        DataSource.Factory dataSourceFactory = isEncrypted
                ? () -> new VideoDecryptDataSource(plainFactory.createDataSource())
                : plainFactory;
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        // Only a preference: tracks in that language are picked when the stream has them.
        if (defaultLanguage != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setPreferredAudioLanguage(defaultLanguage)
                    .setPreferredTextLanguage(defaultLanguage)
                    .build());
        }
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Ready while paused does not count; only ready with play on records, and
                // recordWatchHistory lets that happen once.
                if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
                    recordWatchHistory();
                }
            }
        });
        playerView.setPlayer(player);
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(uri))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .build();
        // Starts at the position saved by releasePlayer, 0 on the first start.
        player.setMediaItem(mediaItem, playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    /** The quality choice: the stream's video tracks, named by the app's TrackNameProvider. */
    public void showQualityDialog() {
        // The player must exist, as it does between onStart and onStop.
        new TrackSelectionDialogBuilder(this, getString(R.string.video_quality), player, C.TRACK_TYPE_VIDEO)
                .setTrackNameProvider(new TrackNameProvider(getResources())).build().show();
    }

    public void releasePlayer() {
        if (player != null) {
            // Position and play state are kept before release so that initializePlayer restores
            // them after the next start.
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /**
     * Once a downloaded title plays, its content goes to the watch history (WatchEntity), which
     * fills Home's "continue watching". Titles without a content row (trailers, shared videos)
     * are not recorded.
     */
    public void recordWatchHistory() {
        // Set before the asynchronous write, so later ready states of this instance, such as after
        // a seek or a new start, write nothing more.
        if (historyRecorded || content == null) {
            return;
        }
        historyRecorded = true;
        final RabbitRoomDatabase database = RabbitRoomDatabase.getInstance(this);
        final String videoId = content.videoId;
        RabbitRoomDatabase.databaseWriteExecutor.execute(() -> {
            // Looked up on the executor, off the main thread; with no row for the video nothing is
            // written.
            DownloadEntity download = database.recordDao().findByVideoId(videoId);
            if (download != null) {
                recordWatch(database, download.contentId);
            }
        });
    }

    /** Puts the content at the head of the watch history (WatchEntity); runs on the database executor. */
    public static void recordWatch(RabbitRoomDatabase database, String contentId) {
        TimedValue watch = new TimedValue();
        watch.contentId = contentId;
        // The timestamp is the time this runs on the executor.
        watch.timestamp = System.currentTimeMillis();
        database.downloadDao().insert(watch);
    }

    public int versionCode() {
        try {
            // Gives 0 when the lookup of the app's own package fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

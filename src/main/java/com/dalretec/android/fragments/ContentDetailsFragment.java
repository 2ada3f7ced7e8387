/*
 * Shows one title's details and drives the download of its episodes. A downloadRequest from the
 * activity-wide EpisodeViewModel is checked against the subscription, then sent as message 1 to a
 * private HandlerThread. That thread looks up the stored record off the main thread and posts
 * DownloadExitRunnable or FetchDownloadUrlRunnable back to the UI thread. A 4800 response passes a
 * network check, plus a confirmation when on mobile data with wifi-only set, before startDownload
 * removes an already tracked URL or builds a new DownloadHelper. Tracker changes while started
 * become message 6, which may post ShowErrorRunnable.
 */
package com.dalretec.android.fragments;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.LoginActivity;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.playerhelper.ExoDownloadService;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;

import app.login.BaseFragment;
import app.details.DownloadExitRunnable;
import app.details.EpisodeListFragment;
import app.details.EpisodeTabSelectedListener;
import app.details.FetchDownloadUrlRunnable;
import app.details.LiveDataObserver;
import app.details.MoreEpisodeFragment;
import app.details.ShowErrorRunnable;
import app.download.DownloadTracker;
import app.model.DataRecord;
import app.model.DownloadEntity;
import app.model.ItemKey;
import app.model.TransactionInfo;
import app.network.model.BaseResponse;
import app.network.model.GenreItem;
import app.network.model.StreamInfoResponse;
import app.network.model.SubscriptionInfoResponse;
import prefs.AppPreferences;
import prefs.AppSettings;
import app.util.CommonUtils;
import viewmodel.ContentViewModel;
import viewmodel.DownloadViewModel;
import viewmodel.EpisodeViewModel;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentDetailsFragment extends BaseFragment implements View.OnClickListener, DownloadTracker.Listener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Background looper thread at default priority, named after the class. onCreate starts it,
     * onDestroy quits it, and MessageCallback's database lookups run on it.
     */
    public static final class ContentThread extends HandlerThread {
        public static final String THREAD_NAME;

        public ContentThread() {
            super(THREAD_NAME, Process.THREAD_PRIORITY_DEFAULT);
        }

        static {
            THREAD_NAME = ContentThread.class.getSimpleName();
        }
    }

    /**
     * Runs on ContentThread's looper. A what of 1 is a download request and 6 a download change,
     * and both carry an ItemKey in obj. Any other what is ignored, and every message is reported
     * as handled by returning true.
     */
    public final class MessageCallback implements Handler.Callback {
        public WeakReference<ContentDetailsFragment> fragmentRef = null;

        public MessageCallback() {
            fragmentRef = new WeakReference<>(ContentDetailsFragment.this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (fragmentRef.get() != null) {
                        ItemKey key = (ItemKey) msg.obj;
                        if (key != null) {
                            // Blocking DAO lookup by the key's id as video id; it runs here so the
                            // main thread never waits on the database.
                            DownloadEntity entity = fragmentRef.get().downloadViewModel.repository.recordDao.findByVideoId(key.id);
                            // A record that exists and is neither failed nor being removed posts
                            // the exit runnable, and the break leaves the switch without fetching
                            // a URL. A missing record, or a failed or removing one, falls through
                            // to fetching a download URL.
                            if (entity != null && entity.state != Download.STATE_FAILED && entity.state != Download.STATE_REMOVING) {
                                ContentDetailsFragment fragment = fragmentRef.get();
                                fragment.activity.runOnUiThread(new DownloadExitRunnable(fragment));
                                break;
                            }
                            ContentDetailsFragment fragment = fragmentRef.get();
                            fragment.activity.runOnUiThread(new FetchDownloadUrlRunnable(fragment, key));
                        }
                    }
                    break;
                }
                case 6:
                    if (fragmentRef.get() != null) {
                        ItemKey key = (ItemKey) msg.obj;
                        if (key != null) {
                            DownloadEntity entity = fragmentRef.get().downloadViewModel.repository.recordDao.findByVideoId(key.id);
                            // Only a queued, downloading or failed record posts the error
                            // runnable; a missing record or any other state posts nothing.
                            if (entity != null && (entity.state == Download.STATE_QUEUED || entity.state == Download.STATE_DOWNLOADING || entity.state == Download.STATE_FAILED)) {
                                ContentDetailsFragment fragment = fragmentRef.get();
                                fragment.activity.runOnUiThread(new ShowErrorRunnable(fragment, entity));
                            }
                        }
                    }
                    break;
            }
            return true;
        }
    }

    public ContentThread workerThread = null;
    /**
     * Bound to workerThread's looper in onCreate, so messages sent through it run MessageCallback
     * off the main thread.
     */
    public Handler handler = null;

    /**
     * The application-wide tracker, taken from RabbitApplication right after initDownloadTracker
     * is called.
     */
    public DownloadTracker downloadTracker;

    public ArrayList<GenreItem> genres;
    public TextView movieName;
    public TextView castText;
    public TextView directorText;
    public TextView storylineText;

    public EpisodeListFragment episodesFragment;

    public MoreEpisodeFragment moreEpisodesFragment;
    public TabLayout tabLayout;
    public DownloadViewModel downloadViewModel = null;
    public ImageButton shareButton;
    public EpisodeViewModel detailViewModel;
    public LinearLayout genreContainer;
    /**
     * Read by startDownload for the seasonId extra, which dereferences it, so it must be assigned
     * before a download starts.
     */
    public DataRecord season = null;
    public List<ItemKey> episodes;
    public AppSettings userSession;
    /**
     * The chosen episode: the payload of message 6 and the source of episodeId and name in
     * startDownload.
     */
    public ItemKey episode;
    /**
     * Must be set before onActivityCreated, which reads its id, title, director and genres without
     * a null check.
     */
    public TransactionInfo content;
    public AppPreferences appConfig = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = AppSettings.getInstance(activity);

        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        // The thread is started before getLooper, which waits until the looper exists; on an
        // unstarted thread getLooper returns null.
        workerThread = new ContentThread();
        workerThread.start();
        Looper looper = workerThread.getLooper();

        handler = new Handler(looper, new MessageCallback());
        appConfig = AppPreferences.getInstance(activity.getApplication());
        RabbitApplication application = (RabbitApplication) activity.getApplication();
        application.initDownloadTracker();
        downloadTracker = application.downloadTracker;

        Analytics.logScreenView(getActivity(), "ContentDetailsFragment", "contentdetail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.dalretec.android.pro.release.R.layout.content_detail_fragment, container, false);
        movieName = rootView.findViewById(com.dalretec.android.pro.release.R.id.moviename);
        genreContainer = rootView.findViewById(com.dalretec.android.pro.release.R.id.genre_container);
        rootView.findViewById(com.dalretec.android.pro.release.R.id.trailer).setOnClickListener(this);
        storylineText = rootView.findViewById(com.dalretec.android.pro.release.R.id.storylinecontent);
        castText = rootView.findViewById(com.dalretec.android.pro.release.R.id.castcontent);
        directorText = rootView.findViewById(com.dalretec.android.pro.release.R.id.directorcontent);
        tabLayout = rootView.findViewById(com.dalretec.android.pro.release.R.id.tabLayout);
        shareButton = rootView.findViewById(com.dalretec.android.pro.release.R.id.imageViewShareApp);

        episodesFragment = new EpisodeListFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        // commitNow adds the episode list synchronously, so it is in place before the tab listener
        // is attached and before the view is returned.
        fragmentManager.beginTransaction()
                .add(com.dalretec.android.pro.release.R.id.tabArea, episodesFragment, "episode")
                .commitNow();
        // Tab switches are handled with the child FragmentManager that holds the episode list.
        tabLayout.addOnTabSelectedListener(new EpisodeTabSelectedListener(this, fragmentManager));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ContentViewModel contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        // Observes the seasons of this content, keyed by content.id, with the fragment as
        // lifecycle owner.
        contentViewModel.repository.seasonDao.observeByContentId(content.id).observe(this, new LiveDataObserver(this, 0));

        movieName.setText(content.title);
        directorText.setText(content.director);
        genres = content.genres.genres;

        for (GenreItem genre : genres) {
            TextView genreView = new TextView(activity);
            genreView.setTypeface(ResourcesCompat.getFont(activity, com.dalretec.android.pro.release.R.font.exo_2));
            genreView.setText(genre.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // densityDpi / 160 converts dp to pixels. At 480 dpi the scale is 3.0 and the 8 dp
            // left margin becomes 24 px. At 420 dpi, 8 × 2.625 = 21.0 gives 21 px.
            float scale = activity.getResources().getDisplayMetrics().densityDpi / 160f;
            int margin = (int) (8 * scale);
            params.setMargins(margin, 0, 0, 0);
            genreContainer.addView(genreView, params);

        }


        // Activity-scoped, so any fragment of the same activity that gets EpisodeViewModel this
        // way shares selectedEpisode, downloadRequest and trailerClicked with this one.
        detailViewModel =
                new ViewModelProvider(requireActivity()).get(EpisodeViewModel.class);
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed and a
        // recreated view adds a fresh one instead of a duplicate.
        detailViewModel.selectedEpisode.observe(getViewLifecycleOwner(), new Observer<ItemKey>() {
            @Override
            public void onChanged(ItemKey item) {
                updateDetails(item);
            }
        });

        detailViewModel.downloadRequest.observe(getViewLifecycleOwner(), new Observer<ItemKey>() {
            @Override
            public void onChanged(ItemKey item) {
                // Subscribers go straight to the worker thread. Everyone else is sent to
                // LoginActivity (20481) if not logged in, or to MoreOptionsActivity with action 2
                // (20480). Because activity.startActivityForResult is used, the results arrive at
                // the activity, not this fragment.
                if (userSession.isSubscribed()) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = item;
                    handler.sendMessage(message);
                } else {
                    if (!userSession.isLoggedIn()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                        activity.startActivityForResult(intent, 20481,
                                options.toBundle());
                    } else {
                        Intent intent = new Intent(activity, MoreOptionsActivity.class);
                        intent.putExtra("action", 2);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                        activity.startActivityForResult(intent,
                                20480, options.toBundle());
                    }
                }
            }
        });


        long lastRefresh = sessionManager.lastSubscriptionCheck;
        String userId = sessionManager.userId;
        // Refreshes only for a known user and only when needsSubscriptionRefresh judges
        // lastSubscriptionCheck stale. handleResponse reads codes 1601 and 1602 as
        // SubscriptionInfoResponse.
        if (userId != null && CommonUtils.needsSubscriptionRefresh(lastRefresh)) {
            JSONObject postData = new JSONObject();
            try {
                postData.put("userId", userId);
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = AppSettings.getInstance(activity).accessToken;
                headers.put("accesstoken", token);
                // Request id 1, with a JSON body holding userId and the current access token in
                // the accesstoken header.
                sendRequest(1,
                        SubscriptionInfoResponse.class,
                        "api/v2.0/isValid",
                        headers,
                        postData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Download Nimbus Cinema App and Watch ( " + content.title + " ) Web Series\n" +
                                " Here is Play Store link \n" + "https://share.example/app");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Send To");
                activity.startActivity(shareIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the trailer view registers this listener; the click is passed on through the shared
        // view model rather than handled here.
        if (view.getId() == com.dalretec.android.pro.release.R.id.trailer) {
            detailViewModel.trailerClicked.setValue(true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so tracker changes reach the fragment only
        // while it is started; the pair must stay balanced.
        downloadTracker.listeners.add(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        downloadTracker.listeners.remove(this);
    }

    @Override
    public void onDownloadsChanged() {
        // Called by DownloadTracker and hands the record lookup to the worker thread. A null
        // episode is still sent, but case 6 ignores it.
        Message message = Message.obtain();
        message.what = 6;
        message.obj = episode;
        handler.sendMessage(message);
    }

    public final void updateDetails(ItemKey item) {
        // Cast list's toString() is "[a, b]"; strip the brackets
        String castNames = item.cast.names.toString();
        // An empty list prints "[]", whose substring(1, 1) is empty. [x, y, z] becomes "x, y, z".
        castText.setText(castNames.length() > 0 ? castNames.substring(1, castNames.lastIndexOf("]")) : "");
        storylineText.setText(item.description);
    }

    /**
     * Logs a download analytics event and gathers the record metadata into extras. It then
     * toggles: a URL the tracker already holds is removed, and an untracked URL gets a new
     * DownloadHelper.
     */
    public final void startDownload(StreamInfoResponse streamInfoResponse) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("title", content.title);
        bundle.putString("episodename", episode.name);
        firebaseAnalytics.logEvent("download", bundle);

        // id and videoId both carry videoDownloadId, and hasSeason is always true from this
        // screen.
        Bundle extras = new Bundle();
        extras.putString("contentId", content.id);
        extras.putLong("size", streamInfoResponse.contentSize);
        extras.putBoolean("hasSeason", true);
        extras.putString("episodeId", episode.id);
        extras.putString("seasonId", season.id);
        extras.putString("title", episode.name);
        String downloadId = streamInfoResponse.videoDownloadId;
        extras.putString("id", downloadId);
        extras.putString("mime", streamInfoResponse.streamingType);
        extras.putString("remoteId", streamInfoResponse.id);
        extras.putString("videoId", streamInfoResponse.videoDownloadId);
        extras.putString("keyType", streamInfoResponse.keyType);
        extras.putString("keyDetails", "");
        extras.putString("contentName", content.title);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        // Passes the wifi-only preference to the tracker before any helper is built.
        downloadTracker.setRequirements(appConfig.downloadOnWifi);
        ((ContentDetailActivity) activity).getSupportFragmentManager();
        Uri uri = Uri.parse(streamInfoResponse.url);
        // The lookup is keyed by the parsed stream URL, and Uri equality compares the full string,
        // so a URL with different query text counts as a different download.
        Download download = downloadTracker.downloads.get(uri);
        if (download != null) {
            // Already tracked: ask the download service to remove it
            Context context = downloadTracker.context;
            String contentId = download.request.id;
            // The removal goes to ExoDownloadService by intent, with content_id set to the tracked
            // request's id.
            context.startService(new Intent(context, ExoDownloadService.class)
                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("content_id", contentId));
        } else {
            // Releases any helper left from an earlier request before the field is overwritten at
            // the end of this branch.
            DownloadTracker.StartDownloadHelper previousHelper = downloadTracker.startDownloadHelper;
            if (previousHelper != null) {
                previousHelper.downloadHelper.release();
            }
            // contentType picks which forMediaItem overload builds the helper.
            int contentType;
            if (TextUtils.isEmpty("mp4")) {
                String path = uri.getPath();
                if (path == null) {
                    contentType = 3;
                } else {
                    contentType = Util.inferContentType(uri);
                }
            } else {
                contentType = Util.inferContentTypeForExtension("mp4");
            }
            Context context = downloadTracker.context;
            DownloadHelper helper;
            // Types 0 to 2 build the "dash", "ss", "hls" helpers and C.CONTENT_TYPE_OTHER (4 in
            // ExoPlayer 2.19) the "progressive" one. Any other value throws.
            switch (contentType) {
                case C.CONTENT_TYPE_DASH: {
                    DataSource.Factory dataSourceFactory = downloadTracker.dataSourceFactory;
                    helper = DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri), renderersFactory, dataSourceFactory);
                    break;
                }
                case C.CONTENT_TYPE_SS: {
                    DataSource.Factory dataSourceFactory = downloadTracker.dataSourceFactory;
                    helper = DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri), renderersFactory, dataSourceFactory);
                    break;
                }
                case C.CONTENT_TYPE_HLS: {
                    DataSource.Factory dataSourceFactory = downloadTracker.dataSourceFactory;
                    helper = DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri), renderersFactory, dataSourceFactory);
                    break;
                }
                case C.CONTENT_TYPE_OTHER:
                    // Progressive media is built without the renderers factory or the tracker's
                    // data source factory.
                    helper = DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri));
                    break;
                default:
                    throw new IllegalStateException("Unsupported type: " + contentType);
            }
            // Storing the helper on the tracker is what lets the next call release it; the helper
            // also receives the extras and downloadId.
            downloadTracker.startDownloadHelper = downloadTracker.new StartDownloadHelper(helper, extras, downloadId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely delivers messages already due and then ends the thread; later sends through
        // handler are dropped.
        workerThread.quitSafely();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void handleResponse(BaseResponse response) {
        // A null response is ignored, and any code not listed falls to the default and does
        // nothing.
        if (response != null) {
            switch (response.code) {
                // Stores the type, the end date and the current time as lastSubscriptionCheck, the
                // value onActivityCreated passes to needsSubscriptionRefresh.
                case 1601: {
                    SubscriptionInfoResponse.SubscriptionInfo subscriptionInfo =
                            ((SubscriptionInfoResponse) response).data;
                    if (subscriptionInfo != null) {
                        String subscriptionType = subscriptionInfo.subscriptionType;
                        long endDate = subscriptionInfo.endDate;
                        sessionManager.setSubscriptionType(subscriptionType);
                        sessionManager.setSubscriptionEndDate(endDate);
                        sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
                    }
                    break;
                }
                // Stores the same data as 1601, then posts notification 51, which opens
                // MoreOptionsActivity with action 2.
                case 1602: {
                    SubscriptionInfoResponse.SubscriptionInfo subscriptionInfo =
                            ((SubscriptionInfoResponse) response).data;
                    if (subscriptionInfo != null) {
                        String subscriptionType = subscriptionInfo.subscriptionType;
                        long endDate = subscriptionInfo.endDate;
                        sessionManager.setSubscriptionType(subscriptionType);
                        sessionManager.setSubscriptionEndDate(endDate);
                        sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
                        Intent notificationIntent = new Intent(activity, MoreOptionsActivity.class);
                        notificationIntent.putExtra("action", 2);
                        // Android 12 (S) and later require an explicit mutability flag on a
                        // PendingIntent, so FLAG_IMMUTABLE is used there and 0 below it.
                        int flags = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ? 0 : PendingIntent.FLAG_IMMUTABLE;
                        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                                notificationIntent, flags);
                        Log.d("ContentDetailsFragment", "showing notification");
                        String title = this.getString(R.string.app_name);
                        CommonUtils.showNotification(activity, "channel_Subscription",
                                51,
                                title,
                                "Subscription Expired",
                                "Your subscription expired, please " +
                                        "subscribe to enjoy latest movies and " +
                                        "webseries from Nimbus", contentIntent);
                    }
                    break;
                }
                case 4800: {
                    StreamInfoResponse streamInfoResponse = (StreamInfoResponse) response;
                    boolean wifiOnly = appConfig.downloadOnWifi;
                    Context context = this.activity;
                    ConnectivityManager cm =
                            (ConnectivityManager) context.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    String connection = null;
                    // Only a connected mobile or wifi network sets connection. No network, or
                    // another type such as ethernet, leaves it null, and no download starts.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            connection = "mobile";
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            connection = "wifi";
                        }
                    }
                    if (connection == null) {
                        break;
                    }
                    // Wifi-only off starts the download, and wifi-only on with wifi also starts
                    // it. Wifi-only on with mobile falls through to the confirmation dialog.
                    if (!wifiOnly || !connection.equals("mobile")) {
                        startDownload(streamInfoResponse);
                        break;
                    }
                    // Bytes to whole MiB, rounded up: 5000000 bytes is 4.77, so the result is 5.0,
                    // which Float.toString shows as "5.0".
                    float size = (float) Math.ceil(streamInfoResponse.contentSize / 1048576f);
                    String sizeInString = Float.toString(size);
                    sizeInString = MessageFormat.format(getString(com.dalretec.android.pro.release.R.string.mobile_download),
                            sizeInString);
                    // Continue starts the download with the same response; the negative button
                    // only dismisses the dialog.
                    CommonUtils.showAlertDialog(activity,
                            sizeInString,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    startDownload(streamInfoResponse);
                                }
                            },
                            new DismissListener(), "Continue",
                            getString(com.dalretec.android.pro.release.R.string.cancel_txt));

                    break;
                }
                case 4803: {
                    // Shows the server's message as a short toast; no download starts.
                    Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}

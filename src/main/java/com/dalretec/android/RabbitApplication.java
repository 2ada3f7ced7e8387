/*
 * Holds app-wide services: the content sync manager over the Room database, and the ExoPlayer
 * download manager and tracker, which are built lazily and kept in public fields. The download
 * path and the players both read media through the same authorised data source setup, and the
 * download index shares its database provider with the download cache. initDownloadTracker builds
 * the manager first when needed, so callers may use either entry point.
 */
package com.dalretec.android;

import android.app.Application;
import android.content.pm.PackageManager;

import app.content.ui.AuthorizedHttpDataSourceFactory;
import app.download.DatabaseDownloadIndex;
import app.download.DownloadTracker;
import app.sync.ContentSyncManager;

import com.dalretec.android.database.RabbitRoomDatabase;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import prefs.AppSettings;

public class RabbitApplication extends Application {

    public DownloadTracker downloadTracker;
    public DownloadManager downloadManager;
    /** Downloaded media; one SimpleCache may use the folder at a time. */
    public Cache downloadCache;

    /** The content store over the app's database; FCM and the home screen sync through it. */
    public ContentSyncManager getContentSyncManager() {
        // Nothing is cached in this class; each call goes through both getInstance lookups.
        return ContentSyncManager.getInstance(RabbitRoomDatabase.getInstance(this));
    }

    public ContentSyncManager getSyncManager() {
        return getContentSyncManager();
    }

    /** Builds the download manager once: media over HTTP(S) or files into the download cache, the index in DatabaseDownloadIndex. */
    public synchronized void ensureDownloadManagerInitialized() {
        // The null check runs under the instance lock, so a second call cannot open another
        // SimpleCache on the same downloads folder.
        if (downloadManager == null) {
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(this);
            downloadCache = new SimpleCache(new File(getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider);
            DataSource.Factory upstreamFactory = authorizedDataSourceFactory();
            // Downloads fetch through the authorised factory and store what they fetch in
            // downloadCache.
            CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory().setCache(downloadCache).setUpstreamDataSourceFactory(upstreamFactory);
            downloadManager = new DownloadManager(this, new DatabaseDownloadIndex(databaseProvider, getContentSyncManager()),
                    new DefaultDownloaderFactory(cacheFactory, Runnable::run));
        }
    }

    /** Builds the download tracker once, over the download manager. */
    public synchronized void initDownloadTracker() {
        if (downloadTracker == null) {
            // This call takes the same lock again; Java locks are reentrant, so the nested
            // synchronized call does not block.
            ensureDownloadManagerInitialized();
            downloadTracker = new DownloadTracker(this, authorizedDataSourceFactory(), downloadManager);
        }
    }

    /** Media over the app's authorised HTTP source (headers drmapikey, versioncode, accesstoken), as the players read it. */
    public DataSource.Factory authorizedDataSourceFactory() {
        int versionCode = 0;
        try {
            // On a failed name lookup, 0 is passed on to AuthorizedHttpDataSourceFactory.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // stays 0
        }
        // DefaultDataSource sends http(s) URIs to the authorised factory and serves file, asset
        // and content URIs itself.
        return new DefaultDataSource.Factory(this, new AuthorizedHttpDataSourceFactory(AppSettings.getInstance(this), versionCode));
    }
}

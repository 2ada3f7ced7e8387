/*
 * Keeps one shared holder of the database's DAOs and the LiveData queries they expose, and writes
 * incoming content lists into the database. syncContent walks each content item, then its seasons,
 * then each season's episodes. At each level it inserts rows absent by id and updates the rest, so
 * every child is written after the id it points to. It then deletes the stored children that the
 * incoming data no longer lists.
 */
package app.sync;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.dalretec.android.database.RabbitRoomDatabase;

import app.content.ContentDao;
import app.content.DownloadDao;
import app.content.DownloadItemDao;
import app.content.EpisodeDao;
import app.content.RecordDao;
import app.content.SeasonDao;

import app.model.CastList;
import app.model.DataRecord;
import app.model.ItemKey;
import app.model.TransactionInfo;

import app.network.model.ContentItem;

import app.media.FeaturedItem;
import app.media.TrackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class ContentSyncManager {
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees a fully built manager.
     */
    public static volatile ContentSyncManager INSTANCE;
    public int counter = 0;
    /**
     * The four LiveData fields are obtained once in the constructor and shared by every caller of
     * the single instance.
     */
    public LiveData<List<FeaturedItem>> itemsLiveData;
    public LiveData<Integer> countLiveData;
    public LiveData<List<TransactionInfo>> contentLiveData;
    public LiveData<List<TransactionInfo>> bannersLiveData;

    /**
     * Each DAO is fetched once from the database given to the first constructor call and is reused
     * for all syncs.
     */
    public ContentDao contentDao;
    public SeasonDao seasonDao;
    public DownloadItemDao downloadItemDao;
    public DownloadDao watchHistoryDao;
    public EpisodeDao episodeDao;
    public RecordDao recordDao;

    public ContentSyncManager(RabbitRoomDatabase rabbitRoomDatabase) {
        Executors.newSingleThreadExecutor();
        this.contentDao = rabbitRoomDatabase.contentDao();
        // watchHistoryDao is the watch history (downloadDao()) and recordDao the downloads (recordDao()).
        this.seasonDao = rabbitRoomDatabase.seasonDao();
        this.episodeDao = rabbitRoomDatabase.episodeDao();
        this.watchHistoryDao = rabbitRoomDatabase.downloadDao();
        this.recordDao = rabbitRoomDatabase.recordDao();

        contentDao.observeContentList();
        this.contentLiveData = contentDao.observeAllContent();
        this.countLiveData = watchHistoryDao.observeCount();
        this.itemsLiveData = watchHistoryDao.observeSummaries();
        contentDao.observeAllContent();
        this.bannersLiveData = contentDao.observePromotionalContent();
        this.downloadItemDao = rabbitRoomDatabase.downloadItemDao();

    }

    /**
     * Double-checked locking: the class lock is taken only while INSTANCE is null. The database
     * argument is used only by the call that builds the instance; later calls return that instance
     * and ignore their argument.
     */
    public static ContentSyncManager getInstance(RabbitRoomDatabase rabbitRoomDatabase) {
        if (INSTANCE == null) {
            synchronized (ContentSyncManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ContentSyncManager(rabbitRoomDatabase);
                }
            }
        }
        return INSTANCE;
    }



    // Inserts or updates each content item with its seasons and episodes, then deletes
    // stored seasons and episodes that no longer appear in the incoming data.
    public static void syncContent(ContentSyncManager contentSyncManager, List list) {
        Date date;
        // Elements are cast one by one, so a list entry that is not a ContentItem throws
        // ClassCastException. All DAO calls below run in order on the calling thread.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ContentItem contentItem = (ContentItem) it.next();
            // A fresh TransactionInfo is filled field by field from the network item; it is the
            // row passed to insertContent or updateContent.
            TransactionInfo transactionInfo = new TransactionInfo();
            transactionInfo.title = contentItem.title;
            transactionInfo.id = contentItem.id;
            transactionInfo.type = contentItem.type;
            String dateText = contentItem.releaseDate;
            // An unparseable or null releaseDate is caught, and the item is still stored with a
            // null date. The pattern expects minutes precision, with no seconds.
            try {
                // A new SimpleDateFormat is built for each item, so this non-thread-safe class is
                // never shared between calls.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateText);
            } catch (Exception e) {
                e.printStackTrace();
                date = null;
            }
            transactionInfo.releaseDate = date;
            transactionInfo.status = contentItem.status;
            transactionInfo.popularity = contentItem.popularity;
            transactionInfo.censor = contentItem.censor;
            transactionInfo.mainGenre = contentItem.mainGenre;
            transactionInfo.ageGroup = contentItem.ageGroup;
            transactionInfo.director = contentItem.director;
            transactionInfo.production = contentItem.production;
            transactionInfo.freelyAvailable = contentItem.freelyAvailable;
            transactionInfo.authenticationNeeded = contentItem.authenticationNeeded;
            transactionInfo.promotionalPoster = contentItem.primotionalPoster;
            transactionInfo.portraitPosterId = contentItem.portraitPosterId;
            transactionInfo.landscapePosterId = contentItem.landscapePosterId;
            transactionInfo.trailerFileUrl = contentItem.trailerFileUrl;
            // Genres are wrapped in a TrackInfo before being stored on the row.
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.genres = contentItem.genres;
            transactionInfo.genres = trackInfo;
            // The lookup by id decides between insertContent and updateContent. The row id returned
            // by the insert is only logged.
            if (contentSyncManager.contentDao.getContentById(contentItem.id) == null) {
                long rowId = contentSyncManager.contentDao.insertContent(transactionInfo);
                Log.d("DAO", "content inserting " + rowId);
            } else {
                Log.d("DAO", "content updating");
                contentSyncManager.contentDao.updateContent(transactionInfo);
            }
            List<ContentItem.Season> seasons = contentItem.seasons;
            // The seasons list must not be null, because a for-each over null throws
            // NullPointerException. The same holds for each season's episodes below.
            for (ContentItem.Season season : seasons) {
                DataRecord dataRecord = new DataRecord();
                dataRecord.name = season.name;
                dataRecord.numEpisodes = season.numEpisodes;
                // The season is linked to its content through contentId. Its own id goes in id,
                // which UnmatchedSeasonFilter compares against.
                dataRecord.contentId = transactionInfo.id;
                // The incoming season id is used three times: for the existence lookup, as the
                // stored id, and in findBySeasonId for pruning.
                String seasonId = season.id;
                dataRecord.id = seasonId;
                long seasonRowId;
                // As with content, presence by id chooses between insert and update; the returned
                // number is only logged.
                if (contentSyncManager.seasonDao.findById(seasonId) == null) {
                    seasonRowId = contentSyncManager.seasonDao.insert(dataRecord);
                    Log.d("DAO", "seasons inserting " + seasonRowId);
                } else {
                    Log.d("DAO", new StringBuilder("seasons name").append(dataRecord.name).toString());
                    seasonRowId = contentSyncManager.seasonDao.update(dataRecord);
                    Log.d("DAO", "seasons updating" + seasonRowId);
                }
                List<ContentItem.Episode> episodes = season.episodes;
                for (ContentItem.Episode episode : episodes) {
                    // Each ItemKey row copies the episode fields and wraps the cast names in a
                    // CastList.
                    ItemKey itemKey = new ItemKey();
                    itemKey.id = episode.id;
                    itemKey.name = episode.name;
                    itemKey.description = episode.description;
                    CastList castHolder = new CastList();
                    castHolder.names = episode.cast;
                    itemKey.cast = castHolder;
                    itemKey.landscapePosterId = episode.landscapePosterId;
                    itemKey.mediaFileUrl = episode.mediaFileUrl;
                    Log.d("DAO", new StringBuilder("episode updating").append(itemKey.mediaFileUrl).toString());
                    itemKey.duration = episode.duration;
                    itemKey.recordStatus = episode.recordStatus;
                    // The episode is linked to its season through seasonId, which holds the same
                    // season id that findBySeasonId is queried with below.
                    itemKey.seasonId = dataRecord.id;
                    long episodeRowId;
                    if (contentSyncManager.episodeDao.findById(episode.id) == null) {
                        episodeRowId = contentSyncManager.episodeDao.insert(itemKey);
                        Log.d("DAO", "episode inserting" + episodeRowId);
                    } else {
                        episodeRowId = contentSyncManager.episodeDao.update(itemKey);
                        Log.d("DAO", "episode updating" + episodeRowId);
                    }
                }
                // Loads every stored episode of this season and keeps those whose id is missing
                // from the incoming episodes. With stored e1, e2 and e3 and incoming e1 and e3,
                // only e2 is deleted. Each stored row scans the whole incoming list, so 3 stored
                // and 2 incoming take up to 6 comparisons.
                List staleEpisodes = (List) contentSyncManager.episodeDao.findBySeasonId(season.id).stream().filter(new UnmatchedEpisodeFilter(contentSyncManager, episodes)).collect(Collectors.toList());
                contentSyncManager.episodeDao.deleteAll(staleEpisodes);
            }

            // The same pruning one level up: stored seasons of this content whose id is absent
            // from the incoming seasons are deleted. It runs after the season loop, so episodes
            // were pruned above only for seasons present in the incoming data.
            List staleSeasons = (List) contentSyncManager.seasonDao.findByContentId(transactionInfo.id).stream().filter(new UnmatchedSeasonFilter(contentSyncManager, seasons)).collect(Collectors.toList());
            contentSyncManager.seasonDao.deleteAll(staleSeasons);
        }
        // Runs once after all items, even when the list is empty; which rows count as inactive is
        // decided by the DAO.
        contentSyncManager.contentDao.deleteInactiveContent();
    }



}

/*
 * Exercises the Room DAOs of RabbitRoomDatabase against a fresh test database, which setUp opens
 * and then fills by syncing the catalogue() data through a ContentSyncManager. Tests read LiveData
 * results through await and hand direct DAO calls to onDb. They then check titles, orderings,
 * counts and row states. The helpers build title lists, watch-history rows and download rows with
 * fixed field values, so the expected strings in the assertions can be traced back to them.
 * tearDown closes the database, so each test starts from the same seeded state.
 */
package app.content;

import static com.dalretec.android.database.TestDatabase.await;
import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.media.FeaturedItem;
import app.model.DataRecord;
import app.model.DownloadEntity;
import app.model.ItemKey;
import app.model.TimedValue;
import app.model.TransactionInfo;
import app.sync.ContentSyncManager;

import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.database.TestDatabase;

import download.DownloadItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDaosTest {
    private RabbitRoomDatabase db;
    /**
     * Supplies the LiveData streams and the recordDao used below; it is built from the already
     * opened database.
     */
    private ContentSyncManager manager;

    @Before
    public void setUp() throws Exception {
        db = TestDatabase.open();
        // The database must be open before sync runs, or the synced rows would have nowhere to go.
        manager = sync(catalogue());
    }

    @After
    public void tearDown() {
        TestDatabase.close();
    }

    /**
     * Takes Object because await yields an untyped value; every element is cast to
     * TransactionInfo, so a list of any other row type fails with ClassCastException.
     */
    private static List<String> titles(Object list) {
        List<String> titles = new ArrayList<>();
        for (Object item : (List<?>) list) {
            titles.add(((TransactionInfo) item).title);
        }
        return titles;
    }

    /**
     * Only contentId and timestamp are set. The delete further down passes timestamp 0 and still
     * removes the c2 row, so the match does not depend on the timestamp.
     */
    private static TimedValue watched(String contentId, long at) {
        TimedValue value = new TimedValue();
        value.contentId = contentId;
        value.timestamp = at;
        return value;
    }

    /**
     * Builds a download row whose id is "r-" plus videoId, so each videoId gives a distinct id.
     * contentLength is 4096, the same value later stored as bytesDownloaded for a finished row.
     */
    private static DownloadEntity download(String videoId, String contentId, String episodeId, int state) {
        DownloadEntity e = new DownloadEntity();
        e.id = "r-" + videoId;
        e.videoId = videoId;
        e.mimeType = "video/mp4";
        e.title = "Pilot";
        e.uri = "https://127.0.0.1/" + videoId;
        e.keyType = "none";
        e.keyDetails = "";
        e.contentId = contentId;
        e.episodeId = episodeId;
        e.state = state;
        e.contentLength = 4096;
        return e;
    }

    @Test
    public void contentQueriesListActiveByDateSliderGenresTitleSearchAndId() throws Exception {
        // The expected order, Beta before Alpha, is the date order of the seeded active titles;
        // only Alpha Story is flagged for the banner stream.
        assertEquals(Arrays.asList("Beta Laughs", "Alpha Story"), titles(await(manager.contentLiveData)));
        assertEquals(Arrays.asList("Alpha Story"), titles(await(manager.bannersLiveData)));
        // Genre arguments are LIKE patterns with % wildcards. Passing two patterns matches a title
        // that has either genre, which is why the next query returns both titles.
        assertEquals(Arrays.asList("Beta Laughs"), titles(await(db.contentDao().observeContentsByGenres(new ArrayList<>(Arrays.asList("%Comedy%"))))));
        assertEquals(2, titles(await(db.contentDao().observeContentsByGenres(new ArrayList<>(Arrays.asList("%Drama%", "%Comedy%"))))).size());
        assertEquals(Arrays.asList("Alpha Story"), titles(await(db.contentDao().observeContentByTitle("%Alpha%"))));
        assertEquals("Beta Laughs", onDb(() -> db.contentDao().getContentById("c2")).title);
        // Each ContentItem pairs a content row with its seasons. The second entry is Alpha Story
        // (c1), whose two seasons match the season query in the next test.
        List<app.relation.ContentItem> withSeasons = (List<app.relation.ContentItem>) await(db.contentDao().observeContentList());
        assertEquals("Beta Laughs", withSeasons.get(0).content.title);
        assertEquals(2, withSeasons.get(1).seasons.size());
    }

    @Test
    public void promotionalSliderShowsAtMostSevenNewestActiveTitles() throws Exception {
        // Eight promos with release dates 2_000_000_000_000 + i ms, so p7 is the newest. The
        // slider keeps seven, dropping Promo 0 and putting Promo 7 first.
        for (int i = 0; i < 8; i++) {
            TransactionInfo promo = new TransactionInfo();
            promo.id = "p" + i;
            promo.title = "Promo " + i;
            promo.promotionalPoster = true;
            promo.status = "active";
            promo.releaseDate = new Date(2_000_000_000_000L + i);
            onDb(() -> db.contentDao().insertContent(promo));
        }
        List<String> slider = titles(await(db.contentDao().observePromotionalContent()));
        assertEquals(7, slider.size());
        assertEquals("Promo 7", slider.get(0));
    }

    @Test
    public void seasonsByContentAndEpisodesBySeason() throws Exception {
        List<?> seasons = (List<?>) await(db.seasonDao().observeByContentId("c1"));
        assertEquals(2, seasons.size());
        // onDb returns an untyped value here, so the season row is cast to DataRecord before its
        // name is read.
        assertEquals("Season 2", ((DataRecord) onDb(() -> db.seasonDao().findById("s2"))).name);
        List<?> episodes = onDb(() -> db.episodeDao().findBySeasonId("s1"));
        assertEquals(2, episodes.size());
        List<?> observed = (List<?>) await(db.episodeDao().observeBySeasonId("s2"));
        assertEquals("Return", ((ItemKey) observed.get(0)).name);
    }

    @Test
    public void watchHistoryInsertDeleteCountAndContinueWatchingNewestFirst() throws Exception {
        // Watch-history TimedValue rows are stored through downloadDao.
        DownloadDao history = db.downloadDao();
        onDb(() -> history.insert(watched("c1", 1000)));
        onDb(() -> history.insert(watched("c2", 2000)));
        // countLiveData counts watch rows; two inserts give 2.
        assertEquals(2, ((Integer) await(manager.countLiveData)).intValue());
        // itemsLiveData joins each watch row to its content, newest timestamp first: c2 at 2000
        // comes before c1 at 1000.
        List<FeaturedItem> resume = await(manager.itemsLiveData);
        assertEquals("Beta Laughs", resume.get(0).content.title);
        assertEquals("Alpha Story", resume.get(1).content.title);
        assertEquals("c2", resume.get(0).watch.contentId);
        assertEquals(1000, resume.get(1).watch.timestamp);

        // The block form returns null so that onDb still receives a value.
        onDb(() -> { history.delete(watched("c2", 0)); return null; });
        assertEquals(1, ((Integer) await(history.observeCount())).intValue());
    }

    @Test
    public void insertAllStoresEveryWatchRow() throws Exception {
        // Both rows go in through one insertAll call; the count of 2 shows that neither row was
        // dropped.
        onDb(() -> { db.downloadDao().insertAll(Arrays.asList(watched("c1", 1), watched("c2", 2))); return null; });
        assertEquals(2, ((Integer) await(db.downloadDao().observeCount())).intValue());
    }

    @Test
    public void downloadRowsInsertUpdateFindDeleteAndDownloadsList() throws Exception {
        // recordDao holds DownloadEntity rows keyed by videoId.
        RecordDao downloads = manager.recordDao;
        onDb(() -> downloads.insert(download("v1", "c1", "e1", 2)));
        DownloadEntity stored = onDb(() -> downloads.findByVideoId("v1"));
        assertEquals("Pilot", stored.title);
        stored.state = 3;
        stored.bytesDownloaded = 4096;
        // update returns the number of rows changed, so exactly one row was matched.
        assertEquals(1, onDb(() -> downloads.update(stored)).intValue());

        // Each DownloadItem joins a download row to its content. The title comes from c1, the part
        // from the row's own title, and the thumbnail from c1's poster p1. State and bytes come
        // from the update above.
        List<?> list = (List<?>) await(db.downloadItemDao().observeAll());
        DownloadItem item = (DownloadItem) list.get(0);
        assertEquals("Alpha Story", item.title);
        assertEquals("Pilot", item.part);
        assertEquals("p1", item.thumbPath);
        assertEquals(3, item.state);
        assertEquals(4096, item.downloadedBytes);

        // One row deleted; the lookup afterwards returns null.
        assertEquals(1, onDb(() -> downloads.deleteByVideoId("v1")).intValue());
        assertNull(onDb(() -> downloads.findByVideoId("v1")));
    }

    @Test
    public void bulkDownloadStatesQueueOnlyRunningRowsAndStopOnlyFinishedRows() throws Exception {
        RecordDao downloads = manager.recordDao;
        onDb(() -> downloads.insert(download("run", "c1", "e1", 2)));
        onDb(() -> downloads.insert(download("done", "c1", "e2", 3)));
        // Both bulk updates run in one onDb call; their results are added only so that the lambda
        // returns a value.
        onDb(() -> downloads.setDownloadingStatesToQueued() + downloads.setStopReason(7));
        // The running row (state 2) is moved to queued (0) and keeps stopReason 0. Only the
        // finished row (state 3) receives stop reason 7.
        assertEquals(0, onDb(() -> downloads.findByVideoId("run")).state);
        assertEquals(0, onDb(() -> downloads.findByVideoId("run")).stopReason);
        assertEquals(7, onDb(() -> downloads.findByVideoId("done")).stopReason);
    }
}

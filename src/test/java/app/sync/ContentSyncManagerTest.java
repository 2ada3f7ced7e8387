/*
 * Runs ContentSyncManager against the test database on the catalogue from TestDatabase, then syncs
 * an edited copy and checks that rows the server no longer sends are deleted. Every DAO call goes
 * through onDb. The database is opened before and closed after each test, so nothing carries over
 * between tests.
 */
package app.sync;

import static com.dalretec.android.database.TestDatabase.catalogue;
import static com.dalretec.android.database.TestDatabase.onDb;
import static com.dalretec.android.database.TestDatabase.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.ItemKey;
import app.model.TransactionInfo;
import app.network.model.ContentItem;

import com.dalretec.android.database.TestDatabase;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentSyncManagerTest {

    @Before
    public void setUp() {
        TestDatabase.open();
    }

    @After
    public void tearDown() {
        TestDatabase.close();
    }

    @Test
    public void catalogueSyncStoresContentSeasonsEpisodesAndResyncDropsWhatTheServerDropped() throws Exception {
        // The returned manager's DAOs are used for every check, including those made after the
        // second sync.
        ContentSyncManager manager = sync(catalogue());

        TransactionInfo alpha = onDb(() -> manager.contentDao.getContentById("c1"));
        assertEquals("Alpha Story", alpha.title);
        assertEquals("Ann Lee", alpha.director);
        assertEquals("Drama", alpha.genres.genres.get(0).title);
        // The expected date is parsed in the default time zone, so the stored release date must
        // equal 2024-03-01 10:00 local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 10:00"), alpha.releaseDate);
        assertEquals(2, onDb(() -> manager.seasonDao.findByContentId("c1").size()).intValue());
        ItemKey pilot = onDb(() -> manager.episodeDao.findById("e1"));
        assertEquals(List.of("Ann", "Bob"), pilot.cast.names);
        assertEquals("s1", pilot.seasonId);
        // c3 arrives inactive in the catalogue and is not kept.
        assertNull("inactive content is purged", onDb(() -> manager.contentDao.getContentById("c3")));

        // Edits a new copy: c1 loses its second season s2 (and with it e3), its first season loses
        // the second episode e2, and c2 becomes inactive.
        List<ContentItem> next = catalogue();
        next.get(0).seasons.remove(1);
        next.get(0).seasons.get(0).episodes.remove(1);
        next.get(1).status = "inactive";
        sync(next);

        assertNull(onDb(() -> manager.seasonDao.findById("s2")));
        assertNull(onDb(() -> manager.episodeDao.findById("e3")));
        assertNull(onDb(() -> manager.episodeDao.findById("e2")));
        // e1 survives the resync untouched.
        assertEquals("Pilot", onDb(() -> manager.episodeDao.findById("e1")).name);
        // Once c2 is inactive it is removed together with its season s3.
        assertNull(onDb(() -> manager.contentDao.getContentById("c2")));
        assertNull(onDb(() -> manager.seasonDao.findById("s3")));
    }
}

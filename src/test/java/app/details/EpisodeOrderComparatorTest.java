/*
 * Checks that EpisodeOrderComparator puts upcoming items in ascending release-date order when
 * their dates lie 30 and 90 days apart. It sorts a shuffled list built with the item helper and
 * reads back the titles.
 */
package app.details;

import static org.junit.Assert.assertEquals;

import app.network.model.UpcomingResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodeOrderComparatorTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static UpcomingResponse.UpcomingItem item(String title, long releaseDate) {
        UpcomingResponse.UpcomingItem item = new UpcomingResponse.UpcomingItem();
        item.title = title;
        item.releaseDate = releaseDate;
        return item;
    }

    @Test
    public void comingSoonRowsSortByReleaseDateEvenMonthsApart() {
        long now = 1_760_000_000_000L;
        // The items are given out of order (90, 0 and 30 days ahead), so the sort has to move
        // every entry.
        List<UpcomingResponse.UpcomingItem> items = new ArrayList<>(Arrays.asList(
                item("autumn", now + 90 * DAY), item("today", now), item("next month", now + 30 * DAY)));
        Collections.sort(items, new EpisodeOrderComparator());
        assertEquals("today", items.get(0).title);
        assertEquals("next month", items.get(1).title);
        assertEquals("autumn", items.get(2).title);
    }
}

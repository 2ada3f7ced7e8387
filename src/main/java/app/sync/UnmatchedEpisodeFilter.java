package app.sync;

import app.model.ItemKey;
import app.network.model.ContentItem;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * True for a stored episode whose id matches none of the incoming episode ids, so it will be
 * deleted. Each test scans the whole list.
 */
public final class UnmatchedEpisodeFilter implements Predicate<ItemKey> {
    public final ContentSyncManager owner;
    public final List episodes;

    public UnmatchedEpisodeFilter(ContentSyncManager contentSyncManager, List list) {
        this.owner = contentSyncManager;
        this.episodes = list;
    }

    @Override // java.util.function.Predicate
    public final boolean test(ItemKey itemKey) {
        boolean found;
        Iterator it = this.episodes.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            ContentItem.Episode episode = (ContentItem.Episode) it.next();
            // Episode.id is compared with ItemKey.id, where syncContent stores the episode id. A
            // null id in the list throws.
            if (episode.id.equals(itemKey.id)) {
                found = true;
                break;
            }
        }
        return !found;
    }
}

package app.sync;

import app.model.DataRecord;
import app.network.model.ContentItem;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * True for a stored season whose id matches none of the incoming season ids, so it will be
 * deleted. Each test scans the whole list.
 */
public final class UnmatchedSeasonFilter implements Predicate<DataRecord> {
    public final ContentSyncManager owner;
    public final List seasons;

    public UnmatchedSeasonFilter(ContentSyncManager contentSyncManager, List list) {
        this.owner = contentSyncManager;
        this.seasons = list;
    }

    @Override // java.util.function.Predicate
    public final boolean test(DataRecord dataRecord) {
        boolean found;
        Iterator it = this.seasons.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            } else if (((ContentItem.Season) it.next()).id.equals(dataRecord.id)) {
                found = true;
                break;
            }
        }
        return !found;
    }
}

package app.details;

import java.util.Comparator;

import app.network.model.UpcomingResponse;

public final class EpisodeOrderComparator implements Comparator<UpcomingResponse.UpcomingItem> {
    @Override
    public int compare(UpcomingResponse.UpcomingItem contentInfo1, UpcomingResponse.UpcomingItem contentInfo2) {
        // Items with a releaseDate of 0 are ordered after dated items, whichever side they are on.
        if (contentInfo1.releaseDate == 0) {
            return contentInfo2.releaseDate == 0 ? 0 : 1;
        } else if (contentInfo2.releaseDate == 0) {
            return -1;
        } else {
            // Otherwise earlier release dates sort first.
            return Long.compare(contentInfo1.releaseDate, contentInfo2.releaseDate);
        }
    }
}

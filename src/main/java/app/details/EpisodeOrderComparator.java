package app.details;

import java.util.Comparator;

import app.network.model.UpcomingResponse;

public final class EpisodeOrderComparator implements Comparator<UpcomingResponse.UpcomingItem> {
    @Override
    public int compare(UpcomingResponse.UpcomingItem first, UpcomingResponse.UpcomingItem second) {
        // Items with a releaseDate of 0 are ordered after dated items, whichever side they are on.
        if (first.releaseDate == 0) {
            return second.releaseDate == 0 ? 0 : 1;
        } else if (second.releaseDate == 0) {
            return -1;
        } else {
            // Otherwise earlier release dates sort first.
            return Long.compare(first.releaseDate, second.releaseDate);
        }
    }
}

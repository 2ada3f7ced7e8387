package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for play-services-cast-framework's MediaQueue: the receiver's queue. */
public class MediaQueue {
    final List<MediaQueueItem> items = new ArrayList<>();

    public int getItemCount() {
        return items.size();
    }

    public MediaQueueItem getItemAtIndex(int index) {
        // All items are held here and returned directly; the real queue fetches them from the
        // receiver and returns null until one is loaded.
        return items.get(index);
    }

    /** The id of the item at that index, or INVALID_ITEM_ID past the ends. */
    public int itemIdAtIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index).getItemId() : MediaQueueItem.INVALID_ITEM_ID;
    }

    /** The index of the item with that id, or -1. */
    public int indexOfItemWithId(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }
}

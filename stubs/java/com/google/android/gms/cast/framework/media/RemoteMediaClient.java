package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

/**
 * Stand-in for play-services-cast-framework's RemoteMediaClient: the receiver's player. It keeps the
 * queue it is given, giving each item an id as the receiver does, and the item it plays.
 */
public class RemoteMediaClient {
    private final MediaQueue mediaQueue = new MediaQueue();
    private int nextItemId = 1;
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    /** The queue item the receiver plays now, or null. */
    public MediaQueueItem getCurrentItem() {
        int index = mediaQueue.indexOfItemWithId(currentItemId);
        return index < 0 ? null : mediaQueue.items.get(index);
    }

    /** What the receiver plays now, or null. */
    public MediaInfo getMediaInfo() {
        return getCurrentItem() == null ? null : getCurrentItem().getMedia();
    }

    public void load(MediaLoadRequestData request) {
        queueLoad(new MediaQueueItem[]{new MediaQueueItem.Builder(request.getMediaInfo()).build()}, 0, 0, null);
    }

    /**
     * repeatMode and customData are ignored, and the queue changes at once; the real queueLoad
     * sends the request to the receiver and returns a PendingResult.
     */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        mediaQueue.items.clear();
        queueInsertItems(items, MediaQueueItem.INVALID_ITEM_ID, customData);
        currentItemId = mediaQueue.itemIdAtIndex(startIndex);
    }

    /** Inserts the items before the item with that id; an id not in the queue appends them. */
    public void queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        int index = mediaQueue.indexOfItemWithId(insertBeforeItemId);
        index = index < 0 ? mediaQueue.items.size() : index;
        for (MediaQueueItem item : items) {
            mediaQueue.items.add(index++, new MediaQueueItem.Builder(item).setItemId(nextItemId++).build());
        }
    }

    public void queueInsertAndPlayItem(MediaQueueItem item, int insertBeforeItemId, JSONObject customData) {
        queueInsertItems(new MediaQueueItem[]{item}, insertBeforeItemId, customData);
        currentItemId = nextItemId - 1;
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        queueInsertItems(new MediaQueueItem[]{item}, MediaQueueItem.INVALID_ITEM_ID, customData);
    }
}

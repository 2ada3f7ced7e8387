package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

/**
 * Stand-in for play-services-cast-framework's RemoteMediaClient: the receiver's player. It keeps the
 * queue it is given and the media it plays.
 */
public class RemoteMediaClient {
    private final MediaQueue mediaQueue = new MediaQueue();
    private MediaInfo mediaInfo;

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    /** What the receiver plays now, or null. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void load(MediaLoadRequestData request) {
        mediaQueue.items.clear();
        mediaQueue.items.add(new MediaQueueItem.Builder(request.getMediaInfo()).build());
        mediaInfo = request.getMediaInfo();
    }

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        mediaQueue.items.clear();
        java.util.Collections.addAll(mediaQueue.items, items);
        mediaInfo = items[startIndex].getMedia();
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        mediaQueue.items.add(item);
    }
}

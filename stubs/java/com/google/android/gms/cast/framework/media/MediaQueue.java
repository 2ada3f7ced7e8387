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
        return items.get(index);
    }
}

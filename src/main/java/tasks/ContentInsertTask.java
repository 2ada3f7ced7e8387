/*
 * A Runnable that passes its manager and raw list to ContentSyncManager.syncContent when run; the
 * caller picks the thread by where it submits the task.
 */
package tasks;

import app.sync.ContentSyncManager;

import java.util.List;

/** Stores a catalogue from the server on the database executor. */
public final class ContentInsertTask implements Runnable {
    public final ContentSyncManager manager;
    public final List list;

    /** kind is the task number the caller passes (3, the catalogue sync, is the only one). */
    public ContentInsertTask(int kind, ContentSyncManager manager, List list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        ContentSyncManager.syncContent(manager, list);
    }
}

/*
 * Declares, without implementations, the operations on DownloadEntity records: lookup and delete
 * by video id, insert, update, and changes to states and stop reasons, one of them limited to a
 * single video id.
 */
package app.content;

import app.model.DownloadEntity;

public abstract class RecordDao {
    public abstract DownloadEntity findByVideoId(String videoId);

    public abstract long insert(DownloadEntity downloadEntity);

    public abstract int update(DownloadEntity downloadEntity);

    public abstract int deleteByVideoId(String videoId);

    public abstract int setDownloadingStatesToQueued();

    public abstract int setStatesToRemoving(DownloadEntity downloadEntity);

    public abstract int setStopReason(int stopReason);

    public abstract int setStopReasonForId(int stopReason, String videoId);
}

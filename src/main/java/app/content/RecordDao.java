package app.content;

import app.model.DownloadEntity;

/**
 * Every operation here is abstract and the class keeps no state, so all behaviour comes from a
 * subclass.
 */
public abstract class RecordDao {
    public abstract DownloadEntity getRecordByKey(String str);

    public abstract DownloadEntity getRecordByName(String str);

    public abstract int getIdByName(String str);

    public abstract long insertRecord(DownloadEntity downloadEntity);

    public abstract int updateRecord(DownloadEntity downloadEntity);

    public abstract int deleteRecord(DownloadEntity downloadEntity);

    public abstract int deleteRecordById(int i);

    public abstract int deleteAllRecords();

    public abstract int updateStatusById(int i, String str);
}

package app.content;

import androidx.lifecycle.LiveData;

import app.model.TransactionInfo;

import java.util.ArrayList;

/**
 * Access points for TransactionInfo rows; observers return LiveData, while lookups and counts
 * return values directly.
 */
public interface ContentDao {

    void storeContent(TransactionInfo content);

    long insertContent(TransactionInfo content);

    LiveData observeContentList();

    LiveData observeContentTitles();

    LiveData observeContentByKey(String key);

    LiveData observeContentsById(ArrayList key);

    LiveData observeAllContent();

    int countContent();

    TransactionInfo getContentById(String id);
}

package app.content;

import androidx.lifecycle.LiveData;

import app.model.TransactionInfo;

import java.util.ArrayList;

/**
 * Access points for TransactionInfo rows; observers return LiveData, while lookups and counts
 * return values directly.
 */
public interface ContentDao {

    void updateContent(TransactionInfo content);

    long insertContent(TransactionInfo content);

    LiveData observeContentList();

    LiveData observePromotionalContent();

    LiveData observeContentByTitle(String title);

    LiveData observeContentsByGenres(ArrayList genres);

    LiveData observeAllContent();

    int deleteInactiveContent();

    TransactionInfo getContentById(String id);
}

package app.content;

import app.model.TransactionInfo;

import java.util.ArrayList;

/**
 * Access points for TransactionInfo rows; observers return h4.t_2, while lookups and counts return
 * values directly.
 */
public interface ContentDao {

    void storeContent(TransactionInfo content);

    long insertContent(TransactionInfo content);

    h4.t_2 observeContentList();

    h4.t_2 observeContentTitles();

    h4.t_2 observeContentByKey(String key);

    h4.t_2 observeContentsById(ArrayList key);

    h4.t_2 observeAllContent();

    int countContent();

    TransactionInfo getContentById(String id);
}

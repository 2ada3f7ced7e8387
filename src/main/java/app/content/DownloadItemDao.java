package app.content;

import h4.t_2;

/**
 * observeAll follows changes to both content_table and downloads_new.
 */
public interface DownloadItemDao {
  t_2 observeAll();
}

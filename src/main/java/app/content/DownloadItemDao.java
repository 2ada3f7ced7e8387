/*
 * Declares one method that exposes download rows as LiveData.
 */
package app.content;

import androidx.lifecycle.LiveData;

public interface DownloadItemDao {
  LiveData observeAll();
}
